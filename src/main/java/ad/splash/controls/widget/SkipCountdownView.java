/*
 * Draws a rounded translucent panel on the splash layer holding an ad label, a countdown in
 * seconds, and a divider and back-key hint that start hidden. attachToLayer builds the panel once,
 * adds it directly to the layer and hides it; setSizes and setTime must come before
 * setLayoutPatams, which sizes every child and applies text and colours from those values;
 * setVisibilityAnimated later shows or hides the hint and divider.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

public class SkipCountdownView extends BaseSplashView {

    public RelativeLayout container;

    public TextView adTagText;

    public TextView countdownText;

    public TextView skipHintText;

    public View skipBackground;

    public int time;

    public int textSize;

    public int cornerRadius;

    public SkipCountdownView(Context context) {
        super(context);
    }

    public SkipCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置相应参数
     *
     * @param layoutParams params
     */
    public void setLayoutPatams(LayoutParams... layoutParams) {
        if (container != null) {
            // Takes five params: index 0 the label, 1 the divider, 2 the countdown, 3 the hint and
            // 4 the panel; fewer throws ArrayIndexOutOfBoundsException.
            container.setLayoutParams(layoutParams[4]);
            adTagText.setLayoutParams(layoutParams[0]);
            skipBackground.setLayoutParams(layoutParams[1]);
            countdownText.setLayoutParams(layoutParams[2]);
            skipHintText.setLayoutParams(layoutParams[3]);
            applyStyle();
        }
    }

    private void applyStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x80000000);
        // cornerRadius is used as given, in pixels.
        gradientDrawable.setCornerRadius(getXSize());
        container.setBackgroundDrawable(gradientDrawable);

        adTagText.setText("广告");
        adTagText.setTextSize(getTextSize());
        adTagText.setTextColor(0xffffffff);

        // The time is read once here; a later setTime alone doesn't change the shown text, so time
        // 5 shows "5s" until this style runs again.
        countdownText.setText(getTime() + "s");
        countdownText.setTextSize(getTextSize());
        countdownText.setTextColor(0xffffffff);

        skipBackground.setBackgroundColor(0xffffffff);

        skipHintText.setText("按返回键退出");
        skipHintText.setTextSize(getTextSize());
        skipHintText.setTextColor(0xffffffff);
    }


    @Override
    public void attachToLayer(SplashAdView adLayer) {
        if (container == null) {
            container = new RelativeLayout(getContext());

            adTagText = new TextView(getContext());
            // A plain TextView serves as the divider; it only gets a white background.
            skipBackground = new TextView(getContext());
            countdownText = new TextView(getContext());
            skipHintText = new TextView(getContext());

            // The divider and hint start gone and are shown only through setVisibilityAnimated.
            skipBackground.setVisibility(GONE);
            skipHintText.setVisibility(GONE);

            //添加
            container.addView(adTagText);
            container.addView(skipBackground);
            container.addView(countdownText);
            container.addView(skipHintText);

            adLayer.addView(container);
        }
        // Runs on every attach, so a re-attach hides the panel again.
        setAdSkipVisibity(INVISIBLE);
    }

    /**
     * 设置整个skipview的姿态
     *
     * @param visibilty visibilty
     */
    public void setAdSkipVisibity(int visibilty) {
        // Needs a non-null container, so it must not be called before attach or after release.
        container.setVisibility(visibilty);
        adTagText.setVisibility(visibilty);
    }

    @Override
    public void release() {
        if (container != null) {
            container.setVisibility(GONE);
            // Only the panel reference is cleared; the child text fields keep theirs.
            container = null;
        }
    }

    /**
     * 设置展开或收起动画
     *
     * @param visibility visibility
     */
    public boolean setVisibilityAnimated(int visibility) {
        boolean berr = false;
        if (visibility == View.VISIBLE) {
            // Returns true only for VISIBLE; GONE and INVISIBLE both give false.
            berr = true;
        }
        //展开 否则收起
        skipHintText.setVisibility(visibility);
        skipBackground.setVisibility(visibility);
        //bg动画
        ScaleAnimation bgAnim = new ScaleAnimation(0, 1.0f, 1.0f, 1.0f);
        bgAnim.setFillAfter(true);
        bgAnim.setDuration(300);

        return berr;
    }

    /**
     * 设置尺寸
     *
     * @param textSize     textSize
     * @param cornerRadius cornerRadius
     */
    public void setSizes(int textSize, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.textSize = textSize;
    }


    /**
     * 获取文字大小
     *
     * @return float
     */
    private float getTextSize() {
        // Unlike the other widgets, textSize is passed on unchanged and so is read as sp.
        return (float) textSize;
    }

    /**
     * xvalue
     *
     * @return float
     */
    private float getXSize() {
        return (float) cornerRadius;
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {

    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
