/*
 * Shows the small "广告" label over the splash layer. attachToLayer creates the label invisible and
 * adds this view to the layer once; setWidgetLayoutParams then sizes and styles it; the visibility
 * methods show or hide it; release hides it and drops the reference, so later calls do nothing
 * until the next attach.
 */
package ad.splash.controls.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.splash.SplashAdView;
import ad.splash.base.BaseSplashView;

public class AdTagView extends BaseSplashView {

    public TextView tagText;

    public int textSize;

    public AdTagView(Context context) {
        super(context);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置广告标记
     *
     * @param isShowTag 是否显示
     */
    public void setAdTagVisibility(boolean isShowTag) {
        if (tagText != null) {
            if (!isShowTag) { // 隐藏
                // Reads the current state first, so an unchanged value makes no setVisibility
                // call.
                if (tagText.getVisibility() != View.GONE) {
                    tagText.setVisibility(View.GONE);
                }
            } else { // 显示
                if (tagText.getVisibility() != View.VISIBLE) {
                    tagText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams layoutParams) {
        if (tagText != null) {
            tagText.setLayoutParams(layoutParams);
            // Style is applied only here, so setTextSize must come before this call to take
            // effect.
            applyStyle();
        }
    }

    private void applyStyle() {
        tagText.setTextColor(0xfffcfdfd);
        tagText.setGravity(Gravity.CENTER);
        tagText.setBackgroundColor(0x66B5BCC2);
        tagText.setText("广告");
        tagText.setTextSize(getTextSize());
    }

    @Override
    public void attachToLayer(SplashAdView adLayer) {
        // A second attach does nothing while the label exists.
        if (tagText == null) {
            tagText = new TextView(context);
            tagText.setTag("ad_tag");
            tagText.setVisibility(INVISIBLE);
            addView(tagText);
            adLayer.addView(this);
        }
    }

    @Override
    public void release() {
        if (tagText != null) {
            tagText.setVisibility(GONE);
            tagText = null;
        }
    }

    /**
     * 更新广告标记
     *
     * @param isHideTag 是否隐藏广告标记
     */
    public boolean setTagHidden(boolean isHideTag) {
        // Returns true only when the label exists and was made visible; false when hiding or
        // before attach.
        boolean isVisible = false;
        if (tagText != null) {
            if (isHideTag) {
                tagText.setVisibility(GONE);
            } else {
                tagText.setVisibility(VISIBLE);
                isVisible = true;
            }
        }
        return isVisible;
    }

    /**
     * 获取文字大小
     *
     * @return float
     */
    private float getTextSize() {
        // textSize is in pixels; dividing by scaledDensity gives sp, the unit
        // TextView.setTextSize(float) expects, so 30 px at density 2.0 becomes 15 sp and renders
        // as 30 px.
        return (float) textSize / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 获取广告文本
     */
    public TextView getAdTextTv() {
        return tagText;
    }

    /**
     * 设置文字大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
