/*
 * Shows a small text label marking content as an ad. initView creates the label hidden inside this
 * layout and attaches the layout to the ad view, and setWidgetLayoutParams places and styles it.
 * The two visibility methods show or hide it. clear hides it and drops the reference, after which
 * the methods that touch the label do nothing until initView runs again.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;

public class AdFontWidget extends AdWidget {
    public TextView adTextTv;


    public TextView getAdTextTv() {
        return adTextTv;
    }


    public AdFontWidget(Context context) {
        super(context);
    }

    public AdFontWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFontWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts the stored pixel size to sp, the unit TextView.setTextSize(float) expects: a
     * scaleSize of 30 at scaledDensity 1.5 gives 20.
     */
    private float getTextSize() {
        float textSize = scaleSize / getResources().getDisplayMetrics().scaledDensity;

        return textSize;
    }

    /**
     * Label text size in pixels. setTextSize must run before setWidgetLayoutParams, since the
     * style reads it only there, and the default 0 gives zero-size text.
     */
    public int scaleSize;

    public void setTextSize(int size) {
        scaleSize = size;
    }

    private void setUpTextStyle() {
        adTextTv.setTextColor(0xfffcfdfd);
        adTextTv.setGravity(Gravity.CENTER);
        adTextTv.setBackgroundColor(0x66b5bcc2);
        adTextTv.setText("广告");
        adTextTv.setTextSize(getTextSize());
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        if (adTextTv == null) {
            adTextTv = new TextView(mContext);
            adTextTv.setTag("ad_tag");
            adTextTv.setVisibility(View.INVISIBLE);
            addView(adTextTv);
            baseAdView.addView(this);
        }
    }


    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (adTextTv != null) {
            adTextTv.setLayoutParams(layoutParams);
            // The style is applied after the params, and only while there is a label: after
            // initView and before clear.
            setUpTextStyle();
        }
    }

    /**
     * 设置隐藏显示
     */
    public void setAdTagVisibility(boolean visibility) {
        if (adTextTv == null)
            return;
        // Checks the current state first, so repeated calls make no visibility change.
        if (visibility == false) {
            if (adTextTv.getVisibility() != View.GONE) {
                adTextTv.setVisibility(View.GONE);
            }
        } else {
            if (adTextTv.getVisibility() != View.VISIBLE) {
                adTextTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param hide true 表示隐藏 false 表示 显示
     * @return 返回 true 表示 显示广告 false  表示 隐藏
     */
    public boolean getAdTagVisibility(boolean hide) {
        // Sets the visibility as well as reporting it. hide true gives GONE and returns false, and
        // hide false gives VISIBLE and returns true. With no label nothing changes and it returns
        // false.
        boolean layoutflag = false;
        if (adTextTv == null) {
            return layoutflag;
        }
        if (hide == true) {
            adTextTv.setVisibility(View.GONE);
        } else {
            layoutflag = true;
            adTextTv.setVisibility(View.VISIBLE);
        }
        return layoutflag;
    }

    @Override
    public void clear() {
        if (adTextTv != null) {
            adTextTv.setVisibility(View.GONE);
            adTextTv = null;
        }
    }

}
