/*
 * Shows a pulsing splash-ad hint image loaded from assets. initView loads the drawable, creates
 * the image view inside this layout and attaches the layout when no view exists, then starts a
 * looping scale animation. setWidgetLayoutParams places the view and sets the image. clear stops
 * the animation and drops the reference.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;
import com.dalsaria.euthenia.util.log.ELog;

/**
 * 开屏广告提示widget
 */

public class SplashTipWidget extends AdWidget {

    public ImageView mSplashAdTip;
    public Drawable splashAdTipDrawable;
    public SplashTipWidget(Context context) {
        super(context);
    }

    public SplashTipWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashTipWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (mSplashAdTip != null) {
            mSplashAdTip.setLayoutParams(layoutParams);
            mSplashAdTip.setImageDrawable(splashAdTipDrawable);
        }
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        // The asset is read again on every initView. On failure the error is logged and the
        // previous drawable is kept, which is null on the first call.
        try (InputStream tipStream = mContext.getAssets().open("db_icon_splash.png")) {
            splashAdTipDrawable = Drawable.createFromStream(tipStream, "db_icon_splash.png");
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }

        if (mSplashAdTip == null) {
            mSplashAdTip = new ImageView(mContext);
            addView(mSplashAdTip);
            baseAdView.addView(this);
        }
        // Runs on every initView, restarting the animation when the view already exists.
        startAnimator();
    }



    private void startAnimator() {
        // Scales from 70% to full size around the view's centre over 800 ms. Repeat count -1 is
        // Animation.INFINITE, and REVERSE shrinks the view back, so it pulses until clearAnimation
        // in clear.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        mSplashAdTip.startAnimation(scaleAnimation);
    }

    @Override
    public void clear() {
        if (mSplashAdTip != null) {
            mSplashAdTip.clearAnimation();
            mSplashAdTip.setVisibility(GONE);
            mSplashAdTip = null;
        }
    }
}
