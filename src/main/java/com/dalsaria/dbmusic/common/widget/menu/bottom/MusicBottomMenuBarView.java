/*
 * Renders the music player's bottom control bar and routes its clicks, focus changes and
 * remote-key presses to a presenter, dialogs, analytics and registered listeners. initData must
 * run first: it creates the presenter and then subscribes to play-status, login and play-mode
 * events from the RxBus. Play-status events go to the presenter, which calls back into
 * updateCurrentSong, updateProgress and the other view methods to redraw song text, progress,
 * break points and icons. The current song is cached in mSongBean and matched against progress
 * events. The three subscriptions stay open until the view is detached from its window.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.common.widget.menu.bottom.contract.MusicBottomMenuBarContract;
import com.dalsaria.dbmusic.common.widget.menu.bottom.contract.MusicBottomMenuBarPresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.play.ui.PlayListDialogFragment;
import com.dalsaria.dbmusic.model.play.ui.RelatedDialog;
import com.dalsaria.dbmusic.model.play.ui.dialog.SwitchAccOperateDialog;
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetDialog;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.zenderex.loading.dialog.LoadingDialog;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.dialog.LoadingDialogFactory;
import app.image.ImageLoader;
import player.PlayerManager;
import app.report3.AnalyticsReporter;
import app.report3.FromTypeNames;
import app.rx.RxBus;
import app.rx.SafeSubscriber;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import data.paging.DataSource2;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 音乐底部tab条
 */
public class MusicBottomMenuBarView extends BaseBottomMenuBarView implements MusicBottomMenuBarContract.IMusicBottomMenuBarView {
    private static final String TAG = "MusicBottomMenuBarView";
    /**
     * Held only so that requestPlayList can dismiss the previous list before showing a new one; it
     * is dropped on detach.
     */
    private PlayListDialogFragment mPlayListDialogFragment;
    private SwitchAccOperateDialog mSwitchAccOperateDialog;
    /**
     * The song the bar currently shows. loadData sets it, the reset states in updateCurrentSong
     * clear it, and updateProgress compares its id with each event's song to decide between a
     * normal update and a reload.
     */
    private SongBean mSongBean;

    /**
     * Told true when the related-video or music-set dialog opens and false when its hide callback
     * fires.
     */
    private OnRelateVideoStatusListener mMenuBarRelateVideoListener;
    /**
     * Receives a ContentVm code for every handled button click; it may be null, so each use is
     * null-checked.
     */
    private OnBottomMenuBarListener mMenuBarClickListener;
    private MusicBottomMenuBarPresenter mMusicMenuBarPresenter;
    /**
     * Run when the up key is pressed on the bar; onKey consumes that key whether or not a listener
     * is set.
     */
    private VoidAction mKeyUpListener;
    /**
     * Each subscription field is kept so onDetachedFromWindow can unregister it from the RxBus
     * under the same event class.
     */
    private SubscriptionManager<PlayStatusChangedEvent> mRxBusSubscription;
    private SubscriptionManager<LoginEvent> mLoginSubscription;
    private SubscriptionManager<PlayModeEvent> mPlayModeEventRxBusSubscription;

    public MusicBottomMenuBarView(@NonNull Context context) {
        super(context);
    }

    public MusicBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 格式化时间(将毫秒数换算成xx:xx的形式)
     *
     * @param duration 毫秒数
     * @return xx:xx
     */
    public static String formatDuration(long duration) {
        // Integer division drops the milliseconds. For example, 3,725,000 ms gives 3725 s, 62
        // minutes, 1 hour, 2 remaining minutes and 5 seconds, so "01:02:05". 65,000 ms gives
        // "01:05", and 0 gives "00:00".
        long time = duration / 1000;
        long minute = time / 60;
        long hour = minute / 60;
        long curMinute = minute % 60;
        long curSecond = time % 60;
        StringBuilder sb = new StringBuilder();
        // The "00" pattern pads each field to at least two digits, but it does not cap them, so an
        // hour count of 100 prints as "100".
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("00");
        // The hour field appears only when at least one full hour has passed. Shorter durations
        // stay in the two-field mm:ss form.
        if (hour != 0) {
            sb.append(df.format(hour)).append(":").append(df.format(curMinute)).append(":").append(df.format(curSecond));
        } else {
            sb.append(df.format(curMinute)).append(":").append(df.format(curSecond));
        }
        return sb.toString();
    }

    /**
     * 初始化此类监听
     */
    private void initThisListener() {
        // Events are delivered on the main scheduler because the handlers update views.
        mRxBusSubscription = RxBus.getInstance().register(PlayStatusChangedEvent.class);
        mRxBusSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new SafeSubscriber<PlayStatusChangedEvent>() {
                    @Override
                    public void doOnNext(PlayStatusChangedEvent playStatusChangedEvent) {
                        int type = playStatusChangedEvent.getType();
                        // Type 1 means a state change and type 2 a progress tick. Other types are
                        // ignored.
                        if (type == 1) {
                            // 状态改变
                            mMusicMenuBarPresenter.onPlayStatusChanged(playStatusChangedEvent);
                        } else if (type == 2) {
                            // 进度条进度更新
                            mMusicMenuBarPresenter.onProgressChanged(playStatusChangedEvent);
                        }
                    }
                });

        // A drag on the bar seeks through the presenter. onProgress is a deliberate no-op, so
        // intermediate drag positions do not touch the player.
        mBottomMenuBarBinding.progressBar.setProgressDrag(new MPlayProgressBar.ProgressDragListener() {
            @Override
            public void onSeekTo(long currentPosition) {
                mMusicMenuBarPresenter.seekTo(getContext(), currentPosition);
            }

            @Override
            public void onProgress(long current, long max) {

            }
        });
        // After any login event the play-mode icon is redrawn from the player's current mode.
        mLoginSubscription = RxBus.getInstance().register(LoginEvent.class);
        mLoginSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new SafeSubscriber<LoginEvent>() {
                    @Override
                    public void doOnNext(LoginEvent loginEvent) {
                        // 更新播放模式
                        updatePlayMode(PlayerManager.getInstance().getPlayMode());
                    }
                });
        // Play-mode events carry the new mode directly, so the player is not re-queried here.
        mPlayModeEventRxBusSubscription = RxBusHelper.observePlayModeEvent();
        mPlayModeEventRxBusSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new SafeSubscriber<PlayModeEvent>() {
                    @Override
                    public void doOnNext(PlayModeEvent playModeEvent) {
                        // 更新播放模式
                        updatePlayMode(playModeEvent.getMode());
                    }
                });
    }


    /**
     * 修改搜藏状态
     */
    private void modifyViewState(SongBean songBean) {
        // 判断是否收藏该音乐
        boolean collected;
        // When the song has a song-info object, its collected state is looked up from that;
        // otherwise the song itself is passed to isCollected, which may also be null.
        if (songBean != null && songBean.getSongInfoBean() != null) {
            collected = UserHelper.isSongInfoCollected(songBean.getSongInfoBean());
        } else {
            collected = UserHelper.isCollected(songBean);
        }
        // 是否收藏
        if (collected) {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heartfill_unfoc,
                    R.drawable.icon_bottom_menu_heartfill_foc);
        } else {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heart_unfoc,
                    R.drawable.icon_bottom_menu_heart_foc);
        }
        // 设置tag
        mBottomMenuBarBinding.collectView.setTag(R.id.collect_id, collected);
    }

    /**
     * 上报日志
     */
    private void record(String way) {
        // Builds a click report for the dbyy_music_play topic with the given function name, the
        // data source's type and type name, and the current song's id and name. Empty strings are
        // used when no song is playing.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction(way)
                .setActionClick()
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }

    /**
     * 上报日志
     */
    private void recordPlayAndPause() {
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper recordWrapper = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_music_play");
        // The function name comes from the player's state when this runs. onClick calls this after
        // requestPlayOrPause, so it reflects the state at that moment.
        if (PlayerManager.getInstance().isPlaying()) {
            recordWrapper.setFunction("pause");
        } else {
            recordWrapper.setFunction("play");
        }
        recordWrapper.setActionClick()
                .addMusicPlayTYpe()
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(songBean == null ? "" : songBean.getSongId())
                .addContentName(songBean == null ? "" : songBean.getSongName())
                .submit();
    }

    /**
     * 请求添加歌单
     */
    private void requestAddSongList() {
        // A null data source sends an empty id to the add-to-song-list dialog. The dialog callback
        // is an empty no-op.
        DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
        AppConfigManager.getInstance().getSongService().showAddSongListDialog(
                getContext(),
                null == dataSource ? "" : dataSource.id(),
                PlayerManager.getInstance().getCurrentSong(),
                new Consumer<BaseDialog>() {
                    @Override
                    public void call(BaseDialog baseDialog) {

                    }
                });
        AnalyticsReporter.getInstance().reportIdEvent("controller", "add_to_songlist");
        record("add_to_songlist");
    }

    /**
     * 设置进度条最大值
     */
    private void setDuration(long duration) {
        // setMax is called only when the value differs, which avoids redundant updates on every
        // progress tick.
        if (mBottomMenuBarBinding.progressBar.getMax() != duration) {
            mBottomMenuBarBinding.progressBar.setMax(duration);
        }
    }

    /**
     * 设置进度
     */
    private void setPlayProgress(long curProgress, long duration) {
        // The first three calls only increment the bar's interceptor count and return. For
        // example, counts 0, 1 and 2 become 1, 2 and 3, and only a call that finds 3 or more
        // updates the bar. Where the count is reset is not handled here.
        int interceptorCount = mBottomMenuBarBinding.progressBar.getInterceptorCount();
        if (interceptorCount < 3) {
            mBottomMenuBarBinding.progressBar.setInterceptorCount(++interceptorCount);
            return;
        }
        // 判断进度条最大值
        setDuration(duration);
        // Because setDuration has just made max equal to duration, progress is roughly curProgress
        // scaled to the bar. With max 200000 and current 50000 it is 50000, which is in range. It
        // serves only as a range check: setCurrent is given curProgress itself.
        int progress = (int) (mBottomMenuBarBinding.progressBar.getMax() * (curProgress / (float) duration));
        if (progress >= 0 && progress <= mBottomMenuBarBinding.progressBar.getMax()) {
            mBottomMenuBarBinding.progressBar.setCurrent(curProgress);
        }
        // Both labels are set even when the range check skips moving the bar.
        mBottomMenuBarBinding.tvDuration.setText(formatDuration(duration));
        mBottomMenuBarBinding.tvCurrentTime.setText(formatDuration(curProgress));
    }

    /**
     * 初始化
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The presenter is created before anything else because the listeners and loaders below
        // call it.
        mMusicMenuBarPresenter = new MusicBottomMenuBarPresenter(MusicBottomMenuBarView.this);
        mMusicMenuBarPresenter.switchPlayMode(false);
        // loadData ignores a null song. In that case the fallback below fills mSongBean from the
        // player so initProgress still gets the current song, if there is one.
        loadData(PlayerManager.getInstance().getCurrentSong());
        // The subscriptions are registered after the first load, so events arriving from then on
        // go to an already-built presenter.
        initThisListener();
        updatePlayOrPause();
        if (mSongBean == null) {
            mSongBean = PlayerManager.getInstance().getCurrentSong();
        }
        initProgress(mSongBean);
    }

    /**
     * init seekBar
     */
    public void initProgress(SongBean songBean) {
        // A null song resets the bar to position 0, no break points and a max of 100. Later code
        // treats that max of 100 as the "unset" marker.
        XLog.d("MusicBottomMenuBarView", "initProgress songBean:" + songBean);
        if (songBean == null) {
            mBottomMenuBarBinding.progressBar.setCurrent(0);
            mBottomMenuBarBinding.progressBar.setBeginBreakPoint(0);
            mBottomMenuBarBinding.progressBar.setEndBreakPoint(0);
            mBottomMenuBarBinding.progressBar.setMax(100);
            return;
        }
        if (songBean.getSongInfoBean() != null) {
            long max = mBottomMenuBarBinding.progressBar.getMax();
            // The bar's max is kept unless it is 0 or the 100 reset value. In that case the
            // song-info duration is used, or 100 if that duration is 0. For example, max 100 with
            // a 240000 duration gives setPlayProgress(current, 240000).
            float duration = (0 == max || max == 100) ? (0.0f == songBean.getSongInfoBean().getDuration() ? 100.0f : songBean.getSongInfoBean().getDuration()) : max;
            setPlayProgress(mBottomMenuBarBinding.progressBar.getCurrent(), (long) duration);
        }
        // Trial-listen songs mark their try_begin and tryEnd on the bar, using 0 when song info is
        // missing. All other songs clear the break points.
        if (UserHelper.isTryListenSong(songBean)) {
            setBreakPoint(
                    songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTry_begin(),
                    songBean.getSongInfoBean() == null ? 0 : songBean.getSongInfoBean().getTryEnd());
        } else {
            setBreakPoint(0, 0);
        }
    }

    @Override
    public boolean isShowKtv() {
        // mSongBean is filled lazily from the player if it is still null, so visibility checks can
        // run before any song event.
        if (mSongBean == null) {
            mSongBean = PlayerManager.getInstance().getCurrentSong();
        }
        return SongDisplayUtils.hasAccompaniment(mSongBean);
    }

    @Override
    public boolean isShowMv() {
        if (mSongBean == null) {
            mSongBean = PlayerManager.getInstance().getCurrentSong();
        }
        if (mSongBean != null) {
            // The MV entry is shown only when the song has a non-empty MV id. With no song at all
            // it is hidden.
            return !TextUtils.isEmpty(mSongBean.getMvId());
        }
        return false;
    }

    @Override
    public boolean isShowMusicAiDj() {
        // ai关闭状态-不展示
        return !AppCore.getInstance().getSettings().getAiDjMode().equals("0");
    }

    @Override
    public boolean isShowPlayMode() {
        return true;
    }

    @Override
    public boolean isShowSong() {
        return false;
    }

    @Override
    public boolean isShowCollect() {
        return true;
    }

    @Override
    public boolean isShowRewind() {
        return false;
    }

    @Override
    public boolean isShowPreviousPiece() {
        return true;
    }

    @Override
    public boolean isShowPlayOrPause() {
        return true;
    }

    @Override
    public boolean isShowNextTrack() {
        return true;
    }

    @Override
    public boolean isShowFastForward() {
        return false;
    }

    @Override
    public boolean isShowAddSongList() {
        return false;
    }

    @Override
    public boolean isShowSongPlayList() {
        return true;
    }

    @Override
    public boolean isShowPlayerStyleMode() {
        return true;
    }

    @Override
    public boolean isShowRelatedVideos() {
        return true;
    }

    @Override
    public boolean isShowMusicSet() {
        return true;
    }

    /**
     * 显示歌曲信息
     */
    public void loadData(SongBean songBean) {
        // A null song leaves the current text, collect icon and mSongBean unchanged.
        if (songBean == null) {
            return;
        }
        mSongBean = songBean;
        modifyViewState(songBean);
        // 标题
        mBottomMenuBarBinding.tvSongName.setText(songBean.getSongName());
        // 歌手
        mBottomMenuBarBinding.tvSingerName.setText(songBean.getSingerName());
        // The VIP tag is shown only for VIP-only songs; otherwise it is GONE, so it takes no
        // layout space.
        mBottomMenuBarBinding.vipTag.setVisibility(UserHelper.isVipOnlySong(songBean) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick(600) reports as too quick after the previous one are
        // dropped before any branch runs.
        if (ClickUtils.isFastClick(600)) {
            return;
        }
        int viewId = v.getId();
        // 播放模式切换
        if (viewId == R.id.owv_bottom_menu_bar_play_mode) {
            // true is passed here, while initData passes false when it first builds the bar.
            mMusicMenuBarPresenter.switchPlayMode(true);
            if (mMenuBarClickListener != null) {
                // Each branch sends its own ContentVm code to the click listener, if one is set.
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(37));
            }
        }
        // 收藏
        else if (viewId == R.id.owv_bottom_menu_bar_collect) {
            Boolean isTrueCollected = (Boolean) mBottomMenuBarBinding.collectView.getTag(R.id.collect_id);
            // A null tag means modifyViewState or updateMusicCollectStatus has not run yet, so the
            // click does nothing and nothing is reported.
            if (isTrueCollected == null) {
                // ---------- 播放列表无歌曲收藏点击无响应
                return;
            }
            if (isTrueCollected) {
                // 取消收藏
                mMusicMenuBarPresenter.uncollectSong(getContext());
            } else {
                // 收藏
                mMusicMenuBarPresenter.collectSong(getContext());
            }
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(33));
            }
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            MusicRecordWrapper recordWrapper = MusicRecordWrapper.RecordBuilder()
                    .setTopic("dbyy_music_play");
            // The report uses the state from before the click: a song that was collected is
            // reported as unfavorite.
            if (isTrueCollected) {
                recordWrapper.setFunction("unfavorite");
            } else {
                recordWrapper.setFunction("favorite");
            }
            recordWrapper.setActionClick()
                    .addMusicPlayTYpe()
                    .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                    .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                    .addContentId(songBean == null ? "" : songBean.getSongId())
                    .addContentName(songBean == null ? "" : songBean.getSongName())
                    .submit();
        }
        // 快退
        else if (viewId == R.id.owv_bottom_menu_bar_rewind) {
            // Rewind and fast-forward pass the bar's displayed position, not the player's, to the
            // presenter.
            long curTime = mBottomMenuBarBinding.progressBar.getCurrent();
            mMusicMenuBarPresenter.rewind(getContext(), curTime);
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(152));
            }
        }
        // 上一曲
        else if (viewId == R.id.owv_bottom_menu_bar_previous_piece) {
            mMusicMenuBarPresenter.previous();
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(34));
            }
            record("last");
            AnalyticsReporter.getInstance().reportIdEvent("controller", "last");
        }
        // 播放或暂停
        else if (viewId == R.id.pbv_bottom_menu_bar_play_pause) {
            // mIsPlay is flipped before the request. Going from playing to paused calls start() on
            // the icon view and the reverse calls stop(), the same mapping updatePlayOrPause uses.
            if (mIsPlay) {
                mIsPlay = false;
                mBottomMenuBarBinding.playPauseView.start();
            } else {
                mIsPlay = true;
                mBottomMenuBarBinding.playPauseView.stop();
            }
            requestPlayOrPause();
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(36));
            }
            recordPlayAndPause();
            // The analytics label comes from isPlaying() after requestPlayOrPause has been called.
            AnalyticsReporter.getInstance().reportIdEvent("controller",
                    PlayerManager.getInstance().isPlaying() ? "pause" : "play");
        }
        // 下一曲
        else if (viewId == R.id.owv_bottom_menu_bar_next_track) {
            // The next-track button calls the presenter's onBottomMenuHide, the same call as
            // requestPlayNextByClick.
            mMusicMenuBarPresenter.onBottomMenuHide();
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(35));
            }
            record("next");
            AnalyticsReporter.getInstance().reportIdEvent("controller", "next");
        }
        // 快进
        else if (viewId == R.id.owv_bottom_menu_bar_fast_forward) {
            long current = mBottomMenuBarBinding.progressBar.getCurrent();
            mMusicMenuBarPresenter.fastForward(getContext(), current);
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(153));
            }
        }
        // 添加歌单
        else if (viewId == R.id.owv_bottom_menu_bar_add_song_sheet) {
            // onPlayEnd is called before the add-to-song-list dialog opens. requestAddSongList
            // also submits its own add_to_songlist records, so this branch submits them as well.
            mMusicMenuBarPresenter.onPlayEnd();
            requestAddSongList();
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(38));
            }
            record("add_to_songlist");
            AnalyticsReporter.getInstance().reportIdEvent("controller", "add_to_songlist");
        }
        // 歌曲播放列表
        else if (viewId == R.id.owv_bottom_menu_bar_song_play_list) {
            // onPlayReset runs before the play list opens. requestPlayList also records
            // change_list and reports station/playlist itself.
            mMusicMenuBarPresenter.onPlayReset();
            requestPlayList();
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(11));
            }
            record("change_list");
            AnalyticsReporter.getInstance().reportIdEvent("station", "playlist");
        }
        // 看MV
        else if (viewId == R.id.owv_bottom_menu_bar_mv) {
            requestPlayMv();
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(31));
            }
        }
        // 听伴奏
        else if (viewId == R.id.owv_bottom_menu_bar_ktv) {
            requestKtvBySong();
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(12));
            }
        }
        // 播放模式
        else if (viewId == R.id.owv_bottom_menu_bar_player_mode) {
            // The argument picks the tab the music-set dialog opens on: 4 for the player-mode
            // button, 0 for music settings and 2 for AI DJ.
            showSetView(4);
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(5));
            }
        }
        // 音乐设置
        else if (viewId == R.id.owv_bottom_menu_bar_music_set) {
            showSetView(0);
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(401));
            }
        }
        // ai dj
        else if (viewId == R.id.fl_bottom_menu_bar_ai_dj) {
            showSetView(2);
            if (null != mMenuBarClickListener) {
                mMenuBarClickListener.onBottomMenuBarClickListener(new ContentVm(402));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering with the same class and subscription objects stops events reaching a
        // detached view. Each check covers detach before initData has run.
        if (mRxBusSubscription != null) {
            RxBus.getInstance().unregister(PlayStatusChangedEvent.class, mRxBusSubscription);
        }
        if (mLoginSubscription != null) {
            RxBus.getInstance().unregister(LoginEvent.class, mLoginSubscription);
        }
        if (mPlayModeEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, mPlayModeEventRxBusSubscription);
        }
        // 销毁列表
        mPlayListDialogFragment = null;
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        int id = v.getId();
        // These ids come from the business.ui R class. Focusing play mode or KTV hides the focus
        // hint, since isShowPlayMode always returns true. Losing focus on any of these items shows
        // the hint again.
        if (id == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_play_mode
                || id == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_ktv) {
            if (focus) {
                if (isShowPlayMode()) {
                    ViewHelper.hide(mBottomMenuBarBinding.focusHintView);
                }
            } else {
                ViewHelper.show(mBottomMenuBarBinding.focusHintView);
            }
        }

        if (id == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_mv) {
            if (focus) {
                // For the MV item the hint is hidden only when MV is shown and KTV is not.
                if (isShowPlayMode() && isShowMv() && !isShowKtv()) {
                    ViewHelper.hide(mBottomMenuBarBinding.focusHintView);
                }
            } else {
                ViewHelper.show(mBottomMenuBarBinding.focusHintView);
            }
        }

        if (id == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_collect) {
            if (focus) {
                // For the collect item the hint is hidden only when neither MV nor KTV is shown.
                if (isShowPlayMode() && !isShowMv() && !isShowKtv()) {
                    ViewHelper.hide(mBottomMenuBarBinding.focusHintView);
                }
            } else {
                ViewHelper.show(mBottomMenuBarBinding.focusHintView);
            }
        }

        if (id == com.dalsaria.dbmusic.business.ui.R.id.fl_bottom_menu_bar_ai_dj) {
            // The layout params are changed in place, giving 100 dimenToPx units when focused and
            // 64 when not. The animation runs only while the item is unfocused.
            ViewGroup.LayoutParams layoutParams = mBottomMenuBarBinding.aiDjHeadView.getLayoutParams();
            if (focus) {
                int width = ResourceUtils2.dimenToPx(100);
                int height = ResourceUtils2.dimenToPx(100);
                layoutParams.width = width;
                layoutParams.height = height;
                // 动画停止
                mBottomMenuBarBinding.aiDjAnimView.stopAnimation();
            } else {
                int width = ResourceUtils2.dimenToPx(64);
                int height = ResourceUtils2.dimenToPx(64);
                layoutParams.width = width;
                layoutParams.height = height;
                // 动画开始
                mBottomMenuBarBinding.aiDjAnimView.startAnimation();
            }
            // 自定义聚焦
            mBottomMenuBarBinding.aiDjFocusView.setFocus(focus);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events act. Down opens the related-video view but returns false, so the
        // event still propagates. Up runs the key-up listener and consumes the event even when no
        // listener is set.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isDownKey(keyCode)) {
                showRelatedVideoView();
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                if (null != mKeyUpListener) {
                    mKeyUpListener.call();
                }
                return true;
            }
        }
        return false;
    }

    public void requestKtvBySong() {
        // 判断当前是否进入登录态
        if (!UserHelper.isUserLoggedIn()) {
            AppConfigManager.getInstance()
                    .getEqualizerService()
                    .loginSilently(getContext());
            return;
        }
        // The loading dialog stays up until the presenter invokes the callback below, which
        // cancels it.
        LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
        // playKtv2 returns false when the request cannot be made, which shows a retry toast. The
        // station/sing report is sent either way.
        if (!mMusicMenuBarPresenter.playKtv2(
                SongDisplayUtils.getSongId(PlayerManager.getInstance().getCurrentSong()),
                new BiConsumer<KtvSongBean, Consumer<Integer>>() {
                    @Override
                    public void accept(KtvSongBean ktvSongBean, Consumer<Integer> callback) {
                        LoadingDialog.cancel();
                        mSwitchAccOperateDialog = SwitchAccOperateDialog
                                .create(
                                        getContext(), new Consumer<Integer>() {
                                            @Override
                                            public void call(Integer symbol) {
                                                // The user's choice is forwarded to the presenter's
                                                // callback before reporting. Symbol 1 is reported as
                                                // clicked and any other value as sing_now.
                                                callback.call(symbol);
                                                SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                                                MusicRecordWrapper.RecordBuilder()
                                                        .setTopic("dbyy_music_play")
                                                        .setFunction(symbol == 1 ? "clicked" : "sing_now")
                                                        .setActionClick()
                                                        .addMusicPlayTYpe()
                                                        .addChangeRes(symbol == 1 ? "加入已点伴奏" : "立即K歌")
                                                        .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                                                        .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                                                        .addContentId(songBean == null ? "" : songBean.getSongId())
                                                        .addContentName(songBean == null ? "" : songBean.getSongName())
                                                        .submit();
                                            }
                                        });
                        // The dismiss and show listeners are empty no-ops.
                        mSwitchAccOperateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        mSwitchAccOperateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        });
                        mSwitchAccOperateDialog.show();
                    }
                }
                , getContext())) {
            ToastHelper.showToastOnMainThread("请重试");
        }
        AnalyticsReporter.getInstance().reportIdEvent("station", "sing");
    }


    public void requestPlayList() {
        Activity activity = ViewHelper.getActivity(MusicBottomMenuBarView.this);
        // The play list opens only from a FragmentActivity, but the change_list records below are
        // sent either way.
        if (activity instanceof FragmentActivity) {
            // Dismissing and dropping the previous instance first ensures at most one play list
            // fragment is held by this view.
            if (mPlayListDialogFragment != null) {
                mPlayListDialogFragment.dismiss();
                mPlayListDialogFragment = null;
            }
            mPlayListDialogFragment = PlayListDialogFragment.newInstance();
            mPlayListDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "PlayListDialogFragment");
        }
        record("change_list");
        AnalyticsReporter.getInstance().reportIdEvent("station", "playlist");
    }


    public void requestPlayMv() {
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        if (songBean == null) {
            return;
        }
        // A playable MV switches the player view at once. Otherwise the audition dialog is shown
        // without play or next buttons, and the switch happens only if the user confirms. watch is
        // reported in both cases.
        if (UserHelper.isMvPlayable(SongDisplayUtils.getMvId(songBean))) {
            RxBusHelper.sendSwitchMusicPlayState("MV");
        } else {
            AuditionMvSongVipDialog.newInstance2(getContext(), songBean, confirmed -> {
                if (confirmed) {
                    RxBusHelper.sendSwitchMusicPlayState("MV");
                }
            }).setShowPlayButton(false).setShowNextButton(false).show();
        }
        record("watch");
        AnalyticsReporter.getInstance().reportIdEvent("station", "watch");
    }

    /**
     * 外部设置断点
     */
    public void setBreakPoint(long startPoint, long endPoint) {
        // invalidate redraws the bar so the new break points show immediately. Passing 0, 0 clears
        // them.
        mBottomMenuBarBinding.progressBar.setBeginBreakPoint(startPoint);
        mBottomMenuBarBinding.progressBar.setEndBreakPoint(endPoint);
        mBottomMenuBarBinding.progressBar.invalidate();
    }

    /**
     * 设置aidj头像
     */
    public void setMusicAiDjHead(final String url) {
        // A null or empty url falls back to the bundled AI DJ head drawable.
        if (TextUtils.isEmpty(url)) {
            mBottomMenuBarBinding.aiDjHeadView.setActualImageResource(R.drawable.icon_music_set_aidj_head);
        } else {
            ImageLoader.loadImageSimple(mBottomMenuBarBinding.aiDjHeadView, url);
        }
    }

    /**
     * 展示相关视频
     */
    public void showRelatedVideoView() {
        Activity activity = ViewHelper.getActivity(MusicBottomMenuBarView.this);
        if (activity instanceof FragmentActivity) {
            // The related hint is hidden only when the host is a FragmentActivity, and before the
            // null-song check, so it is hidden even if no dialog follows.
            ViewHelper.hide(mBottomMenuBarBinding.relatedHintView);
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            if (songBean == null) {
                return;
            }

            final RelatedDialog relatedDialog = RelatedDialog.newInstance(activity,
                    "",
                    songBean.getSongId(),
                    SongDisplayUtils.getSongName(songBean),
                    SongDisplayUtils.getSingerNames2(songBean),
                    String.valueOf(PlayerManager.getInstance().getDataSource().type()),
                    PlayerManager.getInstance().getDataSource().getName2());
            // The listener is told true as soon as the dialog is built. The hide callback reports
            // false.
            if (mMenuBarRelateVideoListener != null) {
                mMenuBarRelateVideoListener.onRelateVideoStatus(true);
            }
            relatedDialog.setHideCallBack(new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (mMenuBarRelateVideoListener != null) {
                        mMenuBarRelateVideoListener.onRelateVideoStatus(false);
                    }
                }
            }).setOnClickCallBack(new BiConsumer<Integer, List<MvBean>>() {
                @Override
                public void accept(Integer position, List<MvBean> mvBeans) {
                    // 点击后, 切换播放器进行播放
                    boolean isPlaying = PlayerManager.getInstance().isPlaying();
                    AppConfigManager.getInstance().getMvManager().openMvFromListWithResult(getContext(),
                            "",
                            position,
                            mvBeans,
                            () -> {
                                if (isPlaying && !PlayerManager.getInstance().isPlaying()) {
                                    PlayerManager.getInstance().play();
                                }
                            });
                    relatedDialog.dismiss();
                }
            });
            AnalyticsReporter.getInstance().reportIdEvent("related_video", "show");
        }
    }

    /**
     * 音乐设置
     */
    public void showSetView(int defaultPosition) {
        Activity activity = ViewHelper.getActivity(MusicBottomMenuBarView.this);
        if (activity instanceof FragmentActivity) {
            ViewHelper.hide(mBottomMenuBarBinding.relatedHintView);
            // Opening the settings dialog raises the same relate-video status and
            // related_video/show report as the related-video view.
            MusicSetDialog musicSetDialog = MusicSetDialog.showAtTab(activity, defaultPosition);
            if (mMenuBarRelateVideoListener != null) {
                mMenuBarRelateVideoListener.onRelateVideoStatus(true);
            }
            musicSetDialog.setHideCallback(new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (mMenuBarRelateVideoListener != null) {
                        mMenuBarRelateVideoListener.onRelateVideoStatus(false);
                    }
                }
            });
            AnalyticsReporter.getInstance().reportIdEvent("related_video", "show");
        }
    }

    @Override
    public void updateCurrentSong(PlayStatusChangedEvent playStatusChangedEvent) {
        int state = playStatusChangedEvent.getState();
        // The event's song is loaded first. For the reset states below mSongBean is then cleared,
        // so the next progress event takes the reload path in updateProgress.
        loadData(playStatusChangedEvent.getSongBean());
        XLog.d(TAG, "updateCurrentSong");
        // States 33, 34, 23, 35 and 32 clear break points, reset progress to 0 of 100 and return
        // early, skipping the play/pause icon sync at the end. These calls still pass through
        // setPlayProgress's interceptor gate.
        if (state == 33) {
            setBreakPoint(0, 0);
            // 重置数据
            setPlayProgress(0, 100);
            mSongBean = null;
            return;
        } else if (state == 34
                || state == 23
                || state == 35
                || state == 32) {
            setBreakPoint(0, 0);
            // 重置数据
            setPlayProgress(0, 100);
            mSongBean = null;
            return;
        } else if (state == 11
        ) {
            setPlayProgress(0, 100);
        }
        if (state == 31
                || state == 30) {
            SongBean songBean = null;
            // Only state 30 uses the event's song. State 31, or a 30 without a song, falls back to
            // the player's current song before re-initialising progress and refreshing KTV and MV.
            if (state == 30 && playStatusChangedEvent.getSongBean() != null) {
                songBean = playStatusChangedEvent.getSongBean();
            }
            if (songBean == null) {
                songBean = PlayerManager.getInstance().getCurrentSong();
            }
            initProgress(songBean);
            updateKtvAndMv();
        }
        // The icon follows the player's real state, not mIsPlay.
        if (PlayerManager.getInstance().isPlaying()) {
            mBottomMenuBarBinding.playPauseView.stop();
        } else {
            mBottomMenuBarBinding.playPauseView.start();
        }
    }

    @Override
    public void updateMusicCollectStatus(int collectStatus) {
        // Only status 1 counts as collected; any other value draws the uncollected icon. The tag
        // is updated so the next collect click toggles correctly.
        boolean isCollect = collectStatus == 1;
        if (isCollect) {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heartfill_unfoc,
                    R.drawable.icon_bottom_menu_heartfill_foc);
            mBottomMenuBarBinding.collectView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_collected));
        } else {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heart_unfoc,
                    R.drawable.icon_bottom_menu_heart_foc);
            mBottomMenuBarBinding.collectView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_collect));
        }
        mBottomMenuBarBinding.collectView.setTag(R.id.collect_id, isCollect);
    }

    @Override
    public void updatePlayMode(int playerMode) {
        // Event callbacks can arrive off the main thread, so the call re-posts itself to the UI
        // thread and returns without touching views.
        if (!MainThreadHelper.isMainThread()) {
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePlayMode(playerMode);
                }
            });
            return;
        }
        // Mode 1 uses the repeat_single icons and single text, mode 3 the shuffle set, and any
        // other value falls through to the list-repeat set.
        if (playerMode == 1) {
            mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_repeat_single_unfoc,
                    R.drawable.icon_bottom_menu_repeat_single_foc);
            mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_single));
        } else if (playerMode == 3) {
            mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_shuffle_unfoc,
                    R.drawable.icon_bottom_menu_shuffle_foc);
            mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_random));
        } else {
            mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_repeat_unfoc,
                    R.drawable.icon_bottom_menu_repeat_foc);
            mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_list));
        }
    }


    /**
     * 初始化下播放状态
     */
    public void updatePlayOrPause() {
        // Syncs mIsPlay with the player so the next play/pause click flips from the real state.
        if (PlayerManager.getInstance().isPlaying()) {
            mIsPlay = true;
            mBottomMenuBarBinding.playPauseView.stop();
        } else {
            mIsPlay = false;
            mBottomMenuBarBinding.playPauseView.start();
        }
    }

    @Override
    public void updateProgress(PlayStatusChangedEvent playStatusChangedEvent) {

        SongBean eventSongBean = playStatusChangedEvent.getSongBean();
        // The event is expected to carry a song, since its id is read directly. A match with
        // mSongBean means a normal tick, and a mismatch reloads the song text and starts its
        // progress from 0.
        if (mSongBean != null && TextUtils.equals(mSongBean.getSongId(), eventSongBean.getSongId())) {
            // 试听歌曲的进度限制在试听区间内
            long current = playStatusChangedEvent.getCurrent();
            if (UserHelper.isTryListenSong(eventSongBean) && eventSongBean.getSongInfoBean() != null) {
                long startTryTime = eventSongBean.getSongInfoBean().getTry_begin();
                long endTryTime = eventSongBean.getSongInfoBean().getTryEnd();
                // Clamping applies only to a valid trial range. For example, begin 30000, end
                // 60000 and current 75000 gives 60000, while current 10000 gives 30000.
                if (endTryTime > startTryTime && startTryTime >= 0) {
                    current = Math.max(startTryTime, Math.min(endTryTime, current));
                }
            }
            setPlayProgress(current, playStatusChangedEvent.getDuration());
        } else {
            loadData(eventSongBean);
            setPlayProgress(0, playStatusChangedEvent.getDuration());
        }
    }

    public void requestFocusByMusicSet() {
        ViewHelper.requestFocus(mBottomMenuBarBinding.musicSetView);
    }

    public void requestPlayLastByClick() {
        // Calls the presenter's previous, the same call as the previous-piece button.
        mMusicMenuBarPresenter.previous();
    }


    public void requestPlayOrPause() {
        // Calls the presenter's onBottomMenuShow; the play/pause button reaches it through this
        // method.
        mMusicMenuBarPresenter.onBottomMenuShow();
    }


    public void requestPlayNextByClick() {
        // Calls the presenter's onBottomMenuHide, the same call as the next-track button.
        mMusicMenuBarPresenter.onBottomMenuHide();
    }

    public void setMenuBarRelateVideoListener(OnRelateVideoStatusListener listener) {
        mMenuBarRelateVideoListener = listener;
    }

    public void setMenuBarClickListener(OnBottomMenuBarListener listener) {
        mMenuBarClickListener = listener;
    }

    public void setKeyUpListener(VoidAction keyUpListener) {
        mKeyUpListener = keyUpListener;
    }

}
