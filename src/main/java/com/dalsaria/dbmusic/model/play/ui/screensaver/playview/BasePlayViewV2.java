/*
 * Builds a remote-control playback overlay on top of an activity's container: a fading menu bar, a
 * seek progress view, a pause toast, and two tip views (market ad and AI DJ skip), of which at
 * most one is meant to show at a time. attachToActivity is the entry point. It keeps a weak
 * reference to the activity, gets the activity-scoped MusicSetViewModel, then calls initViews,
 * initHandler and registerObservers in that order, because the observers and the key handler touch
 * the views and the auto-hide handler. Key, touch and menu-bar callbacks decide when the menu
 * fades in or out, and a main-looper handler message hides it after a delay. The view model's
 * count value, RxBus play-status and AI-tips events, and toast dismissal decide which tip is
 * shown. The activity's ON_DESTROY event unregisters the bus subscriptions, cancels timers and
 * drops view references.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.animation.Animator;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.common.widget.menu.MusicPlayerMenuBarView;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.bean.rxbus.MusicAiTipsEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicAiDjSkipView;
import com.dalsaria.dbmusic.model.play.view.MusicAndMvToastView;
import com.dalsaria.dbmusic.model.play.view.market.MusicMarketAdView;
import com.dalsaria.dbmusic.model.play.vm.MusicSetViewModel;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData;

import app.rx.RxBus;
import app.rx.SubscriptionManager;
import app.player.SimpleAnimatorListener;
import app.player.VipReturnListener;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.core2.DeviceInfo2;
import app.music.MusicManager;
import app.keyclick.KeyClickHandler;
import app.jump2.JumpLauncher;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback2.VoidAction;

import playback.ui.PlaybackTouchHandler;

import io.reactivex.Observable;

import util.collection.CollectionUtils;

import listener.DismissListener;

import player.PlayerManager;

import scheduler.Schedulers;
import android.os.Handler;

/**
 * Observes the attached activity's lifecycle and receives the menu bar's click and related-video
 * callbacks; the public fields hold the views created in initViews.
 */
public class BasePlayViewV2 implements PlaybackTouchHandler, LifecycleObserver, BasePlayerMenuBarView.PlayerMenuBarListener, BasePlayerMenuBarView.RelateVideoStatusListener {
    public static final String TAG = "BasePlayViewV2";
    /**
     * onPlayViewHide fires just before the menu fades in from a hidden state; onPlayViewEvent
     * fires after a fade-out, from both hideMenuBarAnimated and showMenuRelated.
     */
    public interface PlayViewListener {
        void onPlayViewEvent();
        void onPlayViewHide();

    }
    /**
     * When true, onViewKeyUp consumes every key-up before any other handling, including restarting
     * the auto-hide timer; nothing in this class sets it.
     */
    public boolean interceptKeyUp = false;
    public FrameLayout menuLayout;

    public MusicPlayerMenuBarView menuBar;

    public MvProgressView progressView;
    /**
     * Receives false after a previous-track request and true after a next-track request.
     */
    public callback2.Consumer<Boolean> focusCallback;
    public MusicMarketAdView marketAdView;
    public MusicAiDjSkipView aiDjSkipView;

    public MusicAndMvToastView toastView;


    public ViewGroup container;
    /**
     * Set in attachToActivity and cleared in onDestroy and release; every view constructor and
     * navigation call reads the activity through it.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Time in milliseconds when checkShowAiDjTip last got past its throttle; calls within 600 ms
     * of it return at once.
     */
    public long lastShowTime;
    public PlayViewListener playViewListener;

    /**
     * Created by initHandler on the main looper. Until then it is null, so scheduleAutoHideDelayed
     * and cancelAutoHide do nothing.
     */
    public Handler handler;
    /**
     * Stays false until the first auto-hide is scheduled, so only that first countdown uses the
     * shorter 3000 ms delay.
     */
    public boolean firstDelayShown;
    /**
     * The pending 100 ms pause-toast timer from updateToastState; cancelToastTimer disposes it and
     * sets it to null.
     */
    public Disposable toastTimerDisposable;
    /**
     * Created in registerObservers. It receives left, right and up key events and calls back the
     * seek, track-change and menu methods.
     */
    public KeyClickHandler keyClickHandler;

    /**
     * Both subscriptions are registered in registerObservers and unregistered in onDestroy.
     */
    public SubscriptionManager<PlayStatusChangedEvent> playStatusSubscription;
    public SubscriptionManager<MusicAiTipsEvent> aiTipsSubscription;
    public MusicSetViewModel viewModel;

    /**
     * The message's what and args are never read, so any message posted to the handler fades the
     * menu out; returning true marks it handled.
     */
    private boolean handleMessage(Message message) {
        hideMenuBar();
        return true;
    }
    /**
     * The tag string is ignored; any change only makes the menu bar refresh its AI DJ state.
     */
    private void updateAiDj(String s) {
        if (menuBar != null) menuBar.updateMusicAiDj();
    }

    /**
     * Only the star logo of the current AI DJ entry reaches the menu bar.
     */
    private void updateAiDjHead(SongAIDJStarData songAIDJStarData) {
        if (menuBar != null)
            menuBar.updateMusicAiDjHead(songAIDJStarData.getStarLogo());
    }

    /**
     * Hides both tips together; called when the menu fades in, when the pause toast appears, and
     * when related videos open.
     */
    public final void onTipsHide() {
        aiDjSkipView.hideTipsView();
        marketAdView.hideTipsView();
    }

    /**
     * Shows exactly one tip. A count of 1 (logged as STATE_PLAY by the count observer) hides the
     * market ad and animates the AI DJ tip in. Any other value, null included, does the reverse;
     * for example, a count of 3 shows the market ad.
     */
    public final void onTipsVisibilityChanged() {
        Integer value = viewModel.getCount().getValue();
        if (value != null && 1 == value) {
            marketAdView.hideTipsView();
            aiDjSkipView.showTipsAnim();
        } else {
            aiDjSkipView.hideTipsView();
            marketAdView.showTipsView();
        }
    }

    /**
     * Static nested class with an explicit back-reference. The qualified managedSubscriber.super()
     * call binds the inner ManagedSubscriber to that manager instance. A show event restarts the
     * auto-hide countdown; hide events are ignored.
     */
    private static class AiTipsSubscriber extends SubscriptionManager<MusicAiTipsEvent>.ManagedSubscriber<MusicAiTipsEvent>{
        private final BasePlayViewV2 playView;

        public AiTipsSubscriber(BasePlayViewV2 base, SubscriptionManager<MusicAiTipsEvent> managedSubscriber) {
            managedSubscriber.super();
            this.playView = base;
        }

        @Override
        public void doOnNext(MusicAiTipsEvent musicAiTipsEvent) {
            if (musicAiTipsEvent.isShow() ) {
                playView.scheduleAutoHideDelayed();
            }
        }
    }
    /**
     * Type 1 (play status changed) goes to handlePlayStatus and type 3 (play list type changed)
     * goes to onPlayListTypeChanged; events of any other type are dropped.
     */
    private static class PlayStatusSubscriber extends SubscriptionManager<PlayStatusChangedEvent>.ManagedSubscriber<PlayStatusChangedEvent>{
        private final BasePlayViewV2 playView;

        public PlayStatusSubscriber(BasePlayViewV2 base, SubscriptionManager<PlayStatusChangedEvent> managedSubscriber) {
            managedSubscriber.super();
            this.playView = base;
        }

        @Override
        public void doOnNext(PlayStatusChangedEvent event) {
            int type = event.getType();
            if (type == 1 ){// 播放状态改变
                playView.handlePlayStatus(event);
            } else if ( type == 3){//播放列表类型发生变化
                int playListType1 = event.getPlayListType();
                playView.onPlayListTypeChanged(playListType1);

            }
        }
    }
    /**
     * The container may be null; attachToActivity then falls back to the window's decor view. No
     * views exist until attachToActivity runs.
     */
    public BasePlayViewV2(ViewGroup container) {

        this.container = container;
    }

    public boolean isLyricEnabled() {
        return true;
    }


    /**
     * true cancels any pending timer and closes the toast. false while the player is paused
     * replaces any pending timer with one that fires after 100 ms and checks the pause state again
     * on the main thread. Only then does it show the pause toast and hide the tips, so a pause
     * undone within 100 ms shows nothing. false while not paused does nothing.
     */
    public void updateToastState(Boolean isPlaying) {
        if (isPlaying) {
            cancelToastTimer();
            if (toastView != null) toastView.close();
        } else if (MusicManager.getInstance().isPaused()) {
            cancelToastTimer();
            toastTimerDisposable = Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers.background())
                    .observeOn(Schedulers.main())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long take) throws Exception {
                            if (MusicManager.getInstance().isPaused()) {
                                toastView.showPause();
                                onTipsHide();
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

    private void onMenuBarShownNoTimeout() {
    }

    private void onMenuBarShownWithPlayList() {
    }

    private void onMenuBarShownWithPause() {
    }

    /**
     * Called from the key handler: asks the menu bar for the previous track, reports false to
     * focusCallback, then closes the toast.
     */
    public final void onPlayLast() {
        if (menuBar != null) {
            menuBar.requestPlayLastByClick();
        }
        if (focusCallback != null) {
            focusCallback.call(false);
        }
        updateToastState(true);
    }

    public final void onPlayNext() {
        if (menuBar != null) {
            menuBar.requestPlayNextByClick();
        }
        if (focusCallback != null) {
            focusCallback.call(true);
        }
        updateToastState(true);
    }

    /**
     * Shows the left/right hint as a toast posted to the main thread, then closes the pause toast.
     */
    public final void showLeftRightTip() {
        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.music_control_left_right_tip));
        updateToastState(true);
    }

    /**
     * The progress view takes its current position and maximum from the menu bar's play bar before
     * stepping back. The player itself is not moved until onProgressStop.
     */
    public final void onSeekBackward() {
        showProgress();
        if (menuBar != null) {
            progressView.setCurrent(menuBar.getPlayBarCurrent());
            progressView.setMax(menuBar.getPlayBarMax());
        }
        progressView.back();
        updateToastState(true);
    }

    public final void onSeekForward() {
        showProgress();
        if (menuBar != null) {
            progressView.setCurrent(menuBar.getPlayBarCurrent());
            progressView.setMax(menuBar.getPlayBarMax());
        }
        progressView.forward();
        updateToastState(true);
    }

    /**
     * Commits the seek: the progress view's final position is passed to seekTo, and the callback
     * given to seekTo answers false to the inner callback it receives. The toast then follows menu
     * visibility: if the menu is visible the toast closes; if it is hidden and playback is paused,
     * the pause toast appears after 100 ms.
     */
    public final void onProgressStop() {
        hideProgress();
        progressView.stop();
        long current = progressView.getCurrent();
        XLog.d("BasePlayView2", "progressStop current:" + current);
        PlayerManager.getInstance().seekTo(current, new callback2.Consumer<callback2.Consumer<Boolean>>() {
            @Override
            public void call(callback2.Consumer<Boolean> callback) {
                callback.call(false);
            }
        });
        updateToastState(this.isMenuVisible());
    }

    /**
     * Cancels auto-hide and releases the key handler, then drops the activity, container, menu and
     * progress references. The toast, tip views and handler stay referenced.
     */
    public void release() {
        cancelAutoHide();
        keyClickHandler.release();
        activityRef = null;
        container = null;
        menuLayout = null;
        menuBar = null;
        progressView = null;
    }

    /**
     * Disposes only a live timer, but always clears the field, so the next updateToastState starts
     * with no pending timer.
     */
    public final void cancelToastTimer() {
        if (toastTimerDisposable != null && !toastTimerDisposable.isDisposed()) {
            toastTimerDisposable.dispose();
        }
        toastTimerDisposable = null;
    }

//    Create Views
public final void initViews() {
        // Every view is built from the referenced activity, so activityRef must be set first, as
        // attachToActivity does. The add order sets the drawing order: market ad, AI DJ tip, menu
        // layout, progress, then the toast on top.
        toastView = new MusicAndMvToastView(activityRef.get());
        menuBar = new MusicPlayerMenuBarView(activityRef.get());
        progressView = new MvProgressView(activityRef.get());
        marketAdView = new MusicMarketAdView(activityRef.get());
        container.addView(marketAdView);
        aiDjSkipView = new MusicAiDjSkipView(activityRef.get());
        container.addView(aiDjSkipView);

        menuLayout = new FrameLayout(activityRef.get());
        menuLayout.addView(menuBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        container.addView(menuLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The progress bar is centred and sized from dimensions 635 by 120, converted to pixels.
        container.addView(progressView,new FrameLayout.LayoutParams(ResourceUtils2.dimenToPx(635), ResourceUtils2.dimenToPx(120), Gravity.CENTER));

        container.addView(toastView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER));
        // The menu and progress start gone; the menu appears only through the fade in
        // showMenuBarNow.
        ViewHelper.gone(menuLayout);
        ViewHelper.gone(progressView);

        menuBar.setMenuBarClickListener(this);
        menuBar.setMenuBarRelateVideoListener(this);
        // If a song is already playing when the views are built, the AI DJ tip check runs at once,
        // subject to the 600 ms throttle.
        if (PlayerManager.getInstance().isPlaying()) {
            checkShowAiDjTip(true);
        }
    }



    @Override
    public void onPlayerMenuBarProgressChange(long progress) {
    }

    @Override
    public void onPlayerMenuBarClickListener(@NonNull ContentVm contentVm) {
        // The offline toast only informs; the click is still handled below.
        if (!NetworkUtils2.isConnected()) {
            ToastHelper.showToastOnMainThread("网络不可用,请稍后重试");
        }
        // Every menu-bar click restarts the auto-hide countdown; the listed content types also
        // fade the menu out at once, and other types leave it until the timer fires.
        scheduleAutoHideDelayed();
        switch (contentVm.getType()) {
            case 11:
            case 12:
            case 13:
            case 5:
            case 38:
            case 401:
            case 402:
            case 200:
                //关闭MenuBar
                hideMenuBar();
                break;
        }
    }


    @Override
    public void attachToActivity(final FragmentActivity fragmentActivity) {
        // A null activity is ignored, so no views are built and nothing is registered.
        if (fragmentActivity == null) return;
        activityRef = new WeakReference<>(fragmentActivity);
        activityRef.get().getLifecycle().addObserver(this);
        // The view model is scoped to the activity, so other users of the same activity share its
        // count, songs and tag values.
        viewModel = ViewModelProviders.of(activityRef.get()).get(MusicSetViewModel.class);
        if (container == null) {
            container = (FrameLayout) activityRef.get().getWindow().getDecorView();
        }
        // initViews must come before initHandler, and initHandler before registerObservers:
        // registerObservers shows the menu and may schedule the auto-hide, which needs both the
        // views and the handler.
        initViews();
        initHandler();
        registerObservers();
    }

    public final void registerObservers() {
        // An open-playlist bus event makes the menu bar show its play list.
        RxBusHelper.registerOpenPlayListEvent(activityRef.get(), new VoidAction() {
            @Override
            public void call() {
                if (menuBar != null) {
                    menuBar.requestPlayList();
                }
            }
        });

        aiTipsSubscription = RxBus.getInstance().register(MusicAiTipsEvent.class);
        // Both bus streams are delivered on the main thread because their subscribers change
        // views.
        aiTipsSubscription.toFlowable()
                .observeOn(Schedulers.main())
                .subscribe(new BasePlayViewV2.AiTipsSubscriber(this, aiTipsSubscription));
        playStatusSubscription = RxBus.getInstance().register(PlayStatusChangedEvent.class);
        playStatusSubscription.toFlowable()
                .observeOn(Schedulers.main())
                .subscribe(new BasePlayViewV2.PlayStatusSubscriber(this, playStatusSubscription));

        // When the toast is dismissed and the menu bar is not showing its menu view, the tips are
        // chosen again.
        toastView.setMOnDismissListener(new DismissListener() {
            @Override
            public void dismiss(int state) {
                if (!menuBar.isShowingMenuView()) {
                    onTipsVisibilityChanged();
                }
            }
        });
        // The six methods are passed in this order; which key gesture triggers each one is decided
        // inside KeyClickHandler. A double click shows the menu.
        this.keyClickHandler = new KeyClickHandler(this::onPlayLast,
                () -> onPlayNext(),
                this::showLeftRightTip,
                () -> onSeekBackward(),
                () -> onSeekForward(),
                () -> onProgressStop());
        this.keyClickHandler.setOnMultiClick(() -> onMultiClick());
        this.keyClickHandler.setDoubleClickTask(this::showMenuBarNoTimeout);
        // The menu is shown on attach. It is scheduled to hide only when the settings mark the
        // menu title as hidden, and that first countdown is 3000 ms.
        showMenuBarNoTimeout();
        if (AppCore.getInstance().getSettings().isMenuTitleHidden()) {
            scheduleAutoHideDelayed();
        }
        // The count value drives the tips. 2 is only logged. 1 looks for the AI DJ entry whose
        // star id equals the saved AI DJ mode; on a match it hides the market ad, loads that
        // entry's logo and name, and animates the tip unless the menu view is showing. 3 hides the
        // AI DJ tip and re-runs the tip choice, which then shows the market ad.
        viewModel.getCount().observe(activityRef.get(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
                    case 2: {
                        XLog.d(TAG,"STATE_PAUSE");
                        break;
                    }
                    case 1: {
                        XLog.d(TAG,"STATE_PLAY");
                        List<SongAIDJStarData> songAiDjStarDataList = viewModel.getSongs().getValue();
                        // An empty song list ends the callback, leaving both tips as they are; no
                        // match in the loop has the same effect.
                        if (CollectionUtils.isEmpty(songAiDjStarDataList)) return;
                        String currentId = AppCore.getInstance().getSettings().getAiDjMode();
                        for (SongAIDJStarData songAIDJStarData : songAiDjStarDataList) {
                            if (songAIDJStarData.getStarId().equals(currentId)) {
                                marketAdView.hideTipsView();
                                aiDjSkipView.loadData(songAIDJStarData.getStarLogo(), songAIDJStarData.getStarName());
                                if ((menuBar != null && !menuBar.isShowingMenuView())) {
                                    aiDjSkipView.showTipsAnim();
                                }
                                break;
                            }
                        }

                        break;
                    }
                    case 3: {
                        XLog.d(TAG,"STATE_STOP");
                        aiDjSkipView.hideTipsView();
                        onTipsVisibilityChanged();
                        break;
                    }
                }
            }
        });
        // Each current-song change refreshes the AI DJ head logo in the menu bar.
        viewModel.getCurrentSong().observe(activityRef.get(), new Observer<SongAIDJStarData>() {
            @Override
            public void onChanged(SongAIDJStarData songAIDJStarData) {
                updateAiDjHead(songAIDJStarData);
            }
        });
        // Each tag change refreshes the menu bar's AI DJ state.
        viewModel.getTag().observe(activityRef.get(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                updateAiDj(s);
            }
        });
    }

    /**
     * The timestamp is updated before any other check, so a call that later returns early still
     * blocks calls in the next 600 ms. For example, calls at 0 ms and 400 ms mean the second
     * returns, while a call at 700 ms passes. The remaining checks require that playback is
     * active, a current song exists without accompaniment, no user is logged in, the song id
     * counts as changed, and the song is a try-listen song.
     */
    public void checkShowAiDjTip(boolean isPlay) {
        if (System.currentTimeMillis() - lastShowTime < 600L) return;
        lastShowTime = System.currentTimeMillis();
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        boolean hasAccompaniment = (songBean != null) && SongDisplayUtils.hasAccompaniment(songBean);
        if (!isPlay) return;
        if (hasAccompaniment) return;
        if (UserHelper.isUserLoggedIn()) {//判断是否登录
            return;
        }
        if (songBean == null) return;
        if (DeviceInfo2.getInstance().isSongChanged(songBean.getSongId())) {
            if (UserHelper.isTryListenSong(songBean)) {
                showAiDjTip();
            }
        }
    }

    /**
     * State 31 leaves the toast and tips untouched, and any other state closes the toast. State 32
     * hides the market ad. State 30 shows the market ad unless the menu view is showing, and it
     * also runs the AI DJ tip check.
     */
    public void handlePlayStatus(PlayStatusChangedEvent playStatusChangedEvent) {
        int state = playStatusChangedEvent.getState();
        if (state != 31) {
            toastView.close();
            if (state == 32) {
                marketAdView.hideTipsView();
            } else if (state == 30) {
                if (menuBar.isShowingMenuView()) {
                    marketAdView.hideTipsView();
                } else {
                    marketAdView.showTipsView();
                }
            }
        }
        if (state == 30) {
            checkShowAiDjTip(true);
        }
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions are handled; any other action returns false.
        if (!KeyCodeUtils.isKeyDown(event)) return false;
        if (!isMenuVisible()) {
            if (KeyCodeUtils.isEnterKey(keyCode)) {
                // Repeated fast presses of enter are consumed without action.
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                // With the market ad tip visible, enter records the click. A logged-out user is
                // sent to login. If limit-free play style is on, or the song is VIP and the user
                // is not, the pay flow opens; && binds tighter than ||, so limit-free mode alone
                // is enough. Otherwise control falls through to play/pause.
                if (marketAdView.tipsViewIsShow()) {
                    marketAdView.marketAdTipsClickRecord();
                    if (!UserHelper.isUserLoggedIn()) {//判断是否登录
                        JumpConfig jumpConfig = new JumpConfig("music://login");
                        JumpLauncher.startActivity(activityRef.get(), jumpConfig);
                        return true;
                    }
                    boolean isPlayState = AppCore.getInstance().getSettings().isLimitFreePlayStyle();
                    SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                    if (songBean != null && (isPlayState ||
                            UserHelper.isVipSongValue(songBean.getIsVipSong()) &&
                            !UserHelper.isCurrentUserVip())) {

                        PayInfoBuild payInfoBuild = PayInfoBuild.create()
                                .setFrom(isPlayState ? "page_lyric_show" : "music")
                                .setContentId(songBean.getContentId())
                                .setJumpConfigId(marketAdView.getMMarketAdPlanId())
                                .setContentName(songBean.getSongName())
                                .setVipTag(String.valueOf(0))
                                .setVipReturnListener(new VipReturnListener() {
                                    // After the pay flow returns, a VIP user loses the ad and the
                                    // play bar progress is reset; anyone else gets the tip choice
                                    // again.
                                    @Override
                                    public void onVipReturn(boolean success) {
                                        if (UserHelper.isCurrentUserVip()) {
                                            marketAdView.hideTipsView();
                                            menuBar.initProgress();
                                        } else {
                                            onTipsVisibilityChanged();
                                        }
                                    }
                                });
                        AppConfigManager.getInstance().getDjService().startPay(activityRef.get(), payInfoBuild);
                        return true;
                    }

                } else if (aiDjSkipView.tipsViewIsShow()) {
                    // With the AI DJ tip showing, enter skips the current DJ segment instead of
                    // toggling playback.
                    UltimateSongPlayer.getInstance().skipCurrentMusicDJ();
                    return true;
                }
                // The pause state is read before toggling. If playback was running, it is now
                // pausing and the menu opens with the play list; resuming from pause opens
                // nothing.
                boolean isPaused = MusicManager.getInstance().isPaused();
                if (menuBar != null) {
                    menuBar.requestPlayOrPause();
                }

                if (!isPaused) {
                    showMenuBarWithPlayList();
                }
                return true;
            } else if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                // Left and right go to the key handler, which decides between a single step and a
                // seek.
                this.keyClickHandler.onKeyDown(keyCode, event);
                return true;
            } else if (KeyCodeUtils.isMenuKey(keyCode)) {
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                if (menuBar != null) menuBar.requestPlayList();
                return true;
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                // Up is both passed to the key handler and used to show the menu at once.
                this.keyClickHandler.onKeyDown(keyCode, event);
                showMenuBarNoTimeout();
                return true;
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                showMenuBarWithPause();
                return true;
            } else {
                return false;
            }
        } else {
            // While the menu is visible, each key-down stops the auto-hide; onViewKeyUp starts it
            // again. Back fades the menu out, the menu key is consumed, and other keys return
            // false so other handlers can take them.
            cancelAutoHide();
            if (KeyCodeUtils.isBackKey(keyCode) ) {
                hideMenuBar();
                return true;
            } else if (KeyCodeUtils.isMenuKey(keyCode)){
                ClickUtils.isFastClick();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        // Only left and right long presses are handled, and they go to the key handler.
        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
            this.keyClickHandler.onKeyLongPress(keyCode, event);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (interceptKeyUp) {
            return true;
        }
        // Any key-up while the menu is visible restarts the auto-hide countdown, even for keys not
        // handled below.
        if (isMenuVisible()) {
            scheduleAutoHideDelayed();
        }
        // Left, right and up key-ups reach the key handler whether or not the menu is visible.
        if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)
                || KeyCodeUtils.isUpKey(keyCode)) {
            keyClickHandler.onKeyUp(keyCode, event);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch while the menu is hidden reveals it and is consumed; before initViews, or while
        // the menu is visible, the touch is passed on.
        if (menuLayout != null && !isMenuVisible()) {
            showMenuBarNoTimeout();
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Teardown order: unregister from the bus, cancel any running fade, dispose the toast
        // timer, stop observing the lifecycle, then release the views.
        if (playStatusSubscription != null) {
            RxBus.getInstance().unregister(PlayStatusChangedEvent.class, playStatusSubscription);
        }
        if (aiTipsSubscription != null) {
            RxBus.getInstance().unregister(MusicAiTipsEvent.class, aiTipsSubscription);
        }
        if (menuLayout != null) {
            menuLayout.animate().cancel();
        }
        if (toastTimerDisposable != null && !toastTimerDisposable.isDisposed()) {
            toastTimerDisposable.dispose();
        }
        if (activityRef != null) {
            activityRef.get().getLifecycle().removeObserver(this);
            activityRef = null;
        }
        release();
    }
//////////动画处理

    /**
     * 渐显菜单栏
     */
    public final void showMenuBarNow(final VoidAction action) {
        // If the menu is already visible, the action runs at once. Otherwise the menu layout fades
        // to full alpha over 600 ms. When the animation starts, it makes the menu visible from
        // alpha 0, centres focus, closes a toast in state 5, hides the tips and runs the action.
        // When it ends, the toast is closed.
        if (isMenuVisible()) {
            if (action != null) action.call();
            return;
        }
        if (menuLayout == null) return;
        if (playViewListener != null) playViewListener.onPlayViewHide();
        ViewHelper.invisible(menuLayout);
        menuLayout.animate()
                .alpha(1.0F)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        updateToastState(true);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        if (menuBar != null) {
                            ViewHelper.visible(menuBar);
                            menuBar.requestFocusByCenter();
                        }
                        ViewHelper.visible(menuLayout);
                        menuLayout.setAlpha(0.0F);
                        if (toastView.isState(5)) {
                            toastView.close();
                        }
                        onTipsHide();
                        if (action != null) action.call();
                    }
                })
                .setDuration(600L)
                .start();
    }

    /**
     * The three show variants differ only in the callback handed to showMenuBarNow.
     */
    public final void showMenuBarNoTimeout() {
        showMenuBarNow(this::onMenuBarShownNoTimeout);
    }

    public final void showMenuBarWithPlayList() {
        showMenuBarNow(this::onMenuBarShownWithPlayList);
    }

    public final void showMenuBarWithPause() {
        showMenuBarNow(this::onMenuBarShownWithPause);
    }

    /**
     * 渐隐菜单栏
     */
    public final void hideMenuWithAnimation(final VoidAction action) {
        // A gone or absent menu makes this a no-op. Otherwise it fades to alpha 0 over 600 ms,
        // then sets the menu bar and layout gone and runs the action. If release has already
        // cleared menuBar, that last step is skipped, action included.
        if (menuLayout == null || menuLayout.getVisibility() == View.GONE)
            return;
        menuLayout.animate()
                .alpha(0F)
                .setDuration(600L)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (menuBar == null) return;
                        ViewHelper.gone(menuBar);
                        ViewHelper.gone(menuLayout);
                        if (action != null) action.call();
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                    }
                })
                .start();
    }

    public void showProgress() {
        ViewHelper.visible(progressView);
    }

    public void hideProgress() {
        ViewHelper.gone(progressView);
    }

    /**
     * 自动隐藏
     */
    public final void scheduleAutoHideDelayed() {
        // All pending messages are removed first, so repeated calls restart one countdown instead
        // of queueing several. For example, attach with the title hidden hides the menu at 3 s,
        // and a later key-up while the menu is visible hides it 5 s after that key-up.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            int delayed = 5000;
            if (!firstDelayShown) {
                delayed = 3000;
                firstDelayShown = true;
            }
            handler.sendEmptyMessageDelayed(0, delayed);
        }
    }
    public final void cancelAutoHide() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only VISIBLE counts; an invisible or gone layout, or one not yet built, is treated as
     * hidden.
     */
    public boolean isMenuVisible() {
        return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Handler
     */
    public final void initHandler() {
        // The main looper makes the hide run on the UI thread whatever thread scheduled it.
        handler = new Handler(Looper.getMainLooper(), message -> handleMessage(message));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Leaving the foreground fades the menu out through the same path as the timer.
        hideMenuBar();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    public final void hideMenuBar() {
        hideMenuBarAnimated(true);
    }

    /**
     * After the fade, a paused player with playSound true gets the pause toast after 100 ms, while
     * playSound false closes the toast. A playing player whose menu view is not showing gets the
     * tip choice again. The listener then hears onPlayViewEvent. hideMenuBar always passes true.
     */
    public final void hideMenuBarAnimated(final boolean playSound) {
        hideMenuWithAnimation(new VoidAction() {
            @Override
            public void call() {
                if (MusicManager.getInstance().isPaused()) {
                    updateToastState(!playSound);
                } else if (!menuBar.isShowingMenuView()) {
                    onTipsVisibilityChanged();
                }
                if (playViewListener != null)
                    playViewListener.onPlayViewEvent();
            }
        });
    }

    @Override
    public void onRelateVideoStatus(boolean state) {
        //弹出相关视频时，播放控件应该消失
        if (state) {
            showMenuRelated();
            onTipsHide();

        } else {
            showMenuBarNoTimeout();
            if (menuBar != null) {
                menuBar.requestFocusByCenter();
            }
        }
    }

    /**
     * Unlike hideMenuBarAnimated, a paused player here has its toast closed rather than shown, and
     * the tips are not chosen again.
     */
    public final void showMenuRelated() {
        hideMenuWithAnimation(new VoidAction() {
            @Override
            public void call() {
                if (MusicManager.getInstance().isPaused()) {
                    updateToastState(true);
                }
                if (playViewListener != null)
                    playViewListener.onPlayViewEvent();
            }
        });
    }

    /**
     * Receives the play list type from type 3 status events; it is public and not final, so a
     * subclass can override it.
     */
    public void onPlayListTypeChanged(int playListType) {
    }
    public void setFocusCallback(callback2.Consumer<Boolean> focusCallback) {
        this.focusCallback = focusCallback;
    }
    public void setPlayViewListener(PlayViewListener playViewListener) {
        this.playViewListener = playViewListener;
    }

    /**
     * Reached from checkShowAiDjTip once all its conditions hold; being final, subclasses cannot
     * replace it.
     */
    public final void showAiDjTip() {
    }

    public final void onMultiClick() {
    }


}
