/*
 * Shows a skip hint made of a background image, a skip icon and a coloured text loaded from
 * assets. initView loads both drawables and adds the three views straight to the ad view rather
 * than to this layout. It then hides them and records them in subElementsContainer.
 * setWidgetLayoutParams(BaseAdView, ...) places the views and sets their images and text, and
 * getSkipAdEnable shows or hides them.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;
import com.dalsaria.euthenia.util.log.ELog;

/**
 *
 *跳过widget
 */

public class SkipWidget extends AdWidget {

    public ImageView mSkipAdBg;
    public ImageView mSkipAdIcon;
    public TextView mSkipAdTag;
    public Drawable skipAdIconBgDrawable;
    public Drawable skipAdIconDrawable;
    /**
     * Text size in pixels, converted to sp by getTextSize: 30 at scaledDensity 1.5 gives 20.
     */
    public int scaleSize;

    public void setTextSize(int size) {
        scaleSize = size;
    }


    private float getTextSize() {
        return scaleSize / getResources().getDisplayMetrics().scaledDensity;
    }
    public enum SkipEmun {
        SKIP_AD_BG,
        SKIP_AD_ICON,
        SKIP_AD_TAG
    }

    public SkipWidget(Context context) {
        super(context);
    }

    public SkipWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {

    }

    /**
     * Needs three params in the order background, icon, text, and fewer throws
     * ArrayIndexOutOfBoundsException. The views must exist, so initView comes first and clear must
     * not precede it.
     */
    public void setWidgetLayoutParams(BaseAdView baseAdView, RelativeLayout.LayoutParams... layoutParams) {
        mSkipAdBg.setLayoutParams(layoutParams[0]);
        mSkipAdIcon.setLayoutParams(layoutParams[1]);
        mSkipAdTag.setLayoutParams(layoutParams[2]);
        mSkipAdIcon.setImageDrawable(skipAdIconDrawable);
        mSkipAdBg.setImageDrawable(skipAdIconBgDrawable);
        setUpSkipWidget(baseAdView);
    }

    private void setUpSkipWidget(BaseAdView baseAdView) {
        String skipContentTv = "按 \"右键\" 跳过广告";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(skipContentTv);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff8a00);
        // Characters 2 to 5 are the quoted key name together with its quotes.
        // SPAN_EXCLUSIVE_INCLUSIVE would also colour text inserted right after it.
        spannableStringBuilder.setSpan(colorSpan, 2, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSkipAdTag.setText(spannableStringBuilder);
        mSkipAdTag.setTextColor(0xffffffff);
        mSkipAdTag.setTextSize(getTextSize());
        // When not full screen the three views are hidden. When full screen their visibility is
        // left as it was, which after initView is INVISIBLE, so getSkipAdEnable is still needed to
        // show them.
        if (!baseAdView.isFullScreen()) {
            setSkipVisibility(INVISIBLE);
        }
    }

    private void setSkipVisibility(int visibility) {
        mSkipAdBg.setVisibility(visibility);
        mSkipAdIcon.setVisibility(visibility);
        mSkipAdTag.setVisibility(visibility);
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        // Both assets share one try, so if the background fails the icon is not loaded either. A
        // failed drawable keeps its previous value, null on the first call, and its view then
        // shows no image.
        try {
            try (InputStream bgStream = mContext.getAssets().open("db_icon_bg.png")) {
                skipAdIconBgDrawable = Drawable.createFromStream(bgStream, "db_icon_bg.png");
            }
            try (InputStream iconStream = mContext.getAssets().open("db_icon_skip.png")) {
                skipAdIconDrawable = Drawable.createFromStream(iconStream, "db_icon_skip.png");
            }
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }

        if (mSkipAdBg == null) {
            mSkipAdBg = new ImageView(mContext);
            baseAdView.addView(mSkipAdBg);
        }

        if (mSkipAdIcon == null) {
            mSkipAdIcon = new ImageView(mContext);
            baseAdView.addView(mSkipAdIcon);
        }

        if (mSkipAdTag == null) {
            mSkipAdTag = new TextView(mContext);
            baseAdView.addView(mSkipAdTag);
        }
        // Runs on every initView, so a repeat call hides the views again and overwrites the map
        // entries with the same views.
        setSkipVisibility(INVISIBLE);
        subElementsContainer.put(SkipEmun.SKIP_AD_BG, mSkipAdBg);
        subElementsContainer.put(SkipEmun.SKIP_AD_ICON, mSkipAdIcon);
        subElementsContainer.put(SkipEmun.SKIP_AD_TAG, mSkipAdTag);
    }

    /**
     * Returns true exactly when visibility is VISIBLE, and applies visibility to all three children.
     */
    public boolean getSkipAdEnable(int visibility) {
        boolean flag;
        if (visibility == VISIBLE) {
            flag = true;
        } else {
            flag = false;
        }
        setSkipVisibility(visibility);
        return flag;
    }

    @Override
    public void clear() {
        // Acts only when all three views exist; otherwise nothing is hidden or released.
        if (mSkipAdBg != null && mSkipAdIcon != null && mSkipAdTag != null) {
            mSkipAdBg.setVisibility(GONE);
            mSkipAdIcon.setVisibility(GONE);
            mSkipAdTag.setVisibility(GONE);

            mSkipAdBg = null;
            mSkipAdIcon = null;
            mSkipAdTag = null;
        }
    }

}
