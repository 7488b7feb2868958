/*
 * Wraps an ArcProgress view used as the ad countdown. initView creates it, hidden and tagged,
 * inside this layout when none exists and attaches the layout to the ad view.
 * setWidgetLayoutParams places it, and showArcProgress makes it visible and sets its progress.
 * clear stops its animation and drops the reference.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.style.arc.ArcProgress;
import com.dalsaria.euthenia.ui.style.arc.CenterText;
import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;

/**
 * 倒计时维护
 *
 */
public class CountDownWidget extends AdWidget {
    public ArcProgress arcProgress;

    public CountDownWidget(Context context) {
        super(context);
    }

    public CountDownWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (arcProgress != null) {
            arcProgress.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as the single-argument form, but also passes isFill to ArcProgress.setChange.
     */
    public void setWidgetLayoutParams(boolean isFill, RelativeLayout.LayoutParams layoutParams) {
        if (arcProgress != null) {
            arcProgress.setLayoutParams(layoutParams);
            arcProgress.setChange(isFill);
        }
    }

    /**
     * Does nothing before initView or after clear, since the view is then null.
     */
    public void showArcProgress(int progressvulue) {
        if (arcProgress != null) {
            arcProgress.setVisibility(View.VISIBLE);
            arcProgress.setProgress(progressvulue);
        }
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        if (arcProgress == null) {
            arcProgress = new ArcProgress(mContext);
            arcProgress.setTag("ad_timer");
            addView(arcProgress);
            // Stays hidden until showArcProgress, so placing it with setWidgetLayoutParams alone
            // shows nothing.
            arcProgress.setVisibility(View.INVISIBLE);
            arcProgress.setOnCenterDraw(new CenterText());
            baseAdView.addView(this);
        }
    }

    @Override
    public void clear() {
        if (arcProgress != null) {
            arcProgress.clearAnimation();
            arcProgress.setVisibility(GONE);
            arcProgress = null;
        }
    }



}
