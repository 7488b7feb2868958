/*
 * Drives the bottom control bar of the MV playback screen on top of BaseBottomMenuBarView. Which
 * buttons appear depends on the PlayInfo passed to updateData. Button clicks become ContentVm
 * codes sent to the registered OnBottomMenuBarListener. Progress, clarity, play-mode and collect
 * icons are refreshed by callers through the public update and set methods, and icon changes are
 * moved onto the main thread when needed. Pressing the down key opens a related-video dialog built
 * from the ids stored by loadRelateVideoData, so that method should run before the dialog is
 * needed, or null ids are passed on.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.player.cover.PlayInfo;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.common.widget.menu.bottom.contract.MvBottomMenuBarContract;
import com.dalsaria.dbmusic.common.widget.menu.bottom.contract.MvBottomMenuBarPresenter;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.dbmusic.model.play.ui.RelatedDialog;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.MainThreadHelper;

import java.text.DecimalFormat;
import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;

import data.paging.DataSource2;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import player.PlayerManager;

import app.report3.AnalyticsReporter;

/**
 * MV 底部MenuBar
 */
public class MvBottomMenuBarView extends BaseBottomMenuBarView implements MvBottomMenuBarContract.IMvBottomMenuBarView {

    private static final String TAG = "MvMenuBar";
    /**
     * Stays null until updateData runs, and every visibility predicate that reads it returns false
     * in that state.
     */
    private PlayInfo mData;
    private MvBottomMenuBarPresenter mMenuBarPresenter;
    /**
     * Receives both button clicks and seek positions from the progress bar; when it is null,
     * clicks and seeks are dropped silently.
     */
    private BaseBottomMenuBarView.OnBottomMenuBarListener mMenuBarClickListener;
    /**
     * Told true when the related-video dialog is set up and false when the dialog's hide callback
     * fires.
     */
    private BaseBottomMenuBarView.OnRelateVideoStatusListener mMenuBarRelateVideoListener;

    //关联视频所需材料
    private String mMvId, mMvName, mSongId, mSingerName;

    /**
     * Used when the view is created in code; the two constructors that take XML attributes are at
     * the end of the class.
     */
    public MvBottomMenuBarView(@NonNull Context context) {
        super(context);
    }

    /**
     * Converts milliseconds to "mm:ss", adding an "hh:" part only when at least one full hour is
     * present. For example, 3725000 ms gives 3725 s, which splits into 1 h, 2 min and 5 s and
     * prints as "01:02:05". 65000 ms prints as "01:05". Hours are not wrapped, so 100 hours prints
     * as "100".
     */
    private static String formatDuration(long duration) {
        long totalSeconds = duration / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = (totalSeconds / 60) / 60;
        StringBuilder sb = new StringBuilder();
        DecimalFormat df = new DecimalFormat();
        String style = "00";
        // The "00" pattern pads each field to two digits, so 5 prints as "05".
        df.applyPattern(style);// 将此格式字符串,例如没有前缀或后缀的特殊模式。
        if (hours != 0) {
            sb.append(df.format(hours));
            sb.append(":");
            sb.append(df.format(minutes));
            sb.append(":");
            sb.append(df.format(seconds));
        } else {
            sb.append(df.format(minutes));
            sb.append(":");
            sb.append(df.format(seconds));
        }
        return sb.toString();
    }

    private void initProgressBar() {
        // Starts with the bar empty and both break points cleared. The max of 100 is only a
        // starting value, because setDuration replaces it with the real total once progress
        // arrives.
        mBottomMenuBarBinding.progressBar.setCurrent(0);
        setBreakPoint(0L, 0L);
        mBottomMenuBarBinding.progressBar.setMax(100);
        mBottomMenuBarBinding.progressBar.setProgressDrag(new MPlayProgressBar.ProgressDragListener() {
            @Override
            public void onSeekTo(long progress) {
                // Seek positions go straight to the listener, which decides how to act on them;
                // this view does not move the bar itself here.
                if (mMenuBarClickListener != null) {
                    mMenuBarClickListener.onBottomMenuBarProgressChange(progress);
                }
            }

            @Override
            public void onProgress(long total, long current) {
            }
        });
    }

    private void setBreakPoint(long start, long end) {
        setBeginBreakPoint(start);
        setEndBreakPoint(end);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is built with this view as its callback target, after the base class has
        // set up its data.
        mMenuBarPresenter = new MvBottomMenuBarPresenter<>(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews(), so that mBottomMenuBarBinding's views can be configured
        // here.
        initProgressBar();
        // Shows the clarity icon for the user's default quality before any stream has reported its
        // own clarity.
        updateClarity(AppCore.getInstance().getSettings().getDefaultQuality());
    }

    @Override
    public boolean isShowAddSongList() {
        return false;
    }

    @Override
    public boolean isShowCollect() {
        return true;
    }

    @Override
    public boolean isShowFastForward() {
        if (mData == null) {
            return false;
        }
        // Rewind and fast-forward appear only for items where both MV flags are false; whenever an
        // MV exists or is supported, both buttons stay hidden.
        return !mData.isMvSupported() && !mData.hasMv();
    }

    @Override
    public boolean isShowKtv() {
        if (mData == null) {
            return false;
        }
        // The KTV button follows hasMv, while the song button below follows isMvSupported, so the
        // two flags can show either button alone or both together.
        return mData.hasMv();
    }

    @Override
    public boolean isShowNextTrack() {
        return true;
    }

    @Override
    public boolean isShowPlayMode() {
        return true;
    }

    @Override
    public boolean isShowPlayOrPause() {
        return true;
    }

    @Override
    public boolean isShowPreviousPiece() {
        return true;
    }

    @Override
    public boolean isShowRelatedVideos() {
        return true;
    }

    @Override
    public boolean isShowRewind() {
        if (mData == null) {
            return false;
        }
        return !mData.isMvSupported() && !mData.hasMv();
    }

    @Override
    public boolean isShowSong() {
        if (mData == null) {
            return false;
        }
        return mData.isMvSupported();
    }

    @Override
    public boolean isShowSongPlayList() {
        return true;
    }

    @Override
    public boolean isShowSwitchClarity() {
        return true;
    }

    /**
     * Only stores the values for the next showRelatedVideoView call; no loading happens here. Note
     * that the arguments come in the order mvId, songId, mvName, singerName.
     */
    public void loadRelateVideoData(String mMvId, String mSongId, String mMvName, String mSingerName) {
        this.mMvId = mMvId;
        this.mMvName = mMvName;
        this.mSongId = mSongId;
        this.mSingerName = mSingerName;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, before the fast-click guard, so only this class's dispatch
        // is throttled.
        super.onClick(v);
        // Clicks inside the 600 window after an earlier click are swallowed, so a double press
        // does not fire an action twice.
        if (ClickUtils.isFastClick(600)) {
            //快速点击模式进行拦截
            return;
        }
        int vId = v.getId();

        ContentVm contentVm = null;
        // Each button id maps to a fixed ContentVm code for the listener. An id not listed here
        // still reaches the listener, with a null ContentVm.
        if (vId == R.id.owv_bottom_menu_bar_play_mode) {                        //播放模式
            contentVm = new ContentVm(37);
        } else if (vId == R.id.owv_bottom_menu_bar_collect) {                //收藏/取消收藏
            contentVm = new ContentVm(33);
        } else if (vId == R.id.owv_bottom_menu_bar_rewind) {                    //快退
            contentVm = new ContentVm(152);
        } else if (vId == R.id.owv_bottom_menu_bar_previous_piece) {                //上一个
            contentVm = new ContentVm(34);
        } else if (vId == R.id.pbv_bottom_menu_bar_play_pause) {    //播放/暂停
            contentVm = new ContentVm(36);
        } else if (vId == R.id.owv_bottom_menu_bar_next_track) {                //下一个
            contentVm = new ContentVm(35);
        } else if (vId == R.id.owv_bottom_menu_bar_fast_forward) {            //快进
            contentVm = new ContentVm(153);
        } else if (vId == R.id.owv_bottom_menu_bar_switch_clarity) {                //切换清晰度
            contentVm = new ContentVm(154);
        } else if (vId == R.id.owv_bottom_menu_bar_song_play_list) {        //歌曲播放列表
            contentVm = new ContentVm(11);
        } else if (vId == R.id.owv_bottom_menu_bar_ktv) {                    //KTV
            contentVm = new ContentVm(12);
        } else if (vId == R.id.owv_bottom_menu_bar_song) {                    //歌曲
            contentVm = new ContentVm(32);
        }
        if (mMenuBarClickListener != null) {
            mMenuBarClickListener.onBottomMenuBarClickListener(contentVm);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //聚焦文本显示/隐藏
        int vId = v.getId();
        // The focus hint is shared by several buttons. Play mode and KTV show it whenever they
        // gain focus, because isShowPlayMode always returns true. Every branch hides it on focus
        // loss.
        if (vId == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_play_mode
                || vId == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_ktv) {
            if (hasFocus) {
                if (isShowPlayMode()) {
                    ViewHelper.showView(mBottomMenuBarBinding.focusTextView);
                }
            } else {
                ViewHelper.hideView(mBottomMenuBarBinding.focusTextView);
            }
        }
        if (vId == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_song) {
            if (hasFocus) {
                // The song button shows the hint only when it is visible and KTV is not.
                if (isShowPlayMode() && isShowSong() && !isShowKtv())
                    ViewHelper.showView(mBottomMenuBarBinding.focusTextView);
            } else {
                ViewHelper.hideView(mBottomMenuBarBinding.focusTextView);
            }
        }
        if (vId == com.dalsaria.dbmusic.business.ui.R.id.owv_bottom_menu_bar_collect) {
            if (hasFocus) {
                // Collect shows the hint only when neither the song button nor KTV is visible.
                if (isShowPlayMode() && !isShowSong() && !isShowKtv())
                    ViewHelper.showView(mBottomMenuBarBinding.focusTextView);
            } else {
                ViewHelper.hideView(mBottomMenuBarBinding.focusTextView);
            }
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event is consumed only for a press of the down key, which opens the related-video
        // dialog. All other keys return false, so normal focus handling still applies to them.
        if (KeyCodeUtils.isDownKey(keyCode) && KeyCodeUtils.isKeyDown(event)) {
            showRelatedVideoView();
            return true;
        }
        return false;
    }

    public void setDuration(long totalPosition) {
        // Skips the setter when the max already matches, so repeated progress ticks for the same
        // item do not reset the bar's scale.
        if (mBottomMenuBarBinding.progressBar.getMax() != totalPosition) {
            mBottomMenuBarBinding.progressBar.setMax(totalPosition);
        }
    }

    public void setMvNameAndSinger(String mvName, String singerName) {
        mBottomMenuBarBinding.mvNameView.setText(mvName);
        mBottomMenuBarBinding.singerNameView.setText(singerName);
    }

    public void setPlayProgress(long position, long totalPosition) {
        // The counter is stored on the progress bar, not in this view, and nothing in this class
        // resets it. The first three calls only raise it from 0 to 3, and drawing starts with the
        // fourth call.
        int interceptorCount = mBottomMenuBarBinding.progressBar.getInterceptorCount();
        if (interceptorCount < 3) {
            // 前三次进度回调只计数，不刷新进度
            interceptorCount += 1;
            mBottomMenuBarBinding.progressBar.setInterceptorCount(interceptorCount);
        } else {
            setDuration(totalPosition);
            // Once setDuration has made max equal to the total, this scaled value falls in [0,
            // max] only when 0 ≤ position ≤ total. For example, total 200000 and position 50000
            // give 50000, so the bar moves. A position outside that range leaves the bar alone but
            // still updates the time labels.
            int max = (int) (mBottomMenuBarBinding.progressBar.getMax() * (position / (float) totalPosition));
            if (max >= 0 && max <= mBottomMenuBarBinding.progressBar.getMax()) {
                mBottomMenuBarBinding.progressBar.setCurrent(position);
            }
            // The labels take raw milliseconds. With the example above they read "03:20" and
            // "00:50".
            mBottomMenuBarBinding.totalTimeView.setText(formatDuration(totalPosition));
            mBottomMenuBarBinding.currentTimeView.setText(formatDuration(position));
        }
    }

    public void showRelatedVideoView() {
        Activity activity = ViewHelper.getActivity(this);
        // The dialog needs a FragmentActivity host and a current data source. Without either, the
        // method returns before notifying the listener or reporting analytics.
        if (activity instanceof FragmentActivity) {
            DataSource2<SongBean> dataSourcelist = PlayerManager.getInstance().getDataSource();
            if (dataSourcelist == null) {
                return;
            }
            // The data source's type and default name go to the dialog together with the ids
            // stored by loadRelateVideoData.
            RelatedDialog dialog = RelatedDialog.newInstance(activity,
                    mMvId, mSongId, mMvName, mSingerName,
                    String.valueOf(dataSourcelist.type()), dataSourcelist.getDefaultName());

            if (mMenuBarRelateVideoListener != null) {
                // The status listener hears true before the callbacks are attached. The matching
                // false comes only from the dialog's hide callback.
                mMenuBarRelateVideoListener.onRelateVideoStatus(true);
            }

            dialog.setHideCallBack(new Consumer<Boolean>() {
                @Override
                public void call(Boolean value) {
                    if (MvBottomMenuBarView.this.mMenuBarRelateVideoListener != null) {
                        MvBottomMenuBarView.this.mMenuBarRelateVideoListener.onRelateVideoStatus(false);
                    }
                }
            });

            dialog.setOnClickCallBack(new BiConsumer<Integer, List<MvBean>>() {
                /**
                 * 相关推荐视频选择回调
                 */
                @Override
                public void accept(Integer integer, List<MvBean> mvBeans) {
                    // The top activity and the current playing state are captured before the MV is
                    // opened, so the completion callback acts on the screen and state from the
                    // moment of selection.
                    Activity activity = ActivityUtils.getTopActivity();
                    boolean isPlayingReal = PlayerManager.getInstance().isPlaying();
                    AppConfigManager.getInstance().getMvManager().openMvFromListWithResult(getContext(), "", integer, mvBeans,
                            () -> {
                                finishAfterPlayback(isPlayingReal, activity);
                            });
                    // Dismisses the dialog straight after the open request, without waiting for
                    // the completion callback.
                    dialog.dismiss();
                }

                // Resumes playback only if audio was playing at selection time and has stopped
                // since. It then closes the screen that was on top: a song-play screen only when
                // isIntercept() is true, and an MV-only screen always.
                private void finishAfterPlayback(boolean isPlayingReal, Activity activity) {
                    if (isPlayingReal) {
                        if (!PlayerManager.getInstance().isPlaying()) {
                            PlayerManager.getInstance().play();
                        }
                    }
                    if (activity instanceof AbsSongPlayBusinessActivity) {
                        if (((AbsSongPlayBusinessActivity) activity).isIntercept()) {
                            activity.finish();
                        }
                    } else if (activity instanceof MVPlayOnlyActivity) {
                        activity.finish();
                    }
                }
            });
            // Counted each time the dialog is prepared, whatever the user picks later.
            AnalyticsReporter.getInstance().reportIdEvent("related_video", "show");
        }
    }

    public void updateClarity(int clarityStatus) {
        // Off the main thread, the method re-posts itself with the same argument. The re-posted
        // call then passes this check and applies the icon.
        if (MainThreadHelper.isMainThread()) {
            // 4 selects the 1080 icons and 3 the 720 icons; any other value falls back to the 480
            // icons.
            if (clarityStatus == 4) {
                mBottomMenuBarBinding.clarityView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_clarity1080_unfoc, R.drawable.icon_bottom_menu_clarity1080_foc);
            } else if (clarityStatus == 3) {
                mBottomMenuBarBinding.clarityView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_clarity720_unfoc, R.drawable.icon_bottom_menu_clarity720_foc);
            } else {
                mBottomMenuBarBinding.clarityView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_clarity480_unfoc, R.drawable.icon_bottom_menu_clarity480_foc);
            }
        } else {
            MainThreadHelper.runOnUiThread(() -> updateClarity(clarityStatus));
        }
    }

    public void updateData(PlayInfo data) {
        this.mData = data;
        // The stored PlayInfo drives all the isShow* predicates, so the KTV and song buttons are
        // refreshed right after it changes.
        updateKtvAndSong();
    }

    @Override
    public void updateMusicCollectStatus(int musicCollected) {
        // Only the value 1 counts as collected; any other value shows the empty heart.
        boolean collected = musicCollected == 1;
        if (collected) {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heartfill_unfoc, R.drawable.icon_bottom_menu_heartfill_foc);
            mBottomMenuBarBinding.collectView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_collected));
        } else {
            mBottomMenuBarBinding.collectView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_heart_unfoc, R.drawable.icon_bottom_menu_heart_foc);
            mBottomMenuBarBinding.collectView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_collect));
        }
        // The boolean is saved as a tag under collect_id, so the collected state can be read back
        // from the view later.
        mBottomMenuBarBinding.collectView.setTag(R.id.collect_id, collected);
    }

    @Override
    public void updateMvCollectStatus() {
    }

    @Override
    public void updatePlayMode(int playMode) {
        if (MainThreadHelper.isMainThread()) {
            // 1 selects single repeat and 3 selects shuffle; every other mode shows list repeat.
            if (playMode == 1) {
                mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_repeat_single_unfoc, R.drawable.icon_bottom_menu_repeat_single_foc);
                mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_single));
            } else if (playMode == 3) {
                mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_shuffle_unfoc, R.drawable.icon_bottom_menu_shuffle_foc);
                mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_random));
            } else {
                mBottomMenuBarBinding.playModeView.setNormalAndFocusResource(R.drawable.icon_bottom_menu_repeat_unfoc, R.drawable.icon_bottom_menu_repeat_foc);
                mBottomMenuBarBinding.playModeView.setOvalWireText(ResourceUtils2.getStringSafe(R.string.player_menu_text_mode_list));
            }
        } else {
            // Re-posted to the UI thread like updateClarity, so callers may use any thread.
            MainThreadHelper.runOnUiThread(() -> updatePlayMode(playMode));
        }
    }

    @Override
    public void updateClarityStatus(int clarityStatusLevel) {
    }

    @Override
    public void updateCurrentSong(PlayStatusChangedEvent playStatusChangedEvent) {
    }

    @Override
    public void updateProgress(PlayStatusChangedEvent playStatusChangedEvent) {
    }

    public void setCurrentProgress(long position) {
        // Sets the bar position directly, skipping the interceptor count and range check in
        // setPlayProgress.
        mBottomMenuBarBinding.progressBar.setCurrent(position);
    }

    public void setBeginBreakPoint(long startPoint) {
        mBottomMenuBarBinding.progressBar.setBeginBreakPoint(startPoint);
    }

    public void setEndBreakPoint(long endPoint) {
        mBottomMenuBarBinding.progressBar.setEndBreakPoint(endPoint);
    }

    public void setMenuBarClickListener(BaseBottomMenuBarView.OnBottomMenuBarListener menuBarClickListener) {
        this.mMenuBarClickListener = menuBarClickListener;
    }

    public void setMenuBarRelateVideoListener(BaseBottomMenuBarView.OnRelateVideoStatusListener menuBarRelateVideoListener) {
        this.mMenuBarRelateVideoListener = menuBarRelateVideoListener;
    }

    public void updatePlayOrPause(boolean play) {
        // The update is always posted, even from the main thread, so it takes effect after the
        // current message. A playing state calls stop() on the play/pause view, a paused state
        // calls start(), and mIsPlay records the state.
        MainThreadHelper.runOnUiThread(() -> {
            if (play) {
                mIsPlay = true;
                mBottomMenuBarBinding.playPauseView.stop();
            } else {
                mIsPlay = false;
                mBottomMenuBarBinding.playPauseView.start();
            }
        });
    }

    public MvBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MvBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
