/*
 * Drives the on-screen controller of an MV player on top of BaseMvCover. Clicks, focus changes,
 * progress drags, group-value updates, player events and RxBus events become requests to the
 * player (play, pause, seek, replace the data source, switch picture quality), and the method
 * keeps the title, time, progress, play-mode, collect and quality views in step. The shared
 * mvRecord is refilled for each data source, fed by timer ticks and persisted through saveRecord.
 * pictureQualityList, currentPictureQuality and qualitySwitchPosition carry quality-switch state
 * between player events, the quality dialog and play-state changes. Most methods dereference
 * binding and mvRecord, which createCoverView sets; subclasses supply the play info, trial flag,
 * permission checks, quality setter and song-click behavior.
 */
package com.dalsaria.dbmusic.model.play.cover;

import ixdetro.BaseMvCover;
import ixdetro.IPlayInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.functions.Consumer;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.databinding.LayoutControllerMvCoverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.MvOperateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.mv.MvRecord;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.mv.ui.VideoPictureQualityDialog;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.play.ui.MusicPlayActivityV1961;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayContract;
import com.dalsaria.dbmusic.model.play.ui.OverallWidthPlayPresenter;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.IReceiverGroup;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zenderex.dbmusic.ultimatetv.mv.MvInfoBean;

import data.DataManager;
import app.core2.AppCore;
import data.MvQualityHelper;

import musicplayer.MusicPlayer;

import mvp.IViewer;

import mvsource.MvDataSourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import io.reactivex.disposables.Disposable;
import com.dalsaria.utils.AppStatusUtils;
import com.dalsaria.utils.MainThreadHelper;

/**
 * Also acts as the view for UserPresenter and OverallWidthPlayPresenter, so presenter results come
 * back through onRequestPlayMode, onMvCollected and onMvUnCollected. It observes the activity
 * lifecycle only to clean up in onDestroy.
 */
@Deprecated
public abstract class BaseControllerCover extends BaseMvCover implements
        IViewer,
        OverallWidthPlayContract.IMvInfo,
        LifecycleObserver,
        View.OnClickListener,
        IReceiverGroup.OnGroupValueUpdateListener,
        View.OnKeyListener,
        MPlayProgressBar.OnProgressDragListener,
        View.OnFocusChangeListener {

    /**
     * Set once in createCoverView; every view access in this class goes through it.
     */
    public LayoutControllerMvCoverBinding binding;

    /**
     * One record object reused across MVs: initPlayRecord clears and refills it per data source,
     * while onTimerUpdate and updateDuration keep writing play time and duration into it.
     */
    public MvRecord mvRecord; // 播放记录

    /**
     * Login and MV-operate subscriptions are made in onCoverAttachedToWindow and released in
     * onCoverDetachedToWindow. The play-mode one is made in bindListeners and released there or in
     * onDestroy.
     */
    public SubscriptionManager<LoginEvent> loginEventSubscriber;
    public SubscriptionManager<PlayModeEvent> playModeEventSubscriber;
    public SubscriptionManager<MvOperateEvent> mvOperateEventSubscription;
    public Disposable mvOperateDisposable;

    public UserPresenter userPresenter;
    /**
     * Created in initView with this cover as its view; handles play-mode switching and MV collect
     * or uncollect.
     */
    public OverallWidthPlayContract.Presenter presenter;
    // 生命周期
    public Lifecycle lifecycle;

    public BaseControllerCover(Context context) {
        super(context);
        setControllerVisible(false);
        setControllerVisible(false);
    }


    @Override
    public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
        // Storing the position on every tick means saveRecord persists the latest play time.
        mvRecord.setPlayTime(currentPosition);
        updateProgress(currentPosition, duration);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // The group value may not hold a source yet; setDataSource ignores null.
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        setDataSource(dataSource);
        // Default focus target, so a back key on the progress bar has a button to return to before
        // any control has gained focus.
        focusedView = binding.layoutMvCoverPlayFl;
        // 监听登录事件
        loginEventSubscriber = RxBusHelper.registerLoginEvent();
        // requireNonNull fails fast if registration returned null; each login event resumes
        // playback through seekFromLogin.
        loginEventSubscriber.observe().subscribe(new LoginEventSubscriber(this, Objects.requireNonNull(loginEventSubscriber)));

        mvOperateEventSubscription = RxBus.getInstance().register(MvOperateEvent.class);
        mvOperateDisposable = mvOperateEventSubscription.observe()
                .subscribe(new Consumer<MvOperateEvent>() {
                    @Override
                    public void accept(MvOperateEvent event) throws Exception {
                        if (event == null) {
                            return;
                        }
                        handleMvOperate(event);
                    }
                });
    }

    @Override
    public View createCoverView(Context context) {
        // mvRecord must exist before initView runs, because initView calls updateDuration, which
        // writes into mvRecord.
        mvRecord = new MvRecord();
        View view = View.inflate(context, R.layout.layout_controller_mv_cover, null);
        binding = LayoutControllerMvCoverBinding.bind(view);
        // The context must resolve to a FragmentActivity, otherwise this cast throws; observing
        // its lifecycle is what triggers onDestroy.
        lifecycle = ((FragmentActivity) ViewHelper.getActivity(context)).getLifecycle();
        lifecycle.addObserver(this);
        initView();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the controller is hidden, a touch only shows it and is consumed; once
                // shown, touches return false and pass through.
                if (!isControllerShow()) {
                    setControllerVisible(true);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onCoverDetachedToWindow() {
        XLog.i("ControllerCover:onCoverDetachedToWindow");
        super.onCoverDetachedToWindow();

        if (loginEventSubscriber != null) {
            RxBus.getInstance().unregister(LoginEvent.class, loginEventSubscriber);
        }

        if (mvOperateEventSubscription != null) {
            RxBus.getInstance().unregister(MvOperateEvent.class, mvOperateEventSubscription);
        }

        if (mvOperateDisposable != null && !mvOperateDisposable.isDisposed()) {
            mvOperateDisposable.dispose();
        }
        // The record is saved after the listeners are released, so the last play time of the
        // current MV is kept when the cover leaves the window.
        saveRecord(mvRecord);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Runs on every bind; bindListeners also replaces the play-mode subscription.
        bindListeners();
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            groupValue.registerOnGroupValueUpdateListener(this);
        }
        resetControllerState();
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        XLog.i("ControllerCover:onReceiverUnBind");
        removeHideMessage();
        removeTimerMessage();
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
    }

    @Override
    public void onMvUnCollected(String mvId) {
        updateCollectState(mvId, false);
    }

    @Override
    public void onMvCollected(String mvId) {
        updateCollectState(mvId, true);
    }

    @Override
    public void onClick(View v) {
        // Any click while the controller is visible restarts its auto-hide countdown.
        if (isControllerShow()) {
            resetHideTimer();
        }
        if (v.getId() == R.id.layout_overall_play_song) {
            onPlaySongClick();
        } else if (v.getId() == R.id.layout_mv_cover_play_fl) {
            togglePlayState();
        } else if (v.getId() == R.id.layout_mv_cover_play_mode_fl) {
            presenter.switchPlayMode();
        } else if (v.getId() == R.id.layout_mv_cover_love_fl) {
            onLoveClick();
        } else if (v.getId() == R.id.layout_mv_cover_play_list_fl) {
            if (ClickUtils.isFastClick()) return;
            showPlayList();

        } else if (v.getId() == R.id.layout_overall_play_bitRate) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Play states -1, 0 and 5 block the quality dialog and ask the user to replay.
            int mvPlayState = getPlayState();
            if (mvPlayState == -1
                    || mvPlayState == 0
                    || mvPlayState == 5) {
                ToastUtils.showShort("请重新播放");
                return;
            }

            // The list cached from player event -99015 is reused. Otherwise a fresh list is
            // requested, and onValueUpdate shows the dialog when the "mv_picture_quality_list"
            // value arrives.
            if (getCurrentPlayInfo() != null
                    && pictureQualityList != null && !pictureQualityList.isEmpty()) {
                showPictureQualityDialog(new Object[]{getCurrentPlayInfo().getMvId(), pictureQualityList});
                return;
            }
            requestPictureQualityList();
        } else if (v.getId() == R.id.layout_mv_cover_next_fl) {
            // prepareSwitchMv runs before every next or previous request, here and in
            // handleMvOperate.
            prepareSwitchMv();
            playNext(false);
        } else if (v.getId() == R.id.layout_mv_cover_play_last_fl) {
            prepareSwitchMv();
            playPrevious();
        }
    }

    /**
     * Overrides must call super so the record is saved and an open quality dialog is closed before
     * playNext(true) runs.
     */
    @CallSuper
    public void resetCover() {
        saveRecord(mvRecord);
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        playNext(true);
    }

    /**
     * Only the play-mode subscription and the lifecycle observer are released here; login and
     * MV-operate subscriptions are released on detach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (playModeEventSubscriber != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, playModeEventSubscriber);
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * Lifecycle
     *
     * @return lifecycle
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus does not clear the field, so it always holds the last control that
            // gained focus.
            focusedView = v;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Always returns false, so keys get default handling.
        KeyCodeUtils.isKeyDown(event);
        return false;
    }

    @Override
    public View getTopContainer() {
        return binding.layoutControllerTop;
    }

    @Override
    public View getBottomContainer() {
        return binding.layoutControllerBottom;
    }

    /**
     * No-op: this cover shows no loading dialog and does not react to song collection results.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {

    }

    @Override
    public String[] filterKeys() {
        // Group-value keys whose updates arrive in onValueUpdate.
        return new String[]{
                "data_source",
                "mv_picture_quality",
                "mv_info",
                "mv_refresh",
                "mv_refresh_INFO",
                "mv_switch_quality_state",
                "mv_picture_quality_list"
        };
    }

    @Override
    public void onValueUpdate(String key, Object data) {
        if (key.equals("data_source")) {
            setDataSource((DataSource) data);
            return;
        }
        if (("mv_refresh").equals(key)) {
            // Payload layout: [0] a Long start position, [1] the MV id, [2] an Integer quality;
            // other boxed types make these casts throw. Example: {45000L, current id, 2} rebuilds
            // the current source at quality 2 and replays from 45000.
            Object[] datas = (Object[]) data;
            long mvCurrentTime = (long) datas[0];
            String mvId = (String) datas[1];
            int mvPictureQuality = (int) datas[2];
            // Refresh requests for any MV other than the one playing are ignored.
            if (getCurrentPlayInfo() != null
                    && TextUtils.equals(mvId, getCurrentPlayInfo().getMvId())) {
                Bundle bundle = BundlePool.obtain();
                DataSource dataSource = MvDataSourceHelper.createDataSource(getCurrentPlayInfo().getPlayType(),
                        getCurrentPlayInfo().getMvId(),
                        mvPictureQuality,
                        getCurrentPlayInfo().getFormSource(),
                        getCurrentPlayInfo().getDefinition());
                dataSource.setStartPos((int) mvCurrentTime);
                bundle.putSerializable("serializable_data", dataSource);
                requestPlayDataSource(bundle);
            }
            return;
        }

        // 更新画质列表
        if (("mv_picture_quality_list").equals(key)) {
            // Passed through as is; showPictureQualityDialog reads the quality list from index 1.
            Object[] pictureQualityData = (Object[]) data;
            showPictureQualityDialog(pictureQualityData);
            return;
        }

        // 切换画质
        if (("mv_switch_quality_state").equals(key)) {
            // Payload layout: [0] a Boolean switch state, [1] an Integer quality, [2] an Integer
            // position.
            Object[] datas = (Object[]) data;
            boolean switchState = (boolean) datas[0];
            int picture_quality = (int) datas[1];
            int mCurrentTimeByQuality = (int) datas[2];
            XLog.i("切换画质的状态:" + switchState + "===切换的画质:" + picture_quality + "==需要播放的位置：" + mCurrentTimeByQuality);
            if (!switchState) {
                // When the state is false, user info is refreshed first. On success the quality is
                // applied, the trial breakpoint updated and playback switched at the saved
                // position; on failure a toast reports it.
                userPresenter.requestUserInfo(new callback2.Consumer<UserBean>() {
                                                  @Override
                                                  public void call(UserBean userBean) {
                                                      setPictureQuality(picture_quality);
                                                      updateEndBreakPoint();
                                                      switchPictureQuality(picture_quality, mCurrentTimeByQuality);
                                                  }
                                              }, new VoidAction() {
                            @Override
                            public void call() {
                                ToastUtils.showShort("切换画质失败");
                            }
                        },
                        new VoidAction() {
                            @Override
                            public void call() {

                            }
                        });
            } else {
                // 设置画质
                AppCore.getInstance().getSettings().setDefaultQuality(picture_quality);
                // Also stores the raw quality in the "mv_picture_quality" group value. The saved
                // position is consumed by onPlayStateChanged at the next state 3, which seeks
                // there once and resets it to 0.
                updatePictureQualityText(picture_quality);
                // 准备播放之后再续播
                qualitySwitchPosition = mCurrentTimeByQuality;
            }
            return;
        }

        if (("mv_info").equals(key)) {
            // Toggles collection of the MV; see onMvInfoUpdated.
            onMvInfoUpdated(data);
        }
    }


    /**
     * Order matters: bindDataSource must run first so getCurrentPlayInfo returns the new MV.
     * initPlayRecord dereferences it without a null check, and the title, breakpoint and
     * permission check all read it.
     */
    public final void setDataSource(DataSource dataSource) {
        if (dataSource == null) {
            return;
        }

        // 播放信息
        bindDataSource(dataSource);
        // 播放记录
        initPlayRecord();
        // 播放模式
        onRequestPlayMode(MusicPlayer.getInstance().getPlayMode());
        // 关键点
        updateEndBreakPoint();
        // 歌曲信息
        updateTitleAndSinger(getCurrentPlayInfo());
        // Granted plays the MV from 0 at the global MV quality; denied only asks the player to
        // resume.
        checkPlayPermission(getCurrentPlayInfo(), new callback2.Consumer<Boolean>() {
            @Override
            public void call(Boolean hasPlayPer) {
                if (hasPlayPer) {
                    playMv(getCurrentPlayInfo().getMvId(), 0L, UltimateIxdeTro.getInstance().getMvQuality());
                } else {
                    requestResume(null);
                }
            }
        });
    }


    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        super.onPlayerEvent(event, bundle);
        switch (event) {
            /**
             * 播放数据源切换
             */
            case -99001:
                // Cloned before setDataSource, because initPlayRecord clears mvRecord; the clone
                // still holds the outgoing MV and is saved once the new source is set.
                MvRecord clone = mvRecord.clone();
                updateProgress(0, 0);
                // 直接替换数据源播放
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                GroupValue dataProvider = getGroupValue();
                if (dataProvider != null) {
                    // Writes the new source into the group value, which holds it from then on.
                    dataProvider.putObject("data_source", dataSource);
                }
                setDataSource(dataSource);
                saveRecord(clone);
                break;
            /**
             * 重置Cover
             */
            case -99016:
                resetCover();
                break;
            /**
             * 播放画质被设置
             */
            case -99015:
                //画质列表
                if (getCurrentPlayInfo() != null) {
                    int mvQuality = bundle.getInt("mv_picture_quality");
                    try {
                        // A failed cast is caught and leaves the previous list in place; a missing
                        // entry sets it to null.
                        pictureQualityList = (List<Integer>) bundle.getSerializable("serializable_data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean isPlayHighQuality = bundle.getBoolean("bool_data");
                    int definition = getCurrentPlayInfo().getDefinition();

                    boolean currentQueryHighQuality = MvQualityHelper.isHighQuality(mvQuality, definition);
                    boolean useHighestQuality = MvQualityHelper.isSupportHighQuality() && isPlayHighQuality;
                    // 设置画质
                    setPictureQuality(mvQuality);
                    // 画质文案更新
                    updatePictureQualityText(mvQuality);
                    // A new source is built when the requested high-quality flag disagrees with
                    // what mvQuality and definition give, or when high quality is both supported
                    // and requested; the latter uses quality 3 instead of mvQuality. Example:
                    // requested true, supported true gives quality 3 from position 0; requested
                    // false, derived false, unsupported builds nothing.
                    if (isPlayHighQuality != currentQueryHighQuality || useHighestQuality) {
                        Bundle data = BundlePool.obtain();
                        DataSource currentDataSource = MvDataSourceHelper.createDataSource(getCurrentPlayInfo().getPlayType(),
                                getCurrentPlayInfo().getMvId(),
                                useHighestQuality ? 3 : mvQuality,
                                getCurrentPlayInfo().getFormSource(),
                                getCurrentPlayInfo().getDefinition());
                        currentDataSource.setStartPos(0);
                        data.putSerializable("serializable_data", currentDataSource);
                        // Playback of the rebuilt source is posted to the UI thread.
                        MainThreadHelper.runOnUiThread(() -> {
                            playSource(data);
                        });
                    }
                } else {
                    // Without play info the cached list is dropped, so the bitrate button requests
                    // a new one.
                    pictureQualityList = null;
                }
                break;
            /**
             * 进度归零
             */
            case -99007:
                updateProgress(0, 0);
                break;
            /**
             * 播放状态变化
             */
            case -99031:
                // Off the main thread, refreshPlayState is posted and reads the play state when it
                // runs, not when the event arrived.
                if (MainThreadHelper.isMainThread()) {
                    onPlayStateChanged(getPlayState());
                } else {
                    MainThreadHelper.runOnUiThread(() -> {
                        refreshPlayState();
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiverEvent(int event, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int event, Bundle bundle) {
        super.onErrorEvent(event, bundle);
        // On any error an open quality dialog closes and the whole cover view is hidden.
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        setViewVisible(false);
    }


    private void focusPlayButton() {
        ViewHelper.requestFocus(binding.layoutMvCoverPlayFl);
    }

    /**
     * 播放按钮尚未完成布局时延迟请求焦点
     */
    public final void requestPlayButtonFocus() {
        if (getView() != null) {
            // A zero height means the button is not laid out yet; focus is retried once after 300
            // ms, and that retry does not recheck the height.
            if (binding.layoutMvCoverPlayFl.getHeight() == 0) {
                getView().postDelayed(() -> focusPlayButton(), 300L);
            } else {
                ViewHelper.requestFocus(binding.layoutMvCoverPlayFl);
            }
        }
    }

    /**
     * Seek target held across a quality switch; 0 means none pending, so a switch made at position
     * 0 adds no seek.
     */
    public int qualitySwitchPosition;

    /**
     * 播放状态变化
     */
    public final void onPlayStateChanged(int playState) {
        // In play state 3 the play button gets stop() and MusicPlayer is paused if it is playing.
        // Any pending quality-switch position is then sought and cleared, so it applies once.
        if (playState == 3) {
            binding.layoutMvCoverPlayFl.stop();
            if (MusicPlayer.getInstance().isPlaying()) {
                MusicPlayer.getInstance().pause();
            }
            if (qualitySwitchPosition != 0) {
                XLog.i("需要续播：mCurrentTimeByQuality：" + qualitySwitchPosition);
                requestSeek(qualitySwitchPosition);
                qualitySwitchPosition = 0;
            }
        } else {
            // States 5, -1, -2 and 6 discard a pending position; other states keep it for a later
            // state 3.
            if (playState == 5 || playState == -1 || playState == -2 || playState == 6) {
                qualitySwitchPosition = 0;
            }
            binding.layoutMvCoverPlayFl.start();
        }
    }

    private void refreshPlayState() {
        onPlayStateChanged(getPlayState());
    }

    /**
     * 播放模式改变更新
     */
    @Override
    public void onRequestPlayMode(int playMode) {
        // Off the main thread this reposts itself. On it, mode 1 picks the danqu icons, mode 3 the
        // suiji icons, and mode 2 and any other value the xunhuan icons.
        if (MainThreadHelper.isMainThread()) {
            if (playMode == 1) {
                binding.layoutMvCoverPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_danqu_nor, R.drawable.icon_player_danqu_foc);
            } else if (playMode == 3) {
                binding.layoutMvCoverPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_suiji_nor, R.drawable.icon_player_suiji_foc);
            } else if (playMode == 2) {
                binding.layoutMvCoverPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
            } else {
                binding.layoutMvCoverPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
            }
        } else {
            MainThreadHelper.runOnUiThread(() -> {
                onPlayModeRequested(playMode);
            });
        }
    }

    private void onPlayModeRequested(int playMode) {
        onRequestPlayMode(playMode);
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        // Negative positions show as 0; only the time text changes, not the bar.
        updateCurrentTime((int) Math.max(currentPosition, 0L));
    }

    /**
     * 快退
     */
    @Override
    public void onProgressBack() {
        XLog.i("progressBack");
        // The seek preview starts from the progress bar's current value and maximum, so back and
        // forward step from the real position. onProgressStop hides it and seeks to its value.
        binding.layoutMvCoverSeekView.setVisibility(View.VISIBLE);
        binding.layoutMvCoverSeekView.setCurrent(binding.layoutMvCoverProgressBar.getCurrent());
        binding.layoutMvCoverSeekView.setMax(binding.layoutMvCoverProgressBar.getMax());
        binding.layoutMvCoverSeekView.back();
    }

    /**
     * 快进
     */
    @Override
    public void onProgressForward() {
        XLog.i("progressForward");
        binding.layoutMvCoverSeekView.setVisibility(View.VISIBLE);
        binding.layoutMvCoverSeekView.setCurrent(binding.layoutMvCoverProgressBar.getCurrent());
        binding.layoutMvCoverSeekView.setMax(binding.layoutMvCoverProgressBar.getMax());
        binding.layoutMvCoverSeekView.forward();

    }

    /**
     * 拖动进度停止
     */
    @Override
    public void onProgressStop() {
        XLog.i("progressStop");
        binding.layoutMvCoverSeekView.setVisibility(View.GONE);
        binding.layoutMvCoverSeekView.stop();
        long progress = binding.layoutMvCoverSeekView.getCurrent();
        XLog.i("progressStop current " + progress);
        seekTo(progress);
    }

    /**
     * The last quality passed to updatePictureQualityText, before any trial override; the login
     * handler resumes with it.
     */
    public int currentPictureQuality;

    public View focusedView;

    /**
     * Filled by player event -99015; null or empty makes the bitrate button request a new list.
     */
    public List<Integer> pictureQualityList;
    /**
     * At most one dialog is shown at a time; it is closed by resetCover and onErrorEvent.
     */
    public VideoPictureQualityDialog qualityDialog;

    public final void showPictureQualityDialog(Object[] pictureQualityData) {
        try {
            if (getCurrentPlayInfo() == null) {
                ToastUtils.showShort("错误");
                return;
            }

            // Index 1 must hold an ArrayList<Integer>; a wrong payload throws, and like every
            // exception in this method it is caught and printed.
            List<Integer> mvPictureQualityList = (ArrayList<Integer>) pictureQualityData[1];
            if (mvPictureQualityList.isEmpty()) {
                return;
            }

            if (qualityDialog != null && qualityDialog.isShowing()) {
                return;
            }
            // The tag is written by updatePictureQualityText. Without an Integer tag the selection
            // defaults to -1 in trial play and 0 otherwise.
            Object tag = binding.layoutOverallPlayBitRate.getTag();
            int selectQuality;
            if (tag instanceof Integer) {
                selectQuality = (int) tag;
            } else {
                selectQuality = isTrialPlay() ? -1 : 0;
            }

            // When high quality is unsupported and the selection is -1, a toast is shown and
            // switch permission is checked. Granted replays at the current progress; denied keeps
            // the current quality.
            if (!MvQualityHelper.isSupportHighQuality()
                    && selectQuality == -1) {
                ToastUtils.showShort(ResourceUtils2.getStringSafe(R.string.mv_not_support_switch));
                String mvId = getCurrentPlayInfo().getMvId();
                // The position is captured now, so a granted switch replays from where the user
                // opened the dialog.
                int currentTime = (int) binding.layoutMvCoverProgressBar.getCurrent();
                checkQualitySwitchPermission(mvId, currentTime, new callback2.Consumer<Boolean>() {
                    @Override
                    public void call(Boolean hasSwitchPers) {
                        if (hasSwitchPers) {
                            playMv(mvId, currentTime, UltimateIxdeTro.getInstance().getMvQuality());
                        } else {
                            // 无切换权限时保持当前画质
                        }
                    }
                });
                return;
            }

            // 按值移除画质 0，而非按下标
            Integer noneQuality = 0;
            // Mutates the passed list, which on the bitrate-button path is pictureQualityList
            // itself. Example: [0, 1, 2] becomes [1, 2]; [0, 2] is kept, since it has no 1.
            if (mvPictureQualityList.contains(1)) {
                mvPictureQualityList.remove(noneQuality);
            }
            qualityDialog = new VideoPictureQualityDialog(getContext(), selectQuality, mvPictureQualityList);
            // A true result resumes and false pauses. A selection switches quality at the progress
            // bar position, and any dismissal resumes.
            qualityDialog.setOnQualityListener(enable -> {
                        onQualityDialogResult(enable);
                    },
                    selected -> {
                        onQualitySelected(selected);
                    });
            qualityDialog.setOnDismissListener(dialogInterface -> {
                onQualityDialogDismiss(dialogInterface);
            });
            qualityDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onQualitySelected(Integer quality) {
        updateCurrentTime(0);
        // The position comes from the progress bar, because updateCurrentTime(0) has just zeroed
        // currentPosition.
        switchPictureQuality(quality, (int) binding.layoutMvCoverProgressBar.getCurrent());
    }

    private void onQualityDialogResult(Boolean result) {
        if (result) {
            requestResume(null);
        } else {
            requestPause(null);
        }
    }

    private void onQualityDialogDismiss(DialogInterface dialogInterface) {
        requestResume(null);
    }

    private void playSource(Bundle data) {
        requestPlayDataSource(data);
    }

    /**
     * All eight controls share this cover as click and focus listener; onClick dispatches by view
     * id.
     */
    public final void bindListeners() {
        binding.layoutMvCoverLoveFl.setOnClickListener(this);
        binding.layoutOverallPlaySong.setOnClickListener(this);
        binding.layoutMvCoverPlayFl.setOnClickListener(this);
        binding.layoutMvCoverPlayModeFl.setOnClickListener(this);
        binding.layoutMvCoverPlayListFl.setOnClickListener(this);
        binding.layoutOverallPlayBitRate.setOnClickListener(this);
        binding.layoutMvCoverNextFl.setOnClickListener(this);
        binding.layoutMvCoverPlayLastFl.setOnClickListener(this);

        binding.layoutMvCoverLoveFl.setOnFocusChangeListener(this);
        binding.layoutOverallPlaySong.setOnFocusChangeListener(this);
        binding.layoutMvCoverPlayFl.setOnFocusChangeListener(this);
        binding.layoutMvCoverPlayModeFl.setOnFocusChangeListener(this);
        binding.layoutMvCoverPlayListFl.setOnFocusChangeListener(this);
        binding.layoutOverallPlayBitRate.setOnFocusChangeListener(this);
        binding.layoutMvCoverNextFl.setOnFocusChangeListener(this);
        binding.layoutMvCoverPlayLastFl.setOnFocusChangeListener(this);

        binding.layoutMvCoverProgressBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back key-down on the progress bar returns focus to the last focused control
                // and is consumed; every other key passes on.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isBackKey(keyCode)) {
                        ViewHelper.requestFocus(focusedView);
                        return true;
                    }
                }
                return false;
            }
        });
        binding.layoutMvCoverProgressBar.setProgressDrag(this);

        // 监听PlayMode切换
        if (playModeEventSubscriber != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, playModeEventSubscriber);
        }
        // Observed on the main scheduler, so onRequestPlayMode normally updates the icon without
        // reposting.
        playModeEventSubscriber = RxBusHelper.registerPlayModeEvent();
        // This runs on every receiver bind; the previous subscriber is unregistered first, and
        // onDestroy unregisters the one held in the field.
        playModeEventSubscriber.observe()
                .observeOn(scheduler.Schedulers.main())
                .subscribe(new PlayModeEventSubscriber(this, Objects.requireNonNull(playModeEventSubscriber)));

    }

    public final void initView() {
        userPresenter = new UserPresenter<>(this);
        presenter = new OverallWidthPlayPresenter(this);

        binding.layoutMvCoverPlayFl.setFilterMenu(false);
        binding.layoutMvCoverPlayLastFl.setFilterMenu(false);
        binding.layoutMvCoverLoveFl.setFilterMenu(false);
        binding.layoutMvCoverNextFl.setFilterMenu(false);
        binding.layoutMvCoverPlayModeFl.setFilterMenu(false);
        binding.layoutMvCoverPlayListFl.setFilterMenu(false);
        binding.layoutOverallPlaySong.setFilterMenu(false);
        binding.layoutOverallPlayBitRate.setFilterMenu(false);

        // Starts from a placeholder of 0 elapsed and 100 total; updateDuration also writes that
        // 100 into mvRecord.
        binding.layoutMvCoverPlayFl.start();

        updateCurrentTime(0);
        updateDuration(100);
    }

    public final void updateTitleAndSinger(IPlayInfo iPlayInfo) {
        if (MainThreadHelper.isMainThread()) {
            // Null play info shows empty title and singer; off the main thread the call is
            // reposted to it.
            binding.layoutMvCoverTitle.setText(iPlayInfo == null ? "" : iPlayInfo.title());
            binding.layoutMvCoverTitle.startMarquee();
            binding.layoutMvCoverSinger.setText(iPlayInfo != null ? iPlayInfo.subTitle() : "");
            binding.layoutMvCoverSinger.startMarquee();
        } else {
            MainThreadHelper.runOnUiThread(() -> {
                updateTitleAndSingerLater(iPlayInfo);
            });
        }
    }

    public final void updateProgress(int currentPosition, int duration) {
        if (MainThreadHelper.isMainThread()) {
            // Runs on the main thread directly; otherwise it reposts itself with the same values.
            updateProgressBar(currentPosition, duration);
            updateCurrentTime(currentPosition);
            updateDuration(duration);
        } else {
            MainThreadHelper.runOnUiThread(() -> {
                updateProgressLater(currentPosition, duration);
            });
        }
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(2);
    }

    /**
     * Clone of the last record written to the database, used by saveRecord to skip repeats.
     */
    public MvRecord historyRecord;

    public final void initPlayRecord() {
        if (mvRecord == null) {
            mvRecord = new MvRecord();
        }

        // Cleared and refilled for each data source; lvt is stamped with the current time and the
        // accompany id is left empty.
        mvRecord.clear();
        IPlayInfo iPlayInfo = getCurrentPlayInfo();
        mvRecord.setMvId(iPlayInfo.getMvId());
        mvRecord.setLvt(System.currentTimeMillis());
        mvRecord.setMvName(iPlayInfo.getMvName());
        mvRecord.setSingerId(iPlayInfo.getSingerId());
        mvRecord.setSongId(iPlayInfo.getSongId());
        mvRecord.setSingerName(iPlayInfo.getSingerName());
        mvRecord.setAccompanyId("");
    }


    /**
     * Skips a record with an empty MV id, one with the same MV id as the last saved record, or one
     * with the same lvt; otherwise a clone is inserted. Example: playing A, then B, then A saves
     * three rows, while saving A twice in a row saves one.
     */
    public final void saveRecord(MvRecord record) {
        if (TextUtils.isEmpty(record.getMvId())) {
            return;
        }

        if (historyRecord != null) {
            if (TextUtils.equals(historyRecord.getMvId(), record.getMvId())) {
                return;
            }
            if (historyRecord.getLvt() == record.getLvt()) {
                return;
            }
        }
        // A clone is stored, so later writes to mvRecord do not change historyRecord.
        historyRecord = record.clone();
        DataManager.getInstance().getDatabase().getMvRecordDao().insert(historyRecord);
    }


    public final void setProgressVisible(boolean show) {
        ViewHelper.setVisible(binding.layoutMvCoverProgressBar, show);
    }

    public void refreshCover() {
    }

    public final void setViewVisible(boolean visible) {
        if (MainThreadHelper.isMainThread()) {
            ViewHelper.setVisible(getView(), visible);
        } else {
            MainThreadHelper.runOnUiThread(() -> {
                setViewVisibleLater(visible);
            });
        }
    }

    public final void updatePictureQualityText(int pictureQualityType) {
        if (MainThreadHelper.isMainThread()) {
            XLog.d("UltimatetvPlayer:setCurrentPictureQuality:" + pictureQualityType);
            // The raw quality is kept before the trial override. Example: quality 2 in trial play
            // stores 2 here and in the group value, while the label and tag use QUALITY_NAMES
            // entry -1.
            this.currentPictureQuality = pictureQualityType;
            if (isTrialPlay()) {
                pictureQualityType = -1;
            }
            String pictureQualityName = MvQualityHelper.QUALITY_NAMES.get(pictureQualityType);
            binding.layoutOverallPlayBitRate.setText(pictureQualityName);
            binding.layoutOverallPlayBitRate.setTag(pictureQualityType);
            getGroupValue().putInt("mv_picture_quality", currentPictureQuality);
        } else {
            // Copied into a local so the posted lambda captures the value as passed.
            int quality = pictureQualityType;
            MainThreadHelper.runOnUiThread(() -> {
                updatePictureQualityTextLater(quality);
            });
        }
    }

    /**
     * Requests the opposite of the current collect tag. MvInfoBean fields are used when they carry
     * a non-empty MV id; otherwise the current play info is used.
     */
    public final void onMvInfoUpdated(Object data) {
        if (getCurrentPlayInfo() == null) {
            return;
        }

        Object tag = binding.layoutMvCoverLoveFl.getTag(R.id.collect_id);
        boolean isCollected = false;
        if (tag != null && tag instanceof Boolean) {
            isCollected = (Boolean) tag;
        }
        MvInfoBean mvInfoBean = (MvInfoBean) data;
        if (mvInfoBean != null && mvInfoBean.getMv() != null && !TextUtils.isEmpty(mvInfoBean.getMv().getMvId())) {
            presenter.collectMvFromContext(getContext(),
                    !isCollected,
                    mvInfoBean.getMv().getMvId(),
                    mvInfoBean.getMv().getMvName(),
                    mvInfoBean.getMv().getMvImg(),
                    mvInfoBean.getMv().getSingerId(),
                    mvInfoBean.getMv().getSingerName());
        } else {
            presenter.collectMvFromContext(getContext(),
                    !isCollected,
                    getCurrentPlayInfo().getMvId(),
                    getCurrentPlayInfo().getMvName(),
                    getCurrentPlayInfo().getMvImg(),
                    getCurrentPlayInfo().getSingerId(),
                    getCurrentPlayInfo().getSingerName());
        }
    }

    /**
     * Static helpers through which LoginEventSubscriber reads the quality and resumes playback.
     */
    public static int getCurrentPictureQuality(BaseControllerCover baseControllerCover) {
        return baseControllerCover.currentPictureQuality;
    }

    public static void seekFromLogin(BaseControllerCover baseControllerCover, long currentPlayPosition, int playPictureQuality) {
        baseControllerCover.seekToPosition(currentPlayPosition, playPictureQuality);

    }

    public final void seekToPosition(long currentPlayPosition, int playPictureQuality) {
        // The quality is applied even when no replay happens, and the trial breakpoint is updated
        // at the end either way.
        setPictureQuality(playPictureQuality);
        if (getCurrentPlayInfo() != null) {
            boolean isForeground = AppStatusUtils.isAppForeground();
            Activity activity = ActivityUtils.getTopActivity();
            // 仅在前台且位于播放页时续播
            if (isForeground
                    && (activity.getClass() == MusicPlayActivityV1961.class
                    || activity.getClass() == MVPlayOnlyActivity.class)) {
                playMv(getCurrentPlayInfo().getMvId(), currentPlayPosition, playPictureQuality);
            }
        }
        updateEndBreakPoint();
    }

    public static void applyPictureQuality(BaseControllerCover baseControllerCover, int playPictureQuality) {
        baseControllerCover.updatePictureQualityText(playPictureQuality);
    }

    public final void updateEndBreakPoint() {
        if (isTrialPlay()) {
            // Trial play caps the bar at 60000 ms; 0 is passed otherwise.
            binding.layoutMvCoverProgressBar.setEndBreakPoint(60000L);
        } else {
            binding.layoutMvCoverProgressBar.setEndBreakPoint(0L);
        }
    }

    public final void updateDuration(int duration) {
        // Also records the duration in mvRecord, so the saved history has it.
        mvRecord.setDuration(duration);
        binding.layoutMvCoverTotalTime.setText(TimeUtils.formatDuration(duration));
    }

    public int currentPosition;

    public final void updateCurrentTime(int progress) {
        // Remembered for seekByOffset, which offsets from this value.
        currentPosition = progress;
        binding.layoutMvCoverCurrentTime.setText(TimeUtils.formatDuration(progress));
    }

    public final void updateProgressBar(int currentPositon, int duration) {
        // A duration of 0 or less falls back to a maximum of 100, so the bar always has a range.
        binding.layoutMvCoverProgressBar.setMax(duration <= 0 ? 100L : duration);
        binding.layoutMvCoverProgressBar.setCurrent(currentPositon);
    }

    private void setViewVisibleLater(boolean visible) {
        ViewHelper.setVisible(getView(), visible);
    }

    private void updatePictureQualityTextLater(int pictureQualityType) {
        updatePictureQualityText(pictureQualityType);
    }

    private void updateTitleAndSingerLater(IPlayInfo iPlayInfo) {
        updateTitleAndSinger(iPlayInfo);
    }

    private void updateProgressLater(int currentPosition, int duration) {
        updateProgress(currentPosition, duration);
    }

    public void updateCollectState(String mvId, boolean isCollected) {
        try {
            // With no play info, or a result for another MV, the button shows uncollected and the
            // tag is false.
            if (getCurrentPlayInfo() == null || !TextUtils.equals(mvId, getCurrentPlayInfo().getMvId())) {
                binding.layoutMvCoverLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
                binding.layoutMvCoverLoveFl.setTag(R.id.collect_id, false);
                return;
            }
            if (isCollected) {
                binding.layoutMvCoverLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
            } else {
                binding.layoutMvCoverLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
            }
            // onLoveClick and onMvInfoUpdated read this tag as the current collect state.
            binding.layoutMvCoverLoveFl.setTag(R.id.collect_id, isCollected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onLoveClick() {
        if (getCurrentPlayInfo() == null) {
            return;
        }

        Object tag = binding.layoutMvCoverLoveFl.getTag(R.id.collect_id);
        boolean isCollected = false;
        if (tag != null && tag instanceof Boolean) {
            isCollected = (Boolean) tag;
        }
        // Uncollect goes straight to the presenter; collect is sent as receiver event -1114
        // carrying the MV id.
        if (isCollected) {
            presenter.unCollectMv(getContext(), getCurrentPlayInfo().getMvId());
        } else {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", getCurrentPlayInfo().getMvId());
            notifyReceiverEvent(-1114, bundle);
        }
    }

    @Override
    public void onProgressDrag(long progress) {
        // Each drag step restarts the auto-hide timer and seeks immediately.
        resetHideTimer();
        seekTo(progress);
    }

    public final void seekTo(long progress) {
        // Negative targets clamp to 0; nothing happens without play info.
        long toPosition = Math.max(progress, 0L);
        if (getCurrentPlayInfo() == null) {
            return;
        }

        // 判断试看时长，禁止跳转
        if (isTrialPlay()) {
            // In trial play, a target past 60000 ms pauses and checks seek permission; granted
            // replays the MV from the target, denied resumes. Example: 90000 checks permission;
            // 30000, or exactly 60000, seeks directly.
            if (60000L < toPosition) {
                requestPause(null);
                checkSeekPermission(getCurrentPlayInfo(), new callback2.Consumer<Boolean>() {
                    @Override
                    public void call(Boolean hasSeekPers) {
                        if (hasSeekPers) {
                            playMv(getCurrentPlayInfo().getMvId(), toPosition, UltimateIxdeTro.getInstance().getMvQuality());
                        } else {
                            requestResume(null);
                        }
                    }
                });
            } else {
                requestSeek((int) toPosition);
            }
        } else {
            requestSeek((int) toPosition);
        }
    }


    /**
     * 处理当前接收的 MV 操作事件
     *
     * @param mvOperateEvent 事件对象
     */
    public final void handleMvOperate(MvOperateEvent mvOperateEvent) {
        int eventType = mvOperateEvent.getType();
        // Unlisted types are ignored; type 12 is ignored without play info.
        switch (eventType) {
            case 1:
                requestPause(null);
                break;
            case 2:
                requestResume(null);
                break;
            case 3:
                requestStop(null);
                break;
            case 4:
                prepareSwitchMv();
                playNext(false);
                break;
            case 5:
                prepareSwitchMv();
                playPrevious();
                break;
            case 7:
                presenter.switchPlayMode();
                break;
            case 19:
                showPlayList();
                break;
            // Both types share seekByOffset; the type string picks the direction.
            case 9:
            case 10:
                //获取左右移动的时间偏移量
                seekByOffset(mvOperateEvent.getUri(), String.valueOf(eventType));
                break;
            case 11:
                //获取快进的时间
                seekToUriTime(mvOperateEvent.getUri());
                break;
            // Same collect path as onLoveClick, sending receiver event -1114 with the MV id.
            case 12:
                if (getCurrentPlayInfo() != null) {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putString("string_data", getCurrentPlayInfo().getMvId());
                    notifyReceiverEvent(-1114, bundle);
                }
                break;
            case 13:
                if (getCurrentPlayInfo() != null) {
                    presenter.unCollectMv(getContext(), getCurrentPlayInfo().getMvId());
                }
                break;
            default:
                break;
        }
    }

    public final boolean seekByOffset(Uri uri, String type) {
        if (getCurrentPlayInfo() == null) {
            return false;
        }

        if (uri == null) {
            return false;
        }
        String time = uri.getQueryParameter("time");
        // Defaults to a 10000 ms offset; a missing or unparsable "time" keeps the default. Type
        // "9" adds the offset and any other type subtracts it. Example: type 10 at 30000 with no
        // time gives 20000; a negative result is clamped to 0 by seekTo.
        long progressOffset = 10 * 1000L;
        try {
            if (!TextUtils.isEmpty(time)) {
                progressOffset = Long.parseLong(time);
            }
        } catch (NumberFormatException e) {
        }
        seekTo(TextUtils.equals(type, String.valueOf(9)) ?
                currentPosition + progressOffset : currentPosition - progressOffset);
        return false;
    }

    public final boolean seekToUriTime(Uri uri) {
        if (getCurrentPlayInfo() == null) {
            return false;
        }

        if (uri == null) {
            return false;
        }
        String time = uri.getQueryParameter("time");
        // A missing "time" is logged and returns true. An unparsable value or 0 returns false
        // without seeking; any other value is passed to seekTo as the target.
        if (TextUtils.isEmpty(time)) {
            Log.e("AbsBaseControllerCover", "快进到某一分钟的参数错误,缺少TIME");
            return true;
        }

        long progressSecondsOffset = 0;
        try {
            if (!TextUtils.isEmpty(time)) {
                progressSecondsOffset = Long.parseLong(time);
            }
        } catch (NumberFormatException e) {
            progressSecondsOffset = 0;
        }
        if (progressSecondsOffset == 0) {
            return false;
        }
        seekTo(progressSecondsOffset);
        return false;
    }

    /**
     * Each check reports through the callback: true continues playback at the target, false
     * resumes or keeps the current state.
     */
    public abstract void checkSeekPermission(IPlayInfo playInfo, callback2.Consumer<Boolean> callback);

    public abstract void checkPlayPermission(IPlayInfo playInfo, callback2.Consumer<Boolean> callback);

    /**
     * May return null; most callers check for that, while initPlayRecord and setDataSource rely on
     * bindDataSource having set it.
     */
    public abstract IPlayInfo getCurrentPlayInfo();

    public abstract boolean isTrialPlay();

    public abstract void bindDataSource(DataSource dataSource);

    public abstract void onPlaySongClick();

    /**
     * Called with the new quality before playback restarts in the switch, login and player-event
     * paths.
     */
    public abstract void setPictureQuality(int pictureQuality);
}
