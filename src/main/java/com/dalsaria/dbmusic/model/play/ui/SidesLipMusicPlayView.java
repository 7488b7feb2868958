/*
 * Implements a music playback control panel as a FrameLayout around a menu bar. Menu bar clicks
 * are routed by item type to actions such as play/pause, previous/next, play mode, favorite, MV,
 * karaoke, playlist, sound effect, feedback, add to song list and presenter menus. Many of those
 * actions also submit an analytics record, and several then dismiss the host through the
 * BasePlayOperateListener. Two presenters call back through the IView methods with menu data, play
 * status, progress and favorite results, and the view writes these into menu bar cells addressed
 * by position and type. The view keeps its own LifecycleRegistry, which is CREATED at construction
 * and DESTROYED on detach. While attached, it also listens for focus changes across the whole
 * window.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.menuview.MenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.LoveVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.home.dialog.ViperRightDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.SwitchAccOperateDialog;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.zenderex.loading.dialog.LoadingDialog;

import app.dialog.LoadingDialogFactory;
import app.music.MusicManager;
import app.player.PlayerStatus;
import app.report3.AnalyticsReporter;
import app.report3.FromTypeNames;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.rx.SubscriptionManager;
import io.reactivex.Observable;
import callback2.Consumer;
import data.paging.DataSource2;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import menubar.MenuBarListener;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import keyevent.DirectionalEdgeKeyListener;
import playback.ui.PlaybackController;
import player.BasePlayOperateListener;
import player.PlayerManager;
import observer.Observer2;

@Deprecated
public class SidesLipMusicPlayView extends FrameLayout implements SidesLipMusicPlayContract.IView, MenuBarListener, OverallWidthPlayContract.IView, PlaybackController, ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Host callback for dismiss, countdown, focus and menu-visibility signals. Every use is
     * null-checked, so before setBasePlayOperateListener is called those signals are simply
     * skipped.
     */
    private BasePlayOperateListener iBasePlayOperateListener;
    /**
     * Last position and duration stored by onPlayProgress(long, long) and returned by
     * getPlayBarCurrent and getPlayBarMax. Status resets store 0 and 100.
     */
    private long current;
    private long duration;
    /**
     * Pending favorite click, set by requestCollect. The collect and uncollect success callbacks
     * need its position to know which menu cell to replace, and they do nothing while it is null.
     */
    private LoveTempData mLoveTempDataVm;
    private SidesLipMusicPlayContract.Presenter mPresenter;

    /**
     * Karaoke dialog created by the latest playKtvSong callback. hasHoldUpOpenUp reports true only
     * while it is showing.
     */
    private SwitchAccOperateDialog start;

    private OverallWidthPlayContract.Presenter mOverallWidthPlayContractPresenter;
    private MenuBarView mMenuBarView;
    /**
     * Only the newest playlist dialog is kept: requestPlayList dismisses any earlier instance
     * before showing a new one.
     */
    private PlayListDialogFragment playListDialogFragment;
    /**
     * Lifecycle returned by getLifecycle. It moves to CREATED in initView and to DESTROYED in
     * onDetachedFromWindow.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private SubscriptionManager<PlayModeEvent> mVoicePlayModeSubscription;
    /**
     * Starts true, so the first status other than 30 that reaches the play/pause block in
     * onPlayStatusChanged writes the getPlayPauseVm(false) cell once and clears the flag. Status
     * 30 sets it true again.
     */
    private boolean isNoPlay = true;

    /**
     * The observer is kept so that onDetachedFromWindow removes the listener from the same
     * observer it was added to.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * When true, the next onSelectRelated only clears it and returns. onSelectItem with any type
     * other than 7 clears it too.
     */
    private boolean isShowHeadOffRelated;
    /**
     * Dialog handed back by the song service. requestAddSongList will not open a second one while
     * this one is showing.
     */
    private BaseDialog mSongListDialog;
    private boolean isOpenAddSongListDialog;
    /**
     * Song the panel acts on. It is read from the player in loadData and replaced on status 30 or
     * 31. The MV, karaoke, add-to-list, screensaver and resume actions use it, and it may be null.
     */
    private SongBean mCurrentSongBean;
    /**
     * Resume offset used by requestPlay. When nonzero, the song restarts from it and the offset
     * goes back to 0.
     */
    private long mTempProgress;

    /**
     * All three constructors funnel into initView(Context, AttributeSet), so setup is the same
     * whether the view is built in code or inflated from XML.
     */
    public SidesLipMusicPlayView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public SidesLipMusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SidesLipMusicPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The order is required. The layout must be inflated before initView() looks up the menu bar,
     * and the presenters must exist before setListener uses the menu bar and loadData calls
     * mPresenter. attrs is not read.
     */
    private void initView(@Nullable Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.dialog_overall_width_play, this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        initView();
        setListener();
        loadData();
    }

    /**
     * Both presenters receive this view as their IView callback target.
     */
    private void initView() {
        mMenuBarView = (MenuBarView) findViewById(R.id.men_bar_view);
        mPresenter = new SidesLipMusicPlayPresenter(this);
        mOverallWidthPlayContractPresenter = new OverallWidthPlayPresenter(this);
    }


    /**
     * The play-mode subscription is registered only if the Activity found from this view during
     * construction is a FragmentActivity.
     */
    private void setListener() {
        mMenuBarView.setHandlerBarListener(this);
        registerPlayModeByVoice();
    }

    /**
     * Seeds the menu with the player's current song, which may be null.
     */
    private void loadData() {
        mCurrentSongBean = PlayerManager.getInstance().getCurrentSong();
        mPresenter.onSongSelected(mCurrentSongBean);
    }

    /**
     * This method and the two countdown helpers forward to the host listener, and do nothing when
     * no listener is set.
     */
    private void dismiss() {
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.dismiss();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private void stopCountdown() {
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.stopCountdown();
        }
    }

    private void startCountdown() {
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.startCountdown();
        }
    }

    /**
     * Focus helpers: this one and the console variant pass positions (0,0) and (1,0). The centre
     * variant targets row 3 and type 36, the same cell onPlayStatusChanged fills with the
     * play/pause item.
     */
    @Override
    public void requestCustomizeFocus() {
        mMenuBarView.requestCustomizeFocusByPosition(0, 0);
    }

    @Override
    public void requestCustomizeFocusByConsole() {
        mMenuBarView.requestCustomizeFocusByPosition(1, 0);
    }

    @Override
    public void requestCustomizeFocusByCenter() {
        mMenuBarView.requestCustomizeFocus(3, 36);
    }

    /**
     * The menu bar's visibility follows this view's. onMenuBarClickListener ignores clicks
     * whenever this view is not VISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mMenuBarView.setVisibility(visibility);
    }

    @Override
    public void setBasePlayOperateListener(BasePlayOperateListener iBasePlayOperate) {
        this.iBasePlayOperateListener = iBasePlayOperate;
    }

    @Override
    public boolean hasHoldUpOpenUp() {
        return start != null && start.isShowing();
    }

    @Override
    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener edgeKeyRecyclerViewListener) {

    }

    /**
     * Registers on the Activity window's decor view, so focus moves anywhere in that window reach
     * onGlobalFocusChanged. Nothing is registered if no Activity is found.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = ViewHelper.getActivity(SidesLipMusicPlayView.this);
        if (null != activity) {
            Window window = activity.getWindow();
            viewTreeObserver = window.getDecorView().getViewTreeObserver();
            viewTreeObserver.addOnGlobalFocusChangeListener(this);
        }
    }

    /**
     * Removes the focus listener, marks the lifecycle DESTROYED, and cancels any loading dialog
     * that requestKtvBySong may have left up.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalFocusChangeListener(this);
        }
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        LoadingDialog.cancel();
    }

    /**
     * Every focus change in the window is forwarded, whatever the old and new views are.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // 检测到控件焦点改变
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.onFocusChanged();
        }
    }

    @Override
    public View view() {
        return this;
    }

    @Override
    public boolean hasData() {
        return mMenuBarView.hasData();
    }

    /**
     * Reads the paused state before requestPlayByClick acts. Only when playback was not paused is
     * focus queued to return to the centre play/pause cell via runOnFocusReturn.
     */
    @Override
    public void onSelectCenter() {
        boolean isPause = MusicManager.getInstance().isPaused();
        requestPlayByClick();
        if (!isPause) {
            if (iBasePlayOperateListener != null) {
                iBasePlayOperateListener.runOnFocusReturn(this::requestCustomizeFocusByCenter);
            }
        }
    }

    /**
     * Routes a menu bar click by item type. Types 31, 11, 12, 14, 34, 35 and 38 run their action
     * and then dismiss the host. Types 13, 33, 36 and 37 do not dismiss here, because they update
     * a cell in place or show their own dialog. Types 51 to 57 open a presenter menu, and unknown
     * types are ignored.
     */
    @Override
    public void onMenuBarClickListener(int position,
                                       List<BaseContentVm> menBars,
                                       int index,
                                       BaseContentVm contentEntity) {
        // A click on a hidden panel is dropped before any focus notice is sent.
        if (view().getVisibility() != View.VISIBLE) {
            return;
        }
        if (iBasePlayOperateListener != null) {
            iBasePlayOperateListener.onFocusChanged();
        }
        switch (contentEntity.getType()) {
            case 31:
                requestPlayMv();
                dismiss();
                break;
            case 11:
                requestPlayList();
                dismiss();
                break;
            case 12:
                requestKtvBySong();
                dismiss();
                break;
            case 13:
                requestEffect(position, menBars, index, contentEntity);
                break;
            case 14:
                requestFeedBack();
                dismiss();
                break;

            default:
                // The nested switches test the same type again, so they behave like one flat
                // switch.
                switch (contentEntity.getType()) {
                    case 33:
                        requestCollect(position, menBars, index, contentEntity);
                        break;
                    case 34:
                        requestPlayLastByClick();
                        dismiss();
                        break;
                    case 35:
                        requestPlayNextByClick();
                        dismiss();
                        break;
                    case 36:
                        requestPlay(position, menBars, index, contentEntity);
                        break;
                    case 37:
                        requestMusicPlayMode(position, menBars, index, contentEntity);
                        break;
                    case 38:
                        requestAddSongList();
                        dismiss();
                        break;
                    default:
                        switch (contentEntity.getType()) {
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 55:
                            case 56:
                            case 57:
                                // When the menu reports a play mode, this starts the screensaver,
                                // reports the mode, and dismisses the host again. The host is
                                // already dismissed right after openMenu returns.
                                mPresenter.openMenu(getContext(), contentEntity.getType(), new Consumer<Integer>() {
                                    @Override
                                    public void call(Integer playMode) {
                                        jumpScreensaverPage();
                                        mOverallWidthPlayContractPresenter.reportPlayMode(playMode);
                                        dismiss();
                                    }
                                });

                                dismiss();
                                break;
                            default:
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Uses the top Activity, not this view's own. The screensaver starts only from a
     * FragmentActivity, and the top Activity is finished if it implements PlayerStatus. Any
     * exception is logged, not rethrown.
     */
    private void jumpScreensaverPage() {
        try {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof FragmentActivity) {
                AppConfigManager.getInstance().getPlayService().startScreensaver((FragmentActivity) activity, mCurrentSongBean, null);
            }
            if (activity instanceof PlayerStatus) {
                activity.finish();
            }
        } catch (Exception e) {
            XLog.e(e.toString());
        }
    }

    // 点击操作=================================================================================================

    @Override
    public void requestPlayByClick() {
        // The record's play or pause function is taken from PlayerManager.isPlaying at the moment
        // recordPlayAndPause runs, which is after queryPlaying.
        mOverallWidthPlayContractPresenter.queryPlaying();
        recordPlayAndPause();
    }

    /**
     * Nothing is shown unless this view's Activity is a FragmentActivity, but the record and
     * analytics event are sent in every case.
     */
    @Override
    public void requestPlayList() {
        Activity activity = ViewHelper.getActivity(SidesLipMusicPlayView.this);
        if (activity instanceof FragmentActivity) {
            if (playListDialogFragment != null) {
                playListDialogFragment.dismiss();
                playListDialogFragment = null;
            }
            playListDialogFragment = PlayListDialogFragment.newInstance();
            playListDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "PlayListDialogFragment");
        }
        record("change_list");
        AnalyticsReporter.getInstance().reportIdEvent("station", "playlist");
    }

    /**
     * Goes to the previous song only while the network is connected; otherwise it only logs. The
     * record and event are sent either way.
     */
    @Override
    public void requestPlayLastByClick() {
        if (NetworkUtils2.isConnected()) {
            mOverallWidthPlayContractPresenter.playPrevious();
        } else {
            XLog.e("网络异常，请连接网络");
        }
        record("last");
        AnalyticsReporter.getInstance().reportIdEvent("controller", "last");
    }

    /**
     * Same rule as previous: the skip needs a connection, and reporting happens regardless.
     */
    @Override
    public void requestPlayNextByClick() {
        if (NetworkUtils2.isConnected()) {
            mOverallWidthPlayContractPresenter.playNext();
        } else {
            XLog.e("网络异常，请连接网络");
        }
        record("next");
        AnalyticsReporter.getInstance().reportIdEvent("controller", "next");
    }

    /**
     * For type 7, onSelectRelated runs after a 100 ms timer on the IO scheduler, observed on the
     * main thread. The subscription is passed to the overall-width presenter through add.
     */
    @Override
    public void onSelectItem(int position, int contentEntityType) {
        switch (contentEntityType) {
            case 7:
                Observable.timer(100, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new Observer2<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mOverallWidthPlayContractPresenter.add(d);
                            }

                            @Override
                            public void onNext(Long aLong) {
                                onSelectRelated(position);
                            }
                        });
                break;
            default:
                isShowHeadOffRelated = false;
                break;
        }
    }

    @Override
    public void onSelectMenu() {
        requestPlayList();
    }

    /**
     * Skips once if isShowHeadOffRelated was set. Otherwise it reports a related-video show event
     * and dismisses the host.
     */
    @Override
    public void onSelectRelated(int position) {
        if (isShowHeadOffRelated) {
            isShowHeadOffRelated = false;
            return;
        }
        ViewHelper.getActivity(SidesLipMusicPlayView.this);
        AnalyticsReporter.getInstance().reportIdEvent("related_video", "show");
        dismiss();
    }

    /**
     * 请求添加到歌单列表
     */
    private void requestAddSongList() {
        // Returns while the last open request is still flagged or its dialog is showing. The flag
        // is cleared when the service hands back the dialog.
        if (isOpenAddSongListDialog || (mSongListDialog != null && mSongListDialog.isShowing())) {
            return;
        }
        // Set before the service call, so repeated clicks are refused until the callback delivers
        // the dialog.
        isOpenAddSongListDialog = true;
        DataSource2<SongBean> playSource = PlayerManager.getInstance().getDataSource();
        // A null data source is sent as an empty id.
        AppConfigManager.getInstance().getSongService().showAddSongListDialog(getContext(), playSource == null ? "" : playSource.id(), mCurrentSongBean, new Consumer<BaseDialog>() {
            @Override
            public void call(BaseDialog baseDialog) {
                mSongListDialog = baseDialog;
                isOpenAddSongListDialog = false;
            }
        });
        AnalyticsReporter.getInstance().reportIdEvent("controller", "add_to_songlist");
        record("add_to_songlist");
    }

    /**
     * Unlike the other actions, no record or analytics event is sent here.
     */
    private void requestFeedBack() {
        AppCore.getInstance().getCacheManager().getMusicOperate().showFeedbookDialog(getContext());
    }

    /**
     * 播放mv
     */
    private void requestPlayMv() {
        // With no current song, nothing happens at all, including reporting.
        if (mCurrentSongBean == null) {
            return;
        }

        // A playable MV opens directly. Otherwise the audition dialog is shown, and the MV opens
        // only if its callback passes true. The record is sent in both cases.
        if (UserHelper.isMvPlayable(SongDisplayUtils.getMvId(mCurrentSongBean))) {
            mOverallWidthPlayContractPresenter.openIxdeTro(getContext());
        } else {
            AuditionMvSongVipDialog.newInstance2(getContext(), mCurrentSongBean, b -> {
                if (b) {
                    mOverallWidthPlayContractPresenter.openIxdeTro(getContext());
                }
            }).setShowPlayButton(false).setShowNextButton(false).show();
        }

        record("watch");
        AnalyticsReporter.getInstance().reportIdEvent("station", "watch");
    }

    /**
     * 音色
     */
    private void requestEffect(int position, List<BaseContentVm> menBars, int index, BaseContentVm contentEntity) {
        // Only a ContentVm item opens the effect dialog. The host countdown is stopped while the
        // dialog shows and restarted when it is dismissed. The analytics event is reported for any
        // item.
        if (contentEntity instanceof ContentVm) {
            AppCore.getInstance().getSettings().resetViperEffectIfFour();
            ViperRightDialog viperRightDialog = ViperRightDialog.create(getContext(), new Consumer<Integer>() {
                @Override
                public void call(Integer integer) {
                    XLog.d("asmith", "requestEffect select " + integer);
                }
            });
            viperRightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startCountdown();
                }
            });
            viperRightDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    stopCountdown();
                }
            });
            viperRightDialog.show();
        }

        AnalyticsReporter.getInstance().reportIdEvent("station", "viper_sound");
    }

    /**
     * K歌
     */
    public void requestKtvBySong() {
        // A user who is not logged in gets a silent login attempt, and the method returns without
        // the analytics event.
        if (!UserHelper.isUserLoggedIn()) {
            AppConfigManager.getInstance().getEqualizerService().loginSilently(getContext());
            return;
        }

        LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
        // The loading dialog stays up until the callback cancels it. A false return means the
        // request was not started: the dialog is cancelled and a retry toast is shown.
        if (!mPresenter.playKtvSong(SongDisplayUtils.getSongId(mCurrentSongBean), (ktvSongBean, b) -> {
            LoadingDialog.cancel();

            // The chosen option is passed to the presenter callback b first, then recorded. Option
            // 1 is recorded as clicked; any other value is recorded as sing now.
            start = SwitchAccOperateDialog.create(getContext(), new Consumer<Integer>() {
                @Override
                public void call(Integer integer) {
                    b.call(integer);
                    SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                    MusicRecordWrapper.RecordBuilder()
                            .setTopic("dbyy_music_play")
                            .setFunction(integer == 1 ? "clicked" : "sing_now")
                            .setActionClick()
                            .addMusicPlayTYpe()
                            .addChangeRes(integer == 1 ? "加入已点伴奏" : "立即K歌")
                            .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                            .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                            .addContentId(songBean == null ? "" : songBean.getSongId())
                            .addContentName(songBean == null ? "" : songBean.getSongName())
                            .submit();
                }
            });
            // On dismiss, the host menu's visibility is restored to match whether this view is
            // VISIBLE.
            start.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (iBasePlayOperateListener != null) {
                        iBasePlayOperateListener.setMenuVisible(getVisibility() == View.VISIBLE);
                    }
                }
            });
            // The host menu is forced visible while the karaoke dialog is showing.
            start.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (iBasePlayOperateListener != null) {
                        iBasePlayOperateListener.setMenuVisible(true);
                    }
                }
            });
            start.show();
        })) {
            LoadingDialog.cancel();
            ToastHelper.showToastOnMainThread("请重试");
        }

        AnalyticsReporter.getInstance().reportIdEvent("station", "sing");
    }

    // 歌曲播放流程处理=================================================================================================

    private void requestMusicPlayMode(int position,
                                      List<BaseContentVm> menBars,
                                      int index,
                                      BaseContentVm contentEntity) {
        // The presenter hands back the new mode. The cell at the clicked position with type 37 is
        // replaced with its repeat-mode item, and the record uses that item's title. The local
        // contentEntity shadows the parameter.
        mPresenter.requestCount(new Consumer<Integer>() {
            @Override
            public void call(Integer curPlayMode) {
                ContentVm contentEntity = mPresenter.getRepeatModeVm(curPlayMode);
                mMenuBarView.updateData(position,
                        37,
                        contentEntity);
                SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                MusicRecordWrapper.RecordBuilder()
                        .setTopic("dbyy_music_play")
                        .setFunction("switch_playback_mode")
                        .setActionClick()
                        .addChangeRes(contentEntity.getTitle())
                        .addMusicPlayTYpe()
                        .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                        .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                        .addContentId(songBean == null ? "" : songBean.getSongId())
                        .addContentName(songBean == null ? "" : songBean.getSongName())
                        .submit();
            }
        });
        AnalyticsReporter.getInstance().reportIdEvent("controller", "switch_mode");
    }

    private void requestPlay(int position,
                             List<BaseContentVm> menBars,
                             int index,
                             BaseContentVm contentEntity) {
        // A nonzero saved offset restarts the current song from that point and is then cleared,
        // before the play state is queried.
        if (mTempProgress != 0) {
            PlayerManager.getInstance().playFrom(mCurrentSongBean, mTempProgress);
            mTempProgress = 0;
        }
        mOverallWidthPlayContractPresenter.queryPlaying();
        recordPlayAndPause();
        // The event name comes from isPlaying after queryPlaying: pause if playing, otherwise
        // play.
        AnalyticsReporter.getInstance().reportIdEvent("controller", PlayerManager.getInstance().isPlaying() ? "pause" : "play");
    }

    @Override
    public void onRequestData(List<MenBarVm> menBars) {
        mMenuBarView.loadData(menBars);
    }

    @Override
    public void onRequestUpdateData(MenBarVm menBars) {
        mMenuBarView.updateData(menBars, false);
    }

    @Override
    public void onRequestPlayMode(int playMode) {
    }

    /**
     * The presenter's refresh request is answered by telling the player to play.
     */
    @Override
    public void onRequestRefreshSong() {
        PlayerManager.getInstance().play();
    }

    @Override
    public void onRequestPlayMode2(int playMode) {
    }

    @Override
    public void onPlayListChange(int playingListSize) {
    }

    /**
     * 同步进度条
     *
     * @param state 播放状态
     */
    @Override
    public void onPlayProgress(PlayStatusChangedEvent state) {
        // Progress events without a song are ignored.
        SongBean songBean = state.getSongBean();
        if (songBean == null) {
            return;
        }
        long position = state.getCurrent();
        // Trial songs have their position clamped to the trial window. For example, with try_begin
        // 30 and tryEnd 60, a position of 75 gives min(60, 75) = 60, then max(30, 60) = 60; a
        // position of 10 gives max(30, 10) = 30.
        if (UserHelper.isTryListenSong(songBean) && null != songBean.getSongInfoBean()) {
            position = Math.max(songBean.getSongInfoBean().getTry_begin(),
                    Math.min(songBean.getSongInfoBean().getTryEnd(), position));
        }
        onPlayProgress(position, state.getDuration());
    }

    @Override
    public long getPlayBarCurrent() {
        return this.current;
    }

    @Override
    public long getPlayBarMax() {
        return this.duration;
    }

    /**
     * 歌曲播放状态变化
     *
     * @param state 播放状态
     */
    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent state) {
        // Status 21 shows a toast and then continues to the later checks.
        int playStatus = state.getState();
        if (21 == playStatus) {
            ToastHelper.showToastOnMainThread("没有歌曲~");
        }

        // For status 30 the song comes from the event, falling back to the player's song. For
        // status 31 it always comes from the player. Either way, the presenter re-selects menu
        // type 1 for that song.
        if (playStatus == 30 || playStatus == 31) {
            // 获取最新的歌曲
            SongBean songBean = null;
            if (playStatus == 30) {
                songBean = state.getSongBean();
            }
            if (songBean == null) {
                songBean = PlayerManager.getInstance().getCurrentSong();
            }
            mCurrentSongBean = songBean;
            mPresenter.onSongSelected(mCurrentSongBean);
            mPresenter.selectMenuType(1, mCurrentSongBean);

        } else if (playStatus == 33
                || playStatus == 34
                || playStatus == 23
                || playStatus == 35) {
            // Statuses 33, 34, 23 and 35 reset progress to 0 of 100 and return before the
            // play/pause cell is touched. Status 32 resets progress but continues.
            onPlayProgress(0, 100);
            return;

        } else if (playStatus == 32) {
            onPlayProgress(0, 100);
        }
        // The play/pause cell at row 3, type 36 is rewritten on every status 30. For other
        // statuses it is rewritten only while isNoPlay is true, so it changes once per cycle.
        if (playStatus == 30) {
            isNoPlay = true;
            mMenuBarView.updateData(3, 36, mPresenter.getPlayPauseVm(true));
        } else if (isNoPlay) {
            mMenuBarView.updateData(3, 36, mPresenter.getPlayPauseVm(false));
            isNoPlay = false;
        }
    }

    /**
     * 请求收藏成功后回调
     */
    @Override
    public synchronized void onRequestCollectionSuccess(SongBean songBean) {
        // Synchronized, along with the uncollect callback. The pending click is consumed only when
        // a non-empty song id matches the player's current song; otherwise it stays pending.
        if (mLoveTempDataVm == null) {
            return;
        }
        String correspondingId = SongDisplayUtils.getSongId(songBean);
        if (TextUtils.isEmpty(correspondingId)) {
            return;
        }
        // A result for a song that is no longer current is ignored, so it cannot mark the wrong
        // song's cell.
        if (!TextUtils.equals(correspondingId, SongDisplayUtils.getSongId(PlayerManager.getInstance().getCurrentSong()))) {
            return;
        }
        {
            ContentVm contentEntity = mPresenter.getCollectVm(true);
            mMenuBarView.updateData(mLoveTempDataVm.position, 33, contentEntity);
            mLoveTempDataVm = null;
        }
    }

    // 歌曲红心操作模块=================================================================================================

    /**
     * 请求取消收藏成功后回调
     */
    @Override
    public synchronized void onRequestUnCollectionSuccess(SongBean songBean) {
        // This mirrors the collect callback, but writes the not-collected item into the pending
        // cell.
        if (mLoveTempDataVm == null) {
            return;
        }
        String correspondingId = SongDisplayUtils.getSongId(songBean);
        if (TextUtils.isEmpty(correspondingId)) {
            return;
        }
        if (!TextUtils.equals(correspondingId, SongDisplayUtils.getSongId(PlayerManager.getInstance().getCurrentSong()))) {
            return;
        }
        {
            ContentVm mCheckedContentEntity = mPresenter.getCollectVm(false);
            mMenuBarView.updateData(mLoveTempDataVm.position, 33, mCheckedContentEntity);
            mLoveTempDataVm = null;
        }
    }

    /**
     * Only LoveVm items are handled. Each click replaces any earlier pending snapshot, so only the
     * latest click's position is updated by the success callbacks.
     */
    private void requestCollect(int position,
                                List<BaseContentVm> menBars,
                                int index,
                                BaseContentVm contentEntity) {
        if (!(contentEntity instanceof LoveVm)) {
            return;
        }
        {
            mLoveTempDataVm = new LoveTempData();
            mLoveTempDataVm.position = position;
            mLoveTempDataVm.list = menBars;
            mLoveTempDataVm.index = index;
            mLoveTempDataVm.vm = contentEntity;
        }
        // isLove is the state before the click. It is passed to updateCollectState, and it picks
        // dislike or unfavorite when it is true and like or favorite when it is false.
        boolean isFavorite = ((LoveVm) contentEntity).isLove();
        mOverallWidthPlayContractPresenter.updateCollectState(getContext(), isFavorite);
        AnalyticsReporter.getInstance().reportIdEvent("controller", isFavorite ? "dislike" : "like");
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction(isFavorite ? "unfavorite" : "favorite")
                .setActionClick()
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }

    /**
     * Each play-mode event replaces the cell at row 3, type 37 with the presenter's repeat-mode
     * item. A toast then names the mode: 1 and 3 have their own messages, and any other value gets
     * the third.
     */
    private void registerPlayModeByVoice() {
        XLog.e("jdoe registerPlayModeByVoice");
        Activity activity = ViewHelper.getActivity(SidesLipMusicPlayView.this);
        if (activity instanceof FragmentActivity) {
            RxBusHelper.registerPlayModeEvent((FragmentActivity) activity, Schedulers.mainThread(), playModeEvent -> {
                int mode = playModeEvent.getMode();
                XLog.e("jdoe registerPlayModeByVoice mode:" + mode);
                mMenuBarView.updateData(3,
                        37,
                        mPresenter.getRepeatModeVm(mode));
                if (mode == 1) {
                    ToastHelper.showToastOnMainThread("已切换到单曲循环播放模式");

                } else if (mode == 3) {
                    ToastHelper.showToastOnMainThread("已切换到随机播放模式");

                } else {
                    ToastHelper.showToastOnMainThread("已切换到顺序播放模式");
                }
            });
        }
    }

    /**
     * Records pause if the player is playing when this runs, and play otherwise.
     */
    private void recordPlayAndPause() {
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper wrapper = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play");
        if (PlayerManager.getInstance().isPlaying()) {
            wrapper.setFunction("pause");
        } else {
            wrapper.setFunction("play");
        }
        wrapper
                .setActionClick()
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }

    /**
     * Unlike recordPlayAndPause, the from-type fields are added only when the player has a data
     * source.
     */
    private void record(String function) {
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        DataSource2<SongBean> source = PlayerManager.getInstance().getDataSource();
        MusicRecordWrapper wrapper = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play");
        wrapper
                .setFunction(function)
                .setActionClick()
                .addMusicPlayTYpe();
        if (source != null) {
            wrapper
                    .addFromType(String.valueOf(source.type()))
                    .addFromTypeName(FromTypeNames.getFromTypeName(source.type()));
        }
        wrapper
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }


    /**
     * 同步进度条
     */
    private void onPlayProgress(long position, long duration) {
        // This is the only place current and duration change; getPlayBarCurrent and getPlayBarMax
        // read them back.
        this.duration = duration;
        this.current = position;
    }

    /**
     * Snapshot of the favorite cell that was clicked. The success callbacks read only its position
     * field.
     */
    public static class LoveTempData implements Serializable {
        public int position;
        public List<BaseContentVm> list;
        public int index;
        public BaseContentVm vm;
    }
}
