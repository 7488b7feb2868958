/*
 * Builds a full-screen play panel on top of a parent view, together with toasts, a seek indicator
 * and a progress bar. It fades the panel in and out and hides it after 5 seconds without input.
 * attach must come first: it runs initViews, initHandler and initEvents in that order, and the
 * other methods read the views, handler and key controller created there. Key and touch input goes
 * either to the PlayKeyController, whose actions call back into the private request, seek and
 * focus methods, or to the play view. Player events from RxBus arrive through PlayEventObserver
 * and update the play view, progress bar, pause toast and sing/login tips, while the container's
 * visibility is the "panel shown" state most branches test.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.control_guide.MusicControlGuideDialog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBarV2;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.SidesLipMusicPlayView;
import com.dalsaria.dbmusic.model.play.view.ClickSingToastView;
import com.dalsaria.dbmusic.model.play.view.LoginToastView;
import com.dalsaria.dbmusic.model.play.view.MusicAndMvToastView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.rx.RxBus;
import app.rx.SubscriptionManager;
import callback2.VoidAction;
import app.player.SimpleAnimatorListener;
import app.common.music.business.play.BasePlayOperateListener;
import player.PlayerManager;
import app.common.music.business.utils.DimenUtil;
import app.common.music.business.utils.HeiTiUtil;
import app.common.music.business.utils.KeyHelper;
import app.common.music.business.utils.SongHelper;
import app.common.music.business.utils.control.PlayKeyController;
import app.common.music.business.utils.route.Router;
import keyevent.EdgeKeyListener;
import app.common.music.model.SongTipRecorder;
import app.common.music.model.UserHelper;
import app.common.music.model.play.listener.ToastDismissListener;
import app.common.music.model.play.ui.screensaver.contract.IBasePlayView;
import app.common.music.model.play.ui.screensaver.contract.IMusicPlayView;
import scheduler.Schedulers;
import app.common.music.state.player.PlayStateHelper;
import com.dalsaria.utils.ClickUtils;
import app.common.utils.SafeHandler;

/**
 * Every overlay this class adds to parentView is created in attach. Of the key, touch and event
 * methods, only onTouch checks for that: the others dereference the views and controller directly.
 */
public class BasePlayView implements IBasePlayView, LifecycleObserver {

    /**
     * Container that receives every overlay. When it is null at attach time the window's decor
     * view is used instead, and release clears it.
     */
    @Nullable
    public ViewGroup parentView;
    @Nullable
    public FragmentActivity activity;

    @Nullable
    public IMusicPlayView musicPlayView;

    @Nullable
    public SubscriptionManager<PlayStatusChangedEvent> subscription;

    /**
     * Created in initEvents, so it exists only after attach. The key handlers and release use it
     * without a null check.
     */
    public PlayKeyController controller;

    public MvProgressView mvProgressView;// 快进快退

    public MusicAndMvToastView musicAndMvToastView;

    public ClickSingToastView clickSingToastView; // 点歌提示

    public LoginToastView loginToastView; // 登录提示

    public FrameLayout frameLayout; // 根容器

    public MPlayProgressBarV2 progressBar; // 进度条

    /**
     * Removes every pending message, which stops the auto-hide from firing until startHideTimer
     * re-arms it. Before attach the handler is null and nothing happens.
     */
    private void cancelHideTimer() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Main-looper handler: any message it receives hides the panel, and startHideTimer sends the
     * only one.
     */
    public SafeHandler handler;

    /**
     * Receives false after a previous-track request and true after a next-track request.
     */
    @Nullable
    public callback2.Consumer<Boolean> callback;

    /**
     * Time of the last updatePlayState call that got past its 600 ms debounce.
     */
    public long lastToggleTime;

    @Nullable
    public PlayViewListener listener;

    public BasePlayView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Bound to the controller's previous action. After asking the play view for the previous track
     * it calls handlePauseState(true), which closes the pause toast and cancels its pending timer.
     */
    private void requestPrevious() {
        if (musicPlayView != null) {
            musicPlayView.requestPlayLastByClick();
        }
        if (callback != null) {
            callback.call(false);
        }
        handlePauseState(true);
    }

    private void requestNext() {
        if (musicPlayView != null) {
            musicPlayView.requestPlayNextByClick();
        }
        if (callback != null) {
            callback.call(true);
        }
        handlePauseState(true);
    }

    /**
     * Only the SidesLipMusicPlayView implementation has a KTV request; for any other play view
     * this does nothing.
     */
    private void requestKtv() {
        if (musicPlayView != null && musicPlayView instanceof SidesLipMusicPlayView) {
            ((SidesLipMusicPlayView) musicPlayView).requestKtvBySong();
        }
    }

    private void showGuideDialog() {
        if (activity != null) {
            MusicControlGuideDialog.show(activity, null);
        }
        handlePauseState(true);
    }


    /**
     * Fades the panel out. Only after the fade ends does it re-arm the pause toast (when paused)
     * and tell the listener onHide. If the panel is already GONE, hideWithAnimation returns early
     * and neither happens.
     */
    private void hidePanel() {
        hideWithAnimation(new VoidAction() {
            @Override
            public void call() {
                if (PlayStateHelper.getInstance().isPause()) {
                    handlePauseState(false);
                }
                if (listener != null) {
                    listener.onHide();
                }
            }
        });
    }

    /**
     * Must run after initViews, because the hide message leads to hideWithAnimation, which reads
     * frameLayout. The first 5-second countdown starts here.
     */
    private void initHandler() {
        this.handler = new SafeHandler(Looper.getMainLooper(), message -> {
            hidePanel();
            return true;
        });
        startHideTimer();
    }


    /**
     * Adds the overlays to parentView in z-order: the panel container holding the play view, the
     * progress bar, the seek indicator, the full-screen toast, then the sing and login toasts on
     * top. All but the full-screen toast are hidden here. A login toast is created only when no
     * user is logged in at this moment, so loginToastView may stay null.
     */
    private void initViews() {
        musicAndMvToastView = new MusicAndMvToastView(activity);

        musicPlayView = new SidesLipMusicPlayView(activity);

        mvProgressView = new MvProgressView(activity);

        clickSingToastView = new ClickSingToastView(activity);
        if (!UserHelper.isUserLoggedIn()) {
            loginToastView = new LoginToastView(activity);
            loginToastView.setCountDownTimerListener(new VoidAction() {
                @Override
                public void call() {
                    // Refreshes the tips for the not-playing state 300 ms after the login toast's
                    // countdown ends. updatePlayState still drops the call if another call was
                    // accepted in the previous 600 ms.
                    loginToastView.postDelayed(() -> updatePlayState(false), 300);
                }
            });
        }

        // 注意添加顺序
        frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundResource(R.drawable.bg_base_play_view);
        frameLayout.addView(musicPlayView.view(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        parentView.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // When a subclass returns false, progressBar stays null, and updateProgress,
        // setBreakPoints, setProgressMax and updateProgressForSong all return early.
        if (shouldShowProgressBar()) {
            progressBar = (MPlayProgressBarV2) View.inflate(activity, R.layout.view_progrees_bar, null);
            progressBar.setShowBubble(true);
            parentView.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // Starts at 100; setProgressMax replaces it with the real duration, and
            // updateProgressForSong treats 100 as "no duration yet".
            progressBar.setMax(100);
            progressBar.setTypeface(HeiTiUtil.getTypeface(activity));
        }
        parentView.addView(mvProgressView, new FrameLayout.LayoutParams(DimenUtil.scale(635), DimenUtil.scale(120), Gravity.CENTER));
        parentView.addView(musicAndMvToastView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.scale(80), Gravity.BOTTOM | Gravity.LEFT);
        layoutParams.leftMargin = DimenUtil.scale(80);
        layoutParams.bottomMargin = DimenUtil.scale(60);
        ViewHelper.hide(clickSingToastView);
        parentView.addView(clickSingToastView, layoutParams);
        if (loginToastView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
            lp.leftMargin = DimenUtil.scale(80);
            lp.bottomMargin = DimenUtil.scale(40);
            ViewHelper.hide(loginToastView);
            parentView.addView(loginToastView, lp);
        }
        ViewHelper.hide(frameLayout);
        ViewHelper.hide(mvProgressView);
        ViewHelper.hide(progressBar);

        // Lets the play view drive the auto-hide and the panel. Restart and resume both re-arm the
        // full 5 seconds, cancel stops the countdown until the next re-arm, and dismiss and onShow
        // use the same fade paths as key input.
        musicPlayView.setBasePlayOperateListener(new BasePlayOperateListener() {
            @Override
            public void onRestartTimer() {
                startHideTimer();
            }

            @Override
            public void onCancelTimer() {
                cancelHideTimer();
            }

            @Override
            public void onResumeTimer() {
                startHideTimer();
            }

            @Override
            public void dismiss() {
                hidePanel();
            }

            @Override
            public void onShow(VoidAction action) {
                showWithCallback(action);
            }

            @Override
            public void onPauseStateChanged(Boolean b) {
                handlePauseState(b);
            }
        });

        // Only the up edge is reported as handled (true); left, right, down and back edges return
        // false.
        musicPlayView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }
        });

        // If audio is already playing when the views are built, the tips are set up for the
        // playing state at once.
        if (PlayerManager.getInstance().isPlaying()) {
            updatePlayState(true);
        }
    }


    /**
     * Shows the seek indicator and seeds it with the play bar's current position and max, so each
     * step starts from the real position. The player itself is not moved until confirmSeek.
     */
    private void seekBack() {
        showProgress();
        if (musicPlayView != null) {
            mvProgressView.setCurrent(musicPlayView.getPlayBarCurrent());
            mvProgressView.setMax(musicPlayView.getPlayBarMax());
        }
        mvProgressView.back();
        handlePauseState(true);
    }

    private void seekForward() {
        showProgress();
        if (musicPlayView != null) {
            mvProgressView.setCurrent(musicPlayView.getPlayBarCurrent());
            mvProgressView.setMax(musicPlayView.getPlayBarMax());
        }
        mvProgressView.forward();
        handlePauseState(true);
    }

    /**
     * Ends a seek gesture by hiding the indicator and seeking the player to the indicator's
     * position. The pause toast is then closed when the panel is visible, or re-armed when the
     * panel is hidden and playback is paused.
     */
    private void confirmSeek() {
        hideProgress();
        mvProgressView.stop();
        long current = mvProgressView.getCurrent();
        PlayerManager.getInstance().seekTo(current, integer -> {
        });
        handlePauseState(isViewVisible());
    }

    private void showClickSingToast() {
        if (clickSingToastView.getVisibility() != View.VISIBLE)
            clickSingToastView.showAnimator();
    }

    /**
     * 返回是否支持显示进度条
     */
    public boolean shouldShowProgressBar() {
        // Subclasses can override this to return false and leave the progress bar out entirely.
        return true;
    }

    /**
     * Shows the panel if needed, then moves focus to the customize area. The focus request runs at
     * fade start, or at once when the panel is already visible.
     */
    private void focusCustomize() {
        showWithCallback(new VoidAction() {
            @Override
            public void call() {
                if (musicPlayView != null) {
                    musicPlayView.requestCustomizeFocus();
                }
            }
        });
    }

    private void focusCenter() {
        showWithCallback(new VoidAction() {
            @Override
            public void call() {
                if (musicPlayView != null) {
                    musicPlayView.requestCustomizeFocusByCenter();
                }
            }
        });
    }

    private void focusConsole() {
        showWithCallback(new VoidAction() {
            @Override
            public void call() {
                if (musicPlayView != null) {
                    musicPlayView.requestCustomizeFocusByConsole();
                }
            }
        });
    }

    // 5 秒无操作后自动隐藏
    private void startHideTimer() {
        // Clearing first leaves at most one pending hide message, so each call restarts the
        // 5-second countdown instead of adding a second one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    private void reserved() {
    }


    /**
     * Stops the auto-hide and the key controller, then drops the activity, parent, container, play
     * view and seek indicator references. After this, isViewVisible is false and onTouch returns
     * false.
     */
    public void release() {
        cancelHideTimer();
        controller.release();
        this.activity = null;
        this.parentView = null;

        this.frameLayout = null;
        this.musicPlayView = null;

        this.mvProgressView = null;

    }

    public void showProgress() {
        ViewHelper.show(mvProgressView);
    }

    public void hideProgress() {
        ViewHelper.hide(mvProgressView);
    }

    /**
     * Unregisters the bus subscription and disposes the pause-toast timer so no further callbacks
     * reach the views. It then detaches the play view's listener, cancels running fades and
     * removes this lifecycle observer before release drops the references.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (subscription != null) {
            RxBus.getInstance().unregister(PlayStatusChangedEvent.class, subscription);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (musicPlayView != null) {
            musicPlayView.setBasePlayOperateListener(null);
            musicPlayView.view().animate().cancel();
        }
        if (frameLayout != null) {
            frameLayout.animate().cancel();
        }
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            this.activity = null;
        }
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Hides the panel whenever the activity pauses.
        hidePanel();
    }

    /**
     * A touch while the panel is hidden shows it with customize focus and is consumed. Touches on
     * a visible panel, or before attach, are not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (frameLayout == null) {
            return false;
        }
        boolean viewVisible = isViewVisible();
        if (!viewVisible) {
            focusCustomize();
            return true;
        }
        return false;
    }

    /**
     * Only key-down actions are handled. With the panel hidden: OK starts playback, but a
     * logged-out user is routed to the login page and a non-VIP user playing a VIP song to the VIP
     * page. Left, right and up go to the controller, down opens the playlist, and menu shows the
     * panel with console focus. With the panel visible, only back (hide) and down (playlist) are
     * consumed.
     */
    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (!KeyHelper.isActionDown(event)) {
            return false;
        }

        if (!isViewVisible()) {
            if (KeyHelper.isOk(keyCode)) {
                // A fast repeated OK press is dropped but still reported as consumed, so nothing
                // else handles it.
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                if (!UserHelper.isUserLoggedIn()) {
                    JumpConfig jumpConfig = new JumpConfig("music://login");
                    Router.startActivity(activity, jumpConfig);
                    return true;
                }
                SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                if (currentSong != null) {
                    if (UserHelper.isVipSong(currentSong.getIsVipSong())) {
                        if (!UserHelper.isCurrentUserVip()) {
                            JumpConfig jumpConfig = new JumpConfig("music://vip");
                            PayInfoBuild payInfoBuild = PayInfoBuild.create().setFrom("music");
                            jumpConfig.addParameter("type", "NO_RESULT");
                            jumpConfig.addParameter("from", payInfoBuild.getFrom());
                            jumpConfig.addParameter("vip", String.valueOf(0));
                            Router.startActivity(activity, jumpConfig);
                            return true;
                        }
                    }
                }
                // Read before requestPlayByClick so it holds the pause state from before the
                // click. When playback was not paused, the panel is then shown with focus on its
                // center.
                boolean playing = PlayStateHelper.getInstance().isPause();
                if (musicPlayView != null) {
                    musicPlayView.requestPlayByClick();
                }
                if (!playing) {
                    focusCenter();
                }
                return true;
            }
            // Forwarded whether or not the press is short. The controller also receives the
            // matching long press (left and right only) and key-up.
            if (KeyHelper.isLeft(keyCode) || KeyHelper.isRight(keyCode) || KeyHelper.isUp(keyCode)) {
                controller.onKeyDown(keyCode, event);
                return true;
            }
            // Fast repeats are swallowed, but the key is still consumed.
            if (KeyHelper.isDown(keyCode)) {
                if (!ClickUtils.isFastClick()) {
                    if (musicPlayView != null) {
                        musicPlayView.requestPlayList();
                    }
                }
                return true;
            }
            if (KeyHelper.isMenu(keyCode)) {
                focusConsole();
                return true;
            }
            return false;
        }
        if (KeyHelper.isBack(keyCode)) {
            hidePanel();
            return true;
        }
        if (KeyHelper.isDown(keyCode)) {
            if (!ClickUtils.isFastClick()) {
                if (musicPlayView != null) {
                    musicPlayView.requestPlayList();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Only left and right long presses reach the controller; up has no long-press path. This does
     * not depend on whether the panel is visible.
     */
    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (KeyHelper.isLeft(keyCode) || KeyHelper.isRight(keyCode)) {
            controller.onKeyLongPress(keyCode, event);
            return true;
        }
        return false;
    }


    /**
     * Any key-up while the panel is visible restarts the 5-second countdown, so continued input
     * keeps the panel on screen. Left, right and up key-ups go to the controller whether or not
     * the panel is visible.
     */
    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (isViewVisible()) {
            startHideTimer();
        }
        if (KeyHelper.isLeft(keyCode) || KeyHelper.isRight(keyCode) || KeyHelper.isUp(keyCode)) {
            controller.onKeyUp(keyCode, event);
            return true;
        }
        return false;
    }


    /**
     * When the panel is already visible, the action runs at once, with no animation and no onShow.
     * Otherwise the listener is told onShow and the panel fades in over 600 ms. The views are made
     * visible and the action runs at animation start, and handlePauseState(true) at the end closes
     * the pause toast and cancels its timer.
     */
    private void showWithCallback(@Nullable VoidAction action) {
        if (isViewVisible()) {
            if (action != null) {
                action.call();
            }
            return;
        }
        if (listener != null) {
            listener.onShow();
        }
        ViewHelper.prepare(frameLayout);
        frameLayout.animate().alpha(1f).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (musicPlayView != null) {
                    ViewHelper.show(musicPlayView.view());
                }
                ViewHelper.show(frameLayout);
                ViewHelper.show(progressBar);
                frameLayout.setAlpha(0f);

                if (musicAndMvToastView.isState(5)) {
                    musicAndMvToastView.close();
                }

                if (action != null) {
                    action.call();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                handlePauseState(true);
            }
        }).setDuration(600).start();
    }

    /**
     * False before attach, after release, and whenever the container is INVISIBLE or GONE.
     */
    public boolean isViewVisible() {
        return frameLayout != null && frameLayout.getVisibility() == View.VISIBLE;
    }

    public void setCallback(@Nullable callback2.Consumer<Boolean> callback) {
        this.callback = callback;
    }

    /**
     * A null activity is ignored. It registers for lifecycle events and falls back to the decor
     * view when no parent was given. It then builds the views, the hide handler and the event
     * wiring; initHandler and initEvents need the views to exist.
     */
    @Override
    public void attach(FragmentActivity activity) {
        if (activity == null)
            return;
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);

        if (parentView == null) {
            parentView = (FrameLayout) this.activity.getWindow().getDecorView();
        }
        initViews();
        initHandler();
        initEvents();
    }

    /**
     * Status, progress and playlist events from RxBus are delivered on the main thread to
     * PlayEventObserver, which calls back into handlePlayStatus, onPlayProgressChanged and
     * handlePlayListChange. The key controller is also created here, so key handling works only
     * after this runs.
     */
    private void initEvents() {
        RxBusHelper.observePlayListRequest(activity, new VoidAction() {
            @Override
            public void call() {
                if (musicPlayView != null) {
                    musicPlayView.requestPlayList();
                }
            }
        });
        subscription = RxBus
                .getInstance()
                .register(PlayStatusChangedEvent.class);

        subscription
                .stream()
                .observeOn(Schedulers.mainThread())
                .subscribe(new PlayEventObserver(this, Objects.requireNonNull(subscription)));
        // When the full-screen toast closes, the pause toast is re-armed only if both the panel
        // and the seek indicator are hidden. The progress bar's visibility then follows the
        // panel's.
        musicAndMvToastView.setMOnDismissListener(new ToastDismissListener() {
            @Override
            public void onDismiss(int type) {
                handlePauseState(isViewVisible() || mvProgressView != null && mvProgressView.getVisibility() == View.VISIBLE);
                ViewHelper.setVisible(progressBar, isViewVisible());
            }
        });
        controller = new PlayKeyController(
                this::requestPrevious,
                this::requestNext,
                this::showGuideDialog,
                this::seekBack,
                this::seekForward,
                this::confirmSeek
        );
        controller.setKtvAction(this::requestKtv);
        controller.setFocusAction(this::focusCustomize);
    }

    /**
     * Cancels a pending pause-toast timer and clears the field, so at most one timer is ever
     * outstanding.
     */
    private void disposeTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Nullable
    public Disposable disposable;


    /**
     * true closes the full-screen toast and cancels any pending timer. false acts only while
     * playback is paused and the play view reports hasHoldUpOpenUp as false: it then shows the
     * pause toast 100 ms later. false while playing changes nothing. The Boolean is unboxed, so it
     * must not be null.
     */
    public void handlePauseState(Boolean b) {

        if (b) {
            disposeTimer();
            if (musicAndMvToastView != null) {
                musicAndMvToastView.close();
            }
        } else if (PlayStateHelper.getInstance().isPause()) {
            if (musicPlayView == null || musicPlayView.hasHoldUpOpenUp()) {
                return;
            }
            disposeTimer();
            // Both conditions are checked again when the timer fires, because the pause state or
            // the play view can change during the 100 ms. Errors are only logged.
            disposable = Observable
                    .timer(100, TimeUnit.MILLISECONDS, Schedulers.background())
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (musicPlayView == null || musicPlayView.hasHoldUpOpenUp()) {
                                return;
                            }
                            if (PlayStateHelper.getInstance().isPause()) {
                                musicAndMvToastView.showPause();
                                ViewHelper.show(progressBar);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            XLog.e(throwable.toString());
                        }
                    });
        }
    }

    /**
     * The play view always gets the event. When there is no song, the bar is left as is. For trial
     * songs the position is clamped into the trial window, e.g. try_begin 30000, tryEnd 60000,
     * current 75000: min(60000, 75000) = 60000, then max(30000, 60000) = 60000.
     */
    public void onPlayProgressChanged(PlayStatusChangedEvent event) {
        if (musicPlayView != null) {
            musicPlayView.onPlayProgress(event);
        }
        SongBean songBean = event.getSongBean();
        if (songBean == null) {
            return;
        }
        long current = event.getCurrent();
        long newCurrent = current;
        if (UserHelper.isTrySong(songBean)) {
            if (songBean.getSongInfoBean() != null) {
                newCurrent = Math.max(songBean.getSongInfoBean().getTry_begin(), Math.min(songBean.getSongInfoBean().getTryEnd(), newCurrent));
            }
        }
        updateProgress(newCurrent, event.getDuration());
    }

    // 前 3 次进度更新被忽略
    private void updateProgress(long current, long max) {
        if (progressBar == null) {
            return;
        }
        // The skip counter is stored on the bar itself, so it persists across calls. Counts 0, 1
        // and 2 are incremented and dropped, and the fourth call onward goes through.
        int interceptorCount = progressBar.getInterceptorCount();
        if (interceptorCount < 3) {
            progressBar.setInterceptorCount(interceptorCount + 1);
            return;
        }
        setProgressMax(max);
        // Scales only to range-check; the raw current is what gets stored. Because setProgressMax
        // has just made the bar's max equal to max, this accepts current from 0 to max, up to
        // float rounding. For example, 200000 against max 180000 is rejected.
        int newCurrent = (int) (((float) current / max) * progressBar.getMax());
        if (newCurrent >= 0 && newCurrent <= progressBar.getMax()) {
            progressBar.setCurrent(current);
        }
    }


    /**
     * 隐藏带动画
     */
    private void hideWithAnimation(@Nullable VoidAction action) {
        // An already-GONE panel returns at once, and the action is not run.
        if (frameLayout.getVisibility() == View.GONE) {
            return;
        }
        frameLayout
                .animate()
                .alpha(0f)
                .setDuration(600)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // If the play view was released during the fade, the rest is skipped,
                        // including the action.
                        if (musicPlayView == null)
                            return;

                        View view = musicPlayView.view();
                        if (view != null) {
                            ViewHelper.hide(view);
                        }
                        ViewHelper.hide(frameLayout);
                        // After a hide, the bar stays on screen only while playback is paused.
                        if (PlayStateHelper.getInstance().isPause()) {
                            ViewHelper.show(progressBar);
                        } else {
                            ViewHelper.hide(progressBar);
                        }

                        if (action != null) {
                            action.call();
                        }
                    }
                })
                .start();
    }

    /**
     * 更新点歌提示与登录提示的显示
     *
     * @param status 播放状态
     */
    public void updatePlayState(boolean status) {
        // Debounce. If a call was accepted at t=1000, a call at t=1500 returns here, and one at
        // t=1600 proceeds because the gap is no longer below 600.
        if (System.currentTimeMillis() - lastToggleTime < 600) {
            return;
        }
        lastToggleTime = System.currentTimeMillis();
        SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
        boolean isOnline = false;
        // null 也就算作是false
        if (currentSongBean != null) {
            isOnline = SongHelper.isOnline(currentSongBean);
        }

        // Not playing: an online song shows the sing toast (animated, only if it is not already
        // visible); otherwise the toast is hidden.
        if (!status) {
            if (isOnline) {
                if (clickSingToastView.getVisibility() != View.VISIBLE)
                    clickSingToastView.showAnimator();
            } else {
                ViewHelper.hide(clickSingToastView);
            }
        } else {
            // Playing an online song, so currentSongBean is non-null. A logged-in user gets the
            // sing toast at once. A logged-out user always has the song marked as tipped and gets
            // the animated toast, and a visible login toast is hidden in every case except a trial
            // song whose tip was still due.
            if (isOnline) {
                if (UserHelper.isUserLoggedIn()) {
                    ViewHelper.show(clickSingToastView);
                } else {
                    if (SongTipRecorder.getInstance().needShowTip(currentSongBean.getSongId())) {
                        if (UserHelper.isTrySong(currentSongBean)) {
                            SongTipRecorder.getInstance().markTipShown(currentSongBean.getSongId());
                            showClickSingToast();
                        } else {
                            SongTipRecorder.getInstance().markTipShown(currentSongBean.getSongId());
                            showClickSingToast();
                            if (null != loginToastView && loginToastView.getVisibility() == View.VISIBLE) {
                                loginToastView.hideAnimator();
                            }
                        }
                    } else {
                        SongTipRecorder.getInstance().markTipShown(currentSongBean.getSongId());
                        showClickSingToast();
                        if (null != loginToastView && loginToastView.getVisibility() == View.VISIBLE) {
                            loginToastView.hideAnimator();
                        }
                    }
                }
            } else {
                // Not online: the sing toast is hidden. Only a logged-out user then reaches the
                // null-song check.
                clickSingToastView.hideAnimator();
                if (!UserHelper.isUserLoggedIn()) {
                    if (currentSongBean == null) {
                        return;
                    }
                    if (SongTipRecorder.getInstance().needShowTip(currentSongBean.getSongId()) && UserHelper.isTrySong(currentSongBean)) {
                        reserved();
                    }
                }
            }
        }
    }

    /**
     * null resets the bar to 0 with max 100 and no break points. Otherwise the bar keeps its max
     * unless that max is 0 or the 100 placeholder. In that case the song's duration is used, or
     * 100 when the duration is 0, e.g. max 100 and duration 240000 give updateProgress(current,
     * 240000). Trial songs then mark their trial window as break points, and other songs clear
     * them.
     */
    private void updateProgressForSong(@Nullable SongBean songBean) {
        if (progressBar == null)
            return;
        if (songBean == null) {
            progressBar.setCurrent(0);
            progressBar.setBeginBreakPoint(0);
            progressBar.setEndBreakPoint(0);
            progressBar.setMax(100);
            return;
        }
        if (songBean.getSongInfoBean() != null) {
            long max = progressBar.getMax();
            float duration = max == 0 || max == 100 ? 0f == songBean.getSongInfoBean().getDuration() ? 100f : songBean.getSongInfoBean().getDuration() : max;
            long current = progressBar.getCurrent();
            updateProgress(current, (long) duration);
        }

        if (UserHelper.isTrySong(songBean)) {
            long begin = songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTry_begin();
            long end = songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTryEnd();
            setBreakPoints(begin, end);
        } else {
            setBreakPoints(0, 0);
        }
    }

    private void setBreakPoints(long start, long end) {
        if (progressBar == null)
            return;
        progressBar.setBeginBreakPoint(start);
        progressBar.setEndBreakPoint(end);
    }

    /**
     * Writes only when the value differs from the bar's current max.
     */
    private void setProgressMax(long max) {
        if (progressBar == null)
            return;
        if (progressBar.getMax() != max) {
            progressBar.setMax(max);
        }
    }


    /**
     * 处理播放状态变化
     *
     * @param event 播放状态事件
     */
    public void handlePlayStatus(PlayStatusChangedEvent event) {
        if (musicPlayView != null) {
            musicPlayView.onPlayStatusChanged(event);
        }
        // The state codes are compared as plain numbers. Every state except 31 closes the
        // full-screen toast first.
        int state = event.getState();
        if (state != 31) {
            musicAndMvToastView.close();

            // 33 also resets the bar through updateProgressForSong(null). 34, 23, 35 and 32 only
            // clear the break points and progress. All of these end the method here.
            if (state == 33) {
                setBreakPoints(0, 0);
                updateProgress(0, 100);
                updateProgressForSong(null);
                return;
            }
            if (state == 34 || state == 23 || state == 35 || state == 32) {
                setBreakPoints(0, 0);
                updateProgress(0, 100);
                return;
            }

            if (state == 11) {
                updateProgress(0, 100);
            }
        }

        // 30 refreshes the bar from the event's song, falling back to the player's current song,
        // and updates the tips as playing. 31 refreshes the bar from the player's current song
        // only. Any other state ends here.
        if (state == 31 || state == 30) {
            if (state == 30) {
                SongBean data = null;
                if (event.getSongBean() != null) {
                    data = event.getSongBean();
                }
                if (data == null) {
                    data = PlayerManager.getInstance().getCurrentSong();
                }
                updateProgressForSong(data);

                updatePlayState(true);
                return;
            }

            SongBean data = PlayerManager.getInstance().getCurrentSong();
            updateProgressForSong(data);

        }
    }

    public void setListener2(@Nullable PlayViewListener listener) {
        this.listener = listener;
    }

    public void handlePlayListChange(int playListType) {
        if (musicPlayView != null) {
            musicPlayView.onPlayListChange(playListType);
        }
    }

    /**
     * onShow is called just before a fade-in starts (never when the panel is already visible);
     * onHide is called only after a fade-out completes.
     */
    public interface PlayViewListener {
        void onHide();

        void onShow();
    }
}
