/*
 * A relative layout acting as a player menu bar that fades out and in over 600 ms and can hide
 * itself after a timer. mIsHiding lets a show request interrupt a fade-out that has not finished.
 * startCountdownDisposable holds the single pending auto-hide timer, and stopCountdown cancels it.
 * mIsFirstShow makes the first countdown 3000 ms and every later one 5000 ms. The methods taking a
 * VoidAction repeat the plain ones but run the action when their animation or timer finishes.
 */
package com.dalsaria.dbmusic.business.menu;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

import app.player.SimpleAnimatorListener;

import callback2.VoidAction;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import scheduler.Schedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class BasePlayerMenuBarView extends DBRelativeLayout {

    private Disposable startCountdownDisposable;
    private boolean mIsFirstShow;
    private boolean mIsHiding;

    public BasePlayerMenuBarView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public BasePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BasePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor calls this empty public method. An override therefore runs before any
     * subclass field initializers.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * 隐藏
     */
    public void hideMenuBarView() {
        // A view that is already GONE gets no animation, and the hide listener is never called.
        if (getVisibility() != GONE) {
            // The flag stays true until the next show call clears it. This is why a show during a
            // fade-out is not skipped.
            mIsHiding = true;
            animate().alpha(0)
                    .setDuration(600)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(getView());
                        }
                    })
                    .start();
        }
    }

    /**
     * 显示
     */
    public void showMenuBarView() {
        // The call is skipped only if the view is VISIBLE and no fade-out is pending. A bar that
        // is still VISIBLE mid-fade-out is faded back in.
        if (isShowingMenuView() && !mIsHiding) {
            return;
        }
        mIsHiding = false;
        ViewHelper.invisible(getView());
        // animate() returns the view's single animator, so this setListener replaces any hide
        // listener still attached.
        animate().alpha(1)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ViewHelper.show(getView());
                        // Alpha is forced to 0 so the fade always starts from fully transparent,
                        // even if a fade-out left it partly faded.
                        getView().setAlpha(0);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .setDuration(600)
                .start();
    }

    /**
     * 是否正在显示
     * @return 是/否
     */
    public boolean isShowingMenuView() {
        // INVISIBLE and GONE both count as not showing, while a bar in the middle of a fade-out
        // still counts as showing.
        return getVisibility() == VISIBLE;
    }

    /**
     * 开始倒计时隐藏控制栏命令
     */
    public void startCountdown() {
        // A hidden bar gets no timer, and any older timer is cancelled.
        if (!isShowingMenuView()) {
            stopCountdown();
            return;
        }
        // Cancelling first keeps at most one pending timer. Repeated calls restart the wait
        // instead of stacking hides.
        stopCountdown();
        int countdown = 5000;
        // mIsFirstShow starts false, so the first countdown is 3000 ms. After that the flag is
        // true and every countdown is 5000 ms.
        if (!mIsFirstShow) {
            countdown = 3000;
            mIsFirstShow = true;
        }
        // The delay runs on the background scheduler, but the hide is delivered on the main
        // scheduler because it changes view visibility. The hide is immediate, with no fade.
        Observable.timer(countdown, TimeUnit.MILLISECONDS, Schedulers.background())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onNextCompat(Long aLong) {
                        ViewHelper.hide(getView());
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // The disposable is saved as soon as the subscription starts, so
                        // stopCountdown can cancel the timer before it fires.
                        startCountdownDisposable = disposable;
                    }
                });
    }

    /**
     * 停止倒计时隐藏控制栏命令
     */
    public void stopCountdown() {
        // Nothing happens if no timer was ever started or the timer is already disposed.
        if (startCountdownDisposable != null && !startCountdownDisposable.isDisposed()) {
            startCountdownDisposable.dispose();
        }
    }

    /**
     * The anonymous listeners call this to reach the view, because inside them the keyword this
     * refers to the listener.
     */
    private View getView() {
        return this;
    }


    public interface PlayerMenuBarListener {
        /**
         * 点击监听
         * @param contentVm 内容
         */
        void onPlayerMenuBarClickListener(@NonNull ContentVm contentVm);

        /**
         * 播放进度返回
         * @param time 播放时间
         */
        void onPlayerMenuBarProgressChange(long time);

    }

    public interface RelateVideoStatusListener {
        /**
         * 相关视频状态监听
         */
        void onRelateVideoStatus(boolean isOpenRelateVideo);

    }

    /**
     * 隐藏
     */
    public void hideMenuBarView(VoidAction hideCallAction) {
        // The action runs only after a fade-out that actually finishes, so it is never called when
        // the view is already GONE.
        if (getVisibility() != GONE) {
            mIsHiding = true;
            animate().alpha(0)
                    .setDuration(600)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(getView());
                            hideCallAction.call();
                        }
                    })
                    .start();
        }


    }

    /**
     * 显示
     */
    public void showMenuBarView(VoidAction hideCallAction) {
        // The same skip rule applies as in the plain show. When the call is skipped, the action is
        // not run.
        if (isShowingMenuView() && !mIsHiding) {
            return;
        }
        mIsHiding = false;
        ViewHelper.invisible(getView());
        animate().alpha(1)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The action runs once the fade-in finishes.
                        hideCallAction.call();


                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ViewHelper.show(getView());
                        getView().setAlpha(0);
                    }
                })
                .setDuration(600)
                .start();
    }

    /**
     * 开始倒计时隐藏控制栏命令
     */
    public void startCountdown(VoidAction hideCallAction) {
        // This version shares the disposable and mIsFirstShow with the plain version, so either
        // one cancels the other's timer and uses up the shorter first delay.
        if (!isShowingMenuView()) {
            stopCountdown();
            return;
        }
        stopCountdown();
        int countdown = 5000;
        if (!mIsFirstShow) {
            countdown = 3000;
            mIsFirstShow = true;
        }
        Observable.timer(countdown, TimeUnit.MILLISECONDS, Schedulers.background())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onNextCompat(Long aLong) {
                        ViewHelper.hide(getView());
                        // The action runs right after the instant hide. Cancelling the timer
                        // prevents both the hide and the action.
                        hideCallAction.call();
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        startCountdownDisposable = disposable;
                    }
                });
    }

}
