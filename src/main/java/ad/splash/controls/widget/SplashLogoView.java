/*
 * Shows a pulsing logo image on the splash layer. attachToLayer loads the logo asset, creates the
 * ImageView and adds this view to the layer on the first call, then starts the pulse;
 * setWidgetLayoutParams sizes the image and applies the drawable; release stops the pulse and
 * drops the view.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.io.InputStream;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

public class SplashLogoView extends BaseSplashView {

    public ImageView logoView;

    public Drawable logoDrawable;

    public SplashLogoView(Context context) {
        super(context);
    }

    public SplashLogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始动画
     */
    private void startPulseAnimation() {
        // Scales from 70% to full size around the image centre.
        ScaleAnimation pulseAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimation.setDuration(800);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        // Reverse mode with infinite repeat makes each 800 ms pass alternate between growing and
        // shrinking, so one full pulse takes 1600 ms and runs until clearAnimation.
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        logoView.startAnimation(pulseAnimation);
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {
        if (logoView != null) {
            logoView.setLayoutParams(layoutParams);
            logoView.setImageDrawable(logoDrawable);
        }
    }

    @Override
    public void attachToLayer(SplashAdView adLayer) {
        // A failed load is swallowed and leaves logoDrawable unchanged, null on a first attach, so
        // the image shows nothing.
        try (InputStream logoStream = context.getAssets().open("db_icon_splash.png")) {
            logoDrawable = Drawable.createFromStream(logoStream, "db_icon_splash.png");
        } catch (Throwable ignored) {
        }
        if (logoView == null) {
            logoView = new ImageView(context);
            addView(logoView);
            adLayer.addView(this);
        }
        // Each attach restarts the pulse on the existing view.
        startPulseAnimation();
    }

    @Override
    public void release() {
        if (logoView != null) {
            logoView.clearAnimation();
            logoView.setVisibility(GONE);
            logoView = null;
        }
    }
}
