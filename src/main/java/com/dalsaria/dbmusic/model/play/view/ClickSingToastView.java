package com.dalsaria.dbmusic.model.play.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.databinding.LayoutViewClickSingToastBinding;

/**
 * The song-request tip at the bottom left of the player (its picture carries the words). It
 * slides up into place when shown, like LoginToastView.
 */
public class ClickSingToastView extends FrameLayout {

    /** Animation time in ms; the slide distance is the 183 units LoginToastView uses. */
    public static final int duration = 300;

    private ObjectAnimator animator;

    public ClickSingToastView(Context context) {
        this(context, null);
    }

    public ClickSingToastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickSingToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutViewClickSingToastBinding.inflate(LayoutInflater.from(context), this);
        setBackgroundResource(R.drawable.bg_click_sing_toast);
    }

    /**
     * Makes the tip visible and slides it up from 183 units below its place.
     */
    public void showAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "translationY", ResourceUtils2.dimenToPx(183), 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setTranslationY(0f);
    }
}
