/*
 * Shows a login prompt that slides up from below, counts down and then slides away. showAnimator
 * and hideAnimator set the direction flag isShow and call playAnimator, and both are throttled by
 * isDelay. When a slide-up ends, the countdown starts and focus moves to the login button. When it
 * runs out, or the user clicks or presses back, the prompt slides down, turns invisible and calls
 * the registered callback. The animator field holds the slide in progress, so cancelTimeDown and
 * detach can strip its listeners before stopping it.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.core2.AppConfigManager;
import callback2.VoidAction;

public class LoginToastView extends DBFrameLayouts {

    /**
     * 两次显示/隐藏动画之间的最小间隔（毫秒）
     */
    public static final int delay = 600;
    /**
     * 动画时长
     */
    public static final int duration = 300;

    // 点击立即登录
    private TextView tvMyLogin;
    // 显示秒数
    private TextView tvSecondNumber;

    private CountDownTimer countDownTimer;

    /**
     * The initial value is true, which is the state before any hide.
     */
    private boolean isShow = true;

    /**
     * Starting at 0 means the first isDelay call always passes.
     */
    private long currentTime = 0;
    private ObjectAnimator animator;

    private VoidAction onCountDownEnd;

    public LoginToastView(Context context) {
        this(context, null);
    }

    public LoginToastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }


    private void initView() {
        inflate(getContext(), R.layout.layout_view_login_toast, this);
        tvSecondNumber = findViewById(R.id.tv_second_number);
        tvMyLogin = findViewById(R.id.tv_my_login);
        tvMyLogin.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only back on ACTION_DOWN is consumed. It closes the prompt without logging in.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyCodeUtils.isBackKey(i)) {
                    cancelTimeDown();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.ll_top_parent).setBackgroundResource(R.drawable.bg_click_sing_toast);
        tvMyLogin.setOnClickListener(v -> {
            // A click logs in through the equalizer service, then closes the prompt.
            AppConfigManager.getInstance().getEqualizerService().loginSilently(getContext());
            cancelTimeDown();
        });
        tvMyLogin.setBackgroundResource(R.drawable.base_shape_ellipse_primary_radius);
        tvMyLogin.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * Any running timer is cancelled first, so each slide-up starts a fresh countdown. The label
     * starts at (10). Each tick shows whole seconds by integer division, so 9500 ms left shows
     * (9). When the timer finishes, hideAnimator runs, which is throttled.
     */
    private void timeDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long l) {
                tvSecondNumber.setText("(" + l / 1000 + ")");
            }

            @Override
            public void onFinish() {
                hideAnimator();
            }
        };
        tvSecondNumber.setText("(10)");
        countDownTimer.start();
    }

    /**
     * Closes the prompt at once, skipping the isDelay check. Listeners are removed before the
     * running slide is cancelled, because cancel fires onAnimationEnd, which could restart the
     * timer. Stamping currentTime makes any show or hide within the next 600 ms be ignored.
     */
    public void cancelTimeDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        currentTime = System.currentTimeMillis();
        isShow = false;
        playAnimator();
    }

    public void hideAnimator() {
        if (isDelay()) return;
        isShow = false;
        playAnimator();
    }

    /**
     * Returns true, changing nothing, when fewer than delay ms have passed since the last accepted
     * call. Otherwise it records the time. For example, a show at t=1000 stamps 1000, a hide at
     * t=1400 is dropped, and a hide at t=1700 passes and stamps 1700.
     */
    public boolean isDelay() {
        if (System.currentTimeMillis() - currentTime < delay) {
            return true;
        }
        currentTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Cancelling the timer keeps onFinish from animating a detached view. A running animation
     * loses its listeners before it is cancelled, so its end does not start a new timer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }


    /**
     * Hiding slides from 0 down to dimenToPx(183), and showing slides from that offset up to 0.
     * Linear timing runs over duration ms.
     */
    public void playAnimator() {
        float startY = 0;
        float endY = 0;
        if (!isShow) {
            endY = ResourceUtils2.dimenToPx(183);
        } else {
            startY = ResourceUtils2.dimenToPx(183);
        }

        animator = ObjectAnimator.ofFloat(this, "translationY", startY, endY);
        animator.addListener(getAnimationListener());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }

    public void showAnimator() {
        if (isDelay()) return;
        isShow = true;
        playAnimator();
    }

    private AnimatorListenerAdapter getAnimationListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ViewHelper.show(LoginToastView.this);
                setVisibility(View.VISIBLE);
            }

            // The branch reads isShow as it stands at the end of the slide, not as it stood at the
            // start.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) {
                    timeDown();
                    ViewHelper.requestFocus(tvMyLogin);
                } else {
                    setVisibility(View.INVISIBLE);
                    if (onCountDownEnd != null) {
                        onCountDownEnd.call();
                    }
                    clearFocus();
                }

                // Clearing the reference stops cancelTimeDown and detach from acting on a slide
                // that has already finished.
                animator = null;

                // The offset goes back to 0 100 ms after every slide. After a hide, the view is
                // invisible by then.
                postDelayed(this::resetTranslationY, 100);
            }

            private void resetTranslationY() {
                setTranslationY(0);
            }
        };
    }

    public void setCountDownTimerListener(VoidAction onCountDownEnd) {
        this.onCountDownEnd = onCountDownEnd;
    }
}
