/*
 * A frame-layout item that inflates and binds its layout, loads a cover image from a URL and
 * drives a long rotation animator on the front cover view. startAnim, pauseAnim and stopAim
 * control that animator. On API 19 and above it uses the animator's own pause and resume; below
 * that, pausing cancels the animator and records isAnimatorPause, and resuming starts it again
 * from the beginning.
 */
package com.dalsaria.dbmusic.model.play.view.itemview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutSymeNoViewBinding;

import app.flow.ViewAnimator;

public class SymeNoItemView extends DBFrameLayouts {

    private LayoutSymeNoViewBinding mItemViewBinding;

    private ObjectAnimator mPlayRotateAnimator;
    /**
     * Tracks pausing on versions without Animator.pause; it is also set on newer versions but read
     * only on older ones.
     */
    private boolean isAnimatorPause = false;

    public SymeNoItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SymeNoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SymeNoItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // inflate attaches the layout to this view and returns it, and the binding is built from
        // that returned view.
        mItemViewBinding = LayoutSymeNoViewBinding.bind(inflate(context, R.layout.layout_random_listen_view, this));

        mPlayRotateAnimator = ViewAnimator.createLongAnimator(mItemViewBinding.playFrontCover);
    }

    public void loadImage(String cover) {
        if (TextUtils.isEmpty(cover)) {
            return;
        }
        // The image is requested as a square with each side being 300 passed through
        // getDimensionPx.
        int dimension = ResourceUtils2.getDimensionPx(getContext(), 300);
        mItemViewBinding.frontCoverView.loadImageUrl(cover, dimension, dimension);
    }

    public void pauseAnim() {
        // Does nothing when the animator is idle, so the pause flag changes only for a running
        // animation.
        if (mPlayRotateAnimator == null || !mPlayRotateAnimator.isRunning()) {
            return;
        }
        // Animator.pause and resume exist from KITKAT (API 19) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPlayRotateAnimator.pause();
        } else {
            if (!isAnimatorPause) {
                mPlayRotateAnimator.cancel();
            }
        }
        isAnimatorPause = true;
    }

    private boolean isAnimPaused() {
        if (mPlayRotateAnimator != null) {
            // With no animator, it reports paused.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? mPlayRotateAnimator.isPaused() : isAnimatorPause;
        } else {
            return true;
        }
    }

    private void resumeAnim() {
        if (mPlayRotateAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPlayRotateAnimator.resume();
            } else {
                mPlayRotateAnimator.start();
            }
            isAnimatorPause = false;
        }
    }

    /**
     * A paused animator is resumed, an idle one is started, and one that is already running is
     * left alone.
     */
    public void startAnim() {
        if (mPlayRotateAnimator != null) {
            if (isAnimPaused()) {
                resumeAnim();
            } else if (!mPlayRotateAnimator.isRunning()) {
                mPlayRotateAnimator.start();
                isAnimatorPause = false;
            }
        }
    }

    public void stopAim() {
        if (mPlayRotateAnimator != null) {
            // Cancelling ends the animation without touching isAnimatorPause.
            mPlayRotateAnimator.cancel();
        }
    }
}
