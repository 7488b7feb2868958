/*
 * Builds a rounded dark bar holding an ad label, a countdown text, a divider and a back-key hint.
 * initView creates the container and its four children and adds the container straight to the ad
 * view, not to this layout. setLayoutPatams places all five views and applies their text, sizes
 * and colours. The visibility methods then show the bar and, separately, the hint with its
 * divider.
 */
package com.dalsaria.euthenia.ui.view.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.ui.view.BaseAdView;
import com.dalsaria.euthenia.ui.view.adwidget.AdWidget;

public class AdSkipwidget extends AdWidget {

    public RelativeLayout ll;
    public TextView adFontTv;
    public View line;
    public TextView timeTv;
    public TextView backTv;
    /**
     * Corner radius and text size, set together by setTextSize. The text size goes to
     * setTextSize(float) unchanged, so it is already in sp, unlike the pixel sizes the other
     * widgets convert.
     */
    public int scalex;
    public int scaleText;

    /**
     * Seconds shown as, for example, "5s" for 5. The text is written only in setSkipWidget, so a
     * later setTime shows nothing until setLayoutPatams runs again.
     */
    public int time;


    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    private float getTextSize() {
        return scaleText;
    }

    private float getXSize() {
        return scalex;
    }

    public void setTextSize(int text, int x) {
        scalex = x;
        scaleText = text;
    }

    private void setSkipWidget() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x80000000);
        gradientDrawable.setCornerRadius(getXSize());//设置圆边角弧度
        ll.setBackgroundDrawable(gradientDrawable);
        adFontTv.setText("广告");
        adFontTv.setTextSize(getTextSize());
        adFontTv.setTextColor(0xffffffff);
        timeTv.setText(getTime()+"s");
        timeTv.setTextSize(getTextSize());
        timeTv.setTextColor(0xffffffff);
        line.setBackgroundColor(0xffffffff);
        backTv.setText("按返回键退出");
        backTv.setTextSize(getTextSize());
        backTv.setTextColor(0xffffffff);
    }

    public AdSkipwidget(Context context) {
        super(context);
    }

    public AdSkipwidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public AdSkipwidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(BaseAdView baseAdView) {
        if (ll == null) {
            ll = new RelativeLayout(getContext());
            adFontTv = new TextView(getContext());
            // The divider is a TextView used only for its white background. It and the hint start
            // GONE until setBacktVisibity shows them.
            line = new TextView(getContext());
            timeTv = new TextView(getContext());
            backTv = new TextView(getContext());
            line.setVisibility(GONE);
            backTv.setVisibility(GONE);

            ll.addView(adFontTv);
            ll.addView(line);
            ll.addView(timeTv);
            ll.addView(backTv);

            baseAdView.addView(ll);
        }
        // Runs on every call, also when the views already exist, so a repeat initView hides the
        // bar again.
        setAdSkipVisibity(INVISIBLE);
    }


    @Override
    public void setWidgetLayoutParams(RelativeLayout.LayoutParams layoutParams) {

    }

    /**
     * Needs at least five params: indexes 0 to 3 go to the label, divider, time and hint, and
     * index 4 goes to the container. Fewer throws ArrayIndexOutOfBoundsException.
     */
    public void setLayoutPatams(RelativeLayout.LayoutParams... l) {
        if (ll != null) {
            ll.setLayoutParams(l[4]);
            adFontTv.setLayoutParams(l[0]);
            line.setLayoutParams(l[1]);
            timeTv.setLayoutParams(l[2]);
            backTv.setLayoutParams(l[3]);
            setSkipWidget();
        }
    }

    /**
     * Uses ll without a null check, so it needs initView before it and must not follow clear.
     */
    public void setAdSkipVisibity(int visibility) {
        ll.setVisibility(visibility);
        adFontTv.setVisibility(visibility);
    }

    /**
     * Returns true exactly when visibility is VISIBLE. The back hint and its divider are always shown or
     * hidden together.
     */
    public boolean setBacktVisibity(int visibility) {
        boolean flag;
        if (visibility == VISIBLE) {
            flag = true;
        } else {
            flag = false;
        }
        backTv.setVisibility(visibility);
        line.setVisibility(visibility);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        return flag;
    }


    @Override
    public void clear() {
        if (ll != null) {
            ll.setVisibility(GONE);
            ll = null;
        }
    }


}
