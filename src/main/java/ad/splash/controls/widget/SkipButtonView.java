/*
 * Builds the skip hint shown on the splash layer: a background image, an icon and a coloured text
 * line. attachToLayer loads the two asset drawables, creates the three views and adds them
 * straight to the layer rather than to this view, starts them invisible and records them in
 * subViews by key; layoutViews must follow it to size them, apply the drawables and style the
 * text, and release hides and drops them.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

public class SkipButtonView extends BaseSplashView {

    public ImageView backgroundView;

    public ImageView iconView;

    public TextView skipText;

    public int textSize;

    public Drawable bgDrawable;

    public Drawable iconDrawable;


    public SkipButtonView(Context context) {
        super(context);
    }

    public SkipButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {
    }

    public void layoutViews(SplashAdView view, LayoutParams... layoutParams) {
        // Expects at least three params in the order background, icon, text, and needs
        // attachToLayer to have run first, since the views are used without null checks.
        backgroundView.setLayoutParams(layoutParams[0]);
        iconView.setLayoutParams(layoutParams[1]);
        skipText.setLayoutParams(layoutParams[2]);
        iconView.setImageDrawable(iconDrawable);
        backgroundView.setImageDrawable(bgDrawable);
        setUpSkipWidget(view);
    }


    private void setUpSkipWidget(SplashAdView worker) {
        String textPhase = "按 \"右键\" 跳过广告";
        SpannableStringBuilder hintString = new SpannableStringBuilder(textPhase);
        // Indices 2 to 6 cover the quoted key name, quotes included, and colour it orange.
        hintString.setSpan(new ForegroundColorSpan(0xFFFF8A00), 2, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        skipText.setText(hintString);
        skipText.setTextColor(Color.WHITE);
        skipText.setTextSize(getTextSize());
        // When the layer reports an unmatched screen size, the hint stays hidden.
        if (!worker.isScreenSizeMatched()) {
            setSkipVisibility(INVISIBLE);
        }
    }

    public boolean setSkipVisible(int visible) {
        // The return value only reports whether the requested state is VISIBLE; it doesn't check
        // that the views exist.
        boolean isVisible = visible == View.VISIBLE;
        setSkipVisibility(visible);
        return isVisible;
    }


    private void setSkipVisibility(int visibility) {
        backgroundView.setVisibility(visibility);
        iconView.setVisibility(visibility);
        skipText.setVisibility(visibility);
    }

    @Override
    public void attachToLayer(SplashAdView adLayer) {
        //加载
        try {
            // Both loads share one catch, so a failure on the background asset also skips the
            // icon; a failure leaves the drawable unchanged, null on a first attach, and
            // layoutViews then sets that null image.
            try (InputStream bgStream = context.getAssets().open("db_icon_bg.png")) {
                bgDrawable = Drawable.createFromStream(bgStream, "db_icon_bg.png");
            }
            try (InputStream iconStream = context.getAssets().open("db_icon_skip.png")) {
                iconDrawable = Drawable.createFromStream(iconStream, "db_icon_skip.png");
            }
        } catch (Throwable ignored) {
        }
        if (backgroundView == null) {
            backgroundView = new ImageView(context);
            adLayer.addView(backgroundView);
        }
        if (iconView == null) {
            iconView = new ImageView(context);
            adLayer.addView(iconView);
        }
        if (skipText == null) {
            skipText = new TextView(context);
            adLayer.addView(skipText);
        }
        setSkipVisibility(INVISIBLE);

        // Repeated attaches reuse the same keys, so entries are replaced, not duplicated.
        subViews.put(SkipViewKey.SKIP_AD_BG, backgroundView);
        subViews.put(SkipViewKey.SKIP_AD_ICON, iconView);
        subViews.put(SkipViewKey.SKIP_AD_TAG, skipText);
    }


    @Override
    public void release() {
        // Acts only when all three views exist.
        if (backgroundView != null && iconView != null && skipText != null) {
            backgroundView.setVisibility(GONE);
            iconView.setVisibility(GONE);
            skipText.setVisibility(GONE);
            backgroundView = null;
            iconView = null;
            skipText = null;
        }
    }

    /**
     * 获取文字大小
     *
     * @return float
     */
    private float getTextSize() {
        // Converts the pixel textSize to sp; 30 px at scaledDensity 2.0 gives 15 sp.
        return (float) textSize / getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public enum SkipViewKey {
        SKIP_AD_BG, SKIP_AD_ICON, SKIP_AD_TAG
    }
}
