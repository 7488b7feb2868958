/*
 * Hosts a circular progress ring inside a splash ad layer, with a number label drawn at the ring's
 * center. attachToLayer builds the ring hidden and adds this layout to the given layer.
 * setProgress makes the ring visible and moves it, and release hides and drops it. Every other
 * method checks the ring for null, so each one acts only between attachToLayer and release.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

import ads.sdk.core.view.widget.progress.CircularProgressBar;
import ads.sdk.core.view.widget.progress.NumberLabelPainter;

public class AdTimerLayout extends BaseSplashView {
    public CircularProgressBar progressBar;

    public AdTimerLayout(Context context) {
        super(context);
    }

    public AdTimerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTimerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (progressBar != null) {
            progressBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void attachToLayer(SplashAdView layer) {
        // The null check makes repeat calls do nothing, so the ring and this layout reach the
        // layer once until release clears the field.
        if (progressBar == null) {
            progressBar = new CircularProgressBar(context);
            progressBar.setTag("ad_timer");
            this.addView(progressBar);
            // The ring stays hidden until the first setProgress call, which is what shows it.
            progressBar.setVisibility(INVISIBLE);
            progressBar.setOnCenterDraw(new NumberLabelPainter());
            layer.addView(this);
        }
    }

    @Override
    public void release() {
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
    }

    /**
     * Applies the same layout params as setWidgetLayoutParams and also passes the change flag on
     * to the ring.
     */
    public void updateLayout(boolean change, RelativeLayout.LayoutParams layoutParams) {
        if (progressBar != null) {
            progressBar.setLayoutParams(layoutParams);
            progressBar.setChange(change);
        }
    }
}
