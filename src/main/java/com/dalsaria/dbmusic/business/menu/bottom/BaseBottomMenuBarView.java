/*
 * Provides a bottom control bar for a player screen whose buttons are shown or hidden through
 * overridable boolean hooks. Each constructor calls init, which runs these steps in order: inflate
 * the bar layout into this view, apply button visibility, run subclass view setup, run subclass
 * data setup, then register this object as the click, focus and key listener of the buttons. In
 * this class every visibility hook returns false and every event handler does nothing, so
 * subclasses must override them to show buttons or react to input. The view is also its own
 * LifecycleOwner: it is created in init and destroyed on detach. It also offers helpers to move or
 * query focus and to read the progress bar.
 */
package com.dalsaria.dbmusic.business.menu.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutBottomMenuBarBinding;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

import app.core2.AppCore;
import app.ui.visibility.PlayerVisibility;

/**
 * Base for concrete bars: a subclass overrides the isShow hooks to choose its buttons, initViews
 * and initData for setup, and onClick, onFocusChange and onKey to handle input that this class
 * routes to itself.
 */
public class BaseBottomMenuBarView extends DBLinearLayout implements PlayerVisibility, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
        LifecycleOwner {
    /**
     * Assigned in init before any hook or setup method runs, so initViews, initData and the
     * handlers can use it freely.
     */
    public LayoutBottomMenuBarBinding mBottomMenuBarBinding;
    /**
     * Field initializers run before the constructor body, so the registry already exists when init
     * sets its first state.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public boolean mIsPlay;

    public static final int MENU_CLICK_TIME = 600;

    /**
     * Code-only constructor: passes null attributes and style 0 on to init.
     */
    public BaseBottomMenuBarView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Constructor used for XML inflation; forwards the attributes but keeps style 0.
     */
    public BaseBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * All three constructors run the same init, so behaviour does not depend on how the view is
     * created.
     */
    public BaseBottomMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: visibility hooks run before subclass setup, and listeners are attached
     * last, so no callback can fire before initViews and initData have finished. These hooks run
     * inside the base constructor, before the subclass constructor body and its field
     * initializers, so overrides must not rely on subclass fields.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        // View.inflate with this as root attaches the layout's children to this view and returns
        // it, and bind then looks the child views up by id.
        mBottomMenuBarBinding =
                LayoutBottomMenuBarBinding.bind(View.inflate(context, R.layout.layout_bottom_menu_bar, this));
        // Stacks the inflated rows from top to bottom.
        setOrientation(VERTICAL);
        //菜单栏
        initBaseViews();
        //子类 view 初始化
        initViews();
        //子类 data 初始化
        initData();
        //点击、焦点、按键事件
        initListener();
    }

    //初始化菜单栏
    private void initBaseViews() {

        //隐藏 or 展示 第一栏

        //播放模式
        if (isShowPlayMode()) {
            // Every toggle below follows the same pattern: VISIBLE when its hook returns true,
            // otherwise GONE, which also takes the button out of layout and focus traversal.
            mBottomMenuBarBinding.playModeView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.playModeView.setVisibility(GONE);
        }
        //不喜欢 -- 播放状态栏
        if (isShowNotLike()) {
            mBottomMenuBarBinding.notLikeView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.notLikeView.setVisibility(GONE);
        }
        //K歌
        if (isShowKtv()) {
            mBottomMenuBarBinding.ktvView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.ktvView.setVisibility(GONE);
        }
        //Mv
        if (isShowMv()) {
            mBottomMenuBarBinding.mvView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.mvView.setVisibility(GONE);
        }
        //歌曲
        if (isShowSong()) {
            mBottomMenuBarBinding.songView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.songView.setVisibility(GONE);
        }
        //收藏
        if (isShowCollect()) {
            mBottomMenuBarBinding.collectView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.collectView.setVisibility(GONE);
        }

        //点歌
        if (isShowSongCode()) {
            mBottomMenuBarBinding.songCodeView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.songCodeView.setVisibility(GONE);
        }
        //搜索
        if (isShowSearch()) {
            mBottomMenuBarBinding.searchView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.searchView.setVisibility(GONE);
        }
        //回退
        if (isShowRewind()) {
            mBottomMenuBarBinding.rewindView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.rewindView.setVisibility(GONE);
        }


        //第二栏
        //K歌评分
        if (isShowKaraokeScore()) {
            mBottomMenuBarBinding.karaokeScoreView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.karaokeScoreView.setVisibility(GONE);
        }
        //上一段
        if (isShowPreviousPiece()) {
            mBottomMenuBarBinding.previousPieceView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.previousPieceView.setVisibility(GONE);
        }
        //重唱
        if (isShowRestartSong()) {
            mBottomMenuBarBinding.restartSongView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.restartSongView.setVisibility(GONE);
        }
        //播放 or 暂停
        if (isShowPlayOrPause()) {
            mBottomMenuBarBinding.playPauseView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.playPauseView.setVisibility(GONE);
        }
        //切歌
        if (isShowNextTrack()) {
            mBottomMenuBarBinding.nextTrackView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.nextTrackView.setVisibility(GONE);
        }
        //快进
        if (isShowFastForward()) {
            mBottomMenuBarBinding.fastForwardView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.fastForwardView.setVisibility(GONE);
        }
        //伴奏 or 原唱
        if (isShowAccompanimentOrOriginal()) {
            mBottomMenuBarBinding.accompanimentView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.accompanimentView.setVisibility(GONE);
        }
        //添加歌曲到歌单
        if (isShowAddSongList()) {
            mBottomMenuBarBinding.addSongSheetView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.addSongSheetView.setVisibility(GONE);
        }
        //切换清晰度
        if (isShowSwitchClarity()) {
            mBottomMenuBarBinding.switchClarityView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.switchClarityView.setVisibility(GONE);
        }

        //AI DJ
        if (isShowMusicAiDj()) {
            // AI DJ entry is the frame container, not a single button; its wave child is animated
            // separately.
            mBottomMenuBarBinding.frameLayout.setVisibility(VISIBLE);
            if (!mBottomMenuBarBinding.frameLayout.hasFocus()) {
                // The wave animation starts only while the container is unfocused; if it already
                // holds focus at this point, no animation is started here.
                mBottomMenuBarBinding.waveView.startAnimation();
            }
        } else {
            mBottomMenuBarBinding.frameLayout.setVisibility(GONE);
        }

        //歌单
        if (isShowSongPlayList()) {
            mBottomMenuBarBinding.songPlayListView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.songPlayListView.setVisibility(GONE);
        }
        //K歌榜单
        if (isShowKaraokePlayList()) {
            mBottomMenuBarBinding.karaokePlayListView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.karaokePlayListView.setVisibility(GONE);
        }

        //K歌更多
        if (isShowKaraokeMore()) {
            mBottomMenuBarBinding.karaokeMoreView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.karaokeMoreView.setVisibility(GONE);
        }

        //歌词样式配置按钮
        if (isShowPlayerStyleMode()) {
            mBottomMenuBarBinding.playerModeView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.playerModeView.setVisibility(GONE);
        }

        //歌词设置
        if (isShowMusicSet()) {
            mBottomMenuBarBinding.musicSetView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.musicSetView.setVisibility(GONE);
        }

        //相关推荐
        if (isShowRelatedVideos()) {
            // Unlike the other toggles this one has no else branch, so when the hook returns false
            // the related text keeps whatever visibility the layout gives it.
            mBottomMenuBarBinding.relateText.setVisibility(VISIBLE);
            //判断gif是否显示
            if (!AppCore.getInstance().getSettings().isRelatedRecommendRedTip()) {
                // The tag badge is hidden when the related-recommendation tip setting returns
                // false; when it returns true the badge stays as the layout defines it.
                ViewHelper.hideView(mBottomMenuBarBinding.relateTagView);
            }
        }
        // Applied unconditionally, whatever the hooks return.
        mBottomMenuBarBinding.headFocusView.setIsOval(true);

    }

    /**
     * Every button gets this same object as its click, focus and key listener, so the handlers
     * must tell sources apart by the View passed in. The progress bar is the one exception: it
     * gets only the focus listener, so clicks and keys on it never reach onClick or onKey. The
     * related text is not registered for any of the three.
     */
    private void initListener() {
        //第一栏
        mBottomMenuBarBinding.playModeView.setOnClickListener(this);
        mBottomMenuBarBinding.notLikeView.setOnClickListener(this);
        mBottomMenuBarBinding.collectView.setOnClickListener(this);
        mBottomMenuBarBinding.songCodeView.setOnClickListener(this);
        mBottomMenuBarBinding.searchView.setOnClickListener(this);
        mBottomMenuBarBinding.rewindView.setOnClickListener(this);

        //第二栏
        mBottomMenuBarBinding.karaokeScoreView.setOnClickListener(this);
        mBottomMenuBarBinding.previousPieceView.setOnClickListener(this);
        mBottomMenuBarBinding.restartSongView.setOnClickListener(this);
        mBottomMenuBarBinding.playPauseView.setOnClickListener(this);
        mBottomMenuBarBinding.nextTrackView.setOnClickListener(this);
        mBottomMenuBarBinding.fastForwardView.setOnClickListener(this);
        mBottomMenuBarBinding.accompanimentView.setOnClickListener(this);
        mBottomMenuBarBinding.addSongSheetView.setOnClickListener(this);
        mBottomMenuBarBinding.switchClarityView.setOnClickListener(this);
        //歌单、榜单、更多
        mBottomMenuBarBinding.songPlayListView.setOnClickListener(this);
        mBottomMenuBarBinding.karaokePlayListView.setOnClickListener(this);
        mBottomMenuBarBinding.karaokeMoreView.setOnClickListener(this);
        //K歌、MV、歌曲
        mBottomMenuBarBinding.ktvView.setOnClickListener(this);
        mBottomMenuBarBinding.mvView.setOnClickListener(this);
        mBottomMenuBarBinding.songView.setOnClickListener(this);

        //歌词模式选择
        mBottomMenuBarBinding.playerModeView.setOnClickListener(this);
        mBottomMenuBarBinding.musicSetView.setOnClickListener(this);

        //AI DJ
        mBottomMenuBarBinding.frameLayout.setOnClickListener(this);

        //第一栏
        mBottomMenuBarBinding.progressBar.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.playModeView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.notLikeView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.collectView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.songCodeView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.searchView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.rewindView.setOnFocusChangeListener(this);

        //第二栏
        mBottomMenuBarBinding.karaokeScoreView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.previousPieceView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.restartSongView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.playPauseView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.nextTrackView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.fastForwardView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.accompanimentView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.addSongSheetView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.switchClarityView.setOnFocusChangeListener(this);
        //歌单、榜单、更多
        mBottomMenuBarBinding.songPlayListView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.karaokePlayListView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.karaokeMoreView.setOnFocusChangeListener(this);
        //K歌、MV、歌曲
        mBottomMenuBarBinding.ktvView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.mvView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.songView.setOnFocusChangeListener(this);

        //歌词模式选择
        mBottomMenuBarBinding.playerModeView.setOnFocusChangeListener(this);
        mBottomMenuBarBinding.musicSetView.setOnFocusChangeListener(this);

        //AI DJ
        mBottomMenuBarBinding.frameLayout.setOnFocusChangeListener(this);

        //第一栏
        mBottomMenuBarBinding.playModeView.setOnKeyListener(this);
        mBottomMenuBarBinding.notLikeView.setOnKeyListener(this);
        mBottomMenuBarBinding.collectView.setOnKeyListener(this);
        mBottomMenuBarBinding.songCodeView.setOnKeyListener(this);
        mBottomMenuBarBinding.searchView.setOnKeyListener(this);
        mBottomMenuBarBinding.rewindView.setOnKeyListener(this);

        //第二栏
        mBottomMenuBarBinding.karaokeScoreView.setOnKeyListener(this);
        mBottomMenuBarBinding.previousPieceView.setOnKeyListener(this);
        mBottomMenuBarBinding.restartSongView.setOnKeyListener(this);
        mBottomMenuBarBinding.playPauseView.setOnKeyListener(this);
        mBottomMenuBarBinding.nextTrackView.setOnKeyListener(this);
        mBottomMenuBarBinding.fastForwardView.setOnKeyListener(this);
        mBottomMenuBarBinding.accompanimentView.setOnKeyListener(this);
        mBottomMenuBarBinding.addSongSheetView.setOnKeyListener(this);
        mBottomMenuBarBinding.switchClarityView.setOnKeyListener(this);
        //歌单、榜单、更多
        mBottomMenuBarBinding.songPlayListView.setOnKeyListener(this);
        mBottomMenuBarBinding.karaokePlayListView.setOnKeyListener(this);
        mBottomMenuBarBinding.karaokeMoreView.setOnKeyListener(this);
        //K歌、MV、歌曲
        mBottomMenuBarBinding.ktvView.setOnKeyListener(this);
        mBottomMenuBarBinding.mvView.setOnKeyListener(this);
        mBottomMenuBarBinding.songView.setOnKeyListener(this);

        //歌词模式选择
        mBottomMenuBarBinding.playerModeView.setOnKeyListener(this);
        mBottomMenuBarBinding.musicSetView.setOnKeyListener(this);

        //AI DJ
        mBottomMenuBarBinding.frameLayout.setOnKeyListener(this);

    }


    /**
     * 是否显示 播放模式
     *
     * @return
     */
    @Override
    public boolean isShowPlayMode() {
        // Base answer for every visibility hook is false. Each hook is read once by initBaseViews
        // during construction, and some are read again by the update methods further down.
        return false;
    }

    /**
     * 是否显示 不喜欢
     *
     * @return
     */
    @Override
    public boolean isShowNotLike() {
        return false;
    }

    /**
     * 是否显示 收藏
     *
     * @return
     */
    @Override
    public boolean isShowCollect() {
        return false;
    }

    /**
     * 是否显示 编码
     *
     * @return
     */
    @Override
    public boolean isShowSongCode() {
        return false;
    }

    /**
     * 是否显示 搜索
     *
     * @return
     */
    @Override
    public boolean isShowSearch() {
        return false;
    }

    /**
     * 是否显示 K歌
     *
     * @return
     */
    @Override
    public boolean isShowKtv() {
        // Also re-read by updateKtvAndMv and updateKtvAndSong, so an override may return a
        // different value later and have it applied on refresh.
        return false;
    }

    /**
     * 是否显示 回退
     *
     * @return
     */
    @Override
    public boolean isShowRewind() {
        // Re-read by updateKtvAndSong together with the fast-forward hook.
        return false;
    }

    /**
     * 是否显示 回放/快进
     *
     * @return
     */
    @Override
    public boolean isShowFastForward() {
        return false;
    }

    /**
     * 是否显示 K歌评分
     *
     * @return
     */
    @Override
    public boolean isShowKaraokeScore() {
        return false;
    }

    /**
     * 是否显示 K歌上一段
     *
     * @return
     */
    @Override
    public boolean isShowPreviousPiece() {
        return false;
    }

    /**
     * 是否显示 K歌重唱
     *
     * @return
     */
    @Override
    public boolean isShowRestartSong() {
        return false;
    }

    /**
     * 是否显示 播放 || 暂停
     *
     * @return
     */
    @Override
    public boolean isShowPlayOrPause() {
        return false;
    }

    /**
     * 是否显示 切歌
     *
     * @return
     */
    @Override
    public boolean isShowNextTrack() {
        return false;
    }

    /**
     * 是否显示 伴奏 || 原唱
     *
     * @return
     */
    @Override
    public boolean isShowAccompanimentOrOriginal() {
        return false;
    }

    /**
     * 是否显示 添加歌曲到歌单
     *
     * @return
     */
    @Override
    public boolean isShowAddSongList() {
        return false;
    }


    /**
     * 是否显示 切换清晰度
     *
     * @return
     */
    @Override
    public boolean isShowSwitchClarity() {
        return false;
    }

    /**
     * 是否显示 AI DJ
     */
    @Override
    public boolean isShowMusicAiDj() {
        // Read by initBaseViews and again by updateMusicAiDj.
        return false;
    }

    /**
     * 是否显示歌单
     *
     * @return
     */
    @Override
    public boolean isShowSongPlayList() {
        return false;
    }

    /**
     * 是否显示K歌榜单
     *
     * @return
     */
    @Override
    public boolean isShowKaraokePlayList() {
        return false;
    }

    /**
     * 是否显示更多
     *
     * @return
     */
    @Override
    public boolean isShowKaraokeMore() {
        return false;
    }

    /**
     * 是否显示MV
     *
     * @return
     */
    @Override
    public boolean isShowMv() {
        // Re-read by updateKtvAndMv.
        return false;
    }

    /**
     * 是否显示单曲
     *
     * @return
     */
    @Override
    public boolean isShowSong() {
        // Re-read by updateKtvAndSong.
        return false;
    }

    @Override
    public boolean isShowPlayerStyleMode() {
        return false;
    }

    @Override
    public boolean isShowMusicSet() {
        return false;
    }

    @Override
    public boolean isShowRelatedVideos() {
        // When this stays false, initBaseViews leaves both the related text and its tag badge
        // untouched.
        return false;
    }

    /**
     * Subclass hook that runs after base visibility is applied and before initData; the binding is
     * ready but no listeners are attached yet.
     */
    public void initViews() {

    }


    /**
     * Subclass hook that runs after initViews and before listeners are attached, so data loaded
     * here cannot trigger this view's callbacks during setup.
     */
    public void initData() {


    }

    /**
     * Shared click entry for all registered buttons; does nothing here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Receives focus changes from all registered buttons and from the progress bar; does nothing
     * here.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false marks the key as not consumed, so the view's default key handling, such
        // as directional focus moves, still runs.
        return false;
    }

    public long getPlayBarMax() {
        // Reads the maximum straight from the progress bar, so it reflects whatever value was last
        // set there.
        return mBottomMenuBarBinding.progressBar.getMax();
    }

    public long getPlayBarCurrent() {
        // Pair with getPlayBarMax to compute progress; for example, current 30 with max 120 gives
        // one quarter.
        return mBottomMenuBarBinding.progressBar.getCurrent();
    }

    public void requestFocusByCenter() {
        // Always targets the play/pause button, whichever other buttons are visible.
        ViewHelper.requestFocus(mBottomMenuBarBinding.playPauseView);
    }

    /**
     * 底部菜单栏点击与进度变化回调
     */
    public interface OnBottomMenuBarListener {

        /**
         * Receives the ContentVm of the item acted on; nothing in this class calls it.
         */
        void onBottomMenuBarClickListener(ContentVm contentVm);

        /**
         * Receives a new progress value as a long, matching the type returned by getPlayBarMax and
         * getPlayBarCurrent.
         */
        void onBottomMenuBarProgressChange(long progress);
    }


    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // The registry driven by init and onDetachedFromWindow; in this class it is only ever set
        // to CREATED or DESTROYED.
        return mLifecycleRegistry;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set after the superclass has detached; lifecycle-aware observers bound to this owner,
        // such as LiveData observers, are removed once it reaches DESTROYED.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /**
     * 更新mv和ktv ui
     */
    public void updateKtvAndMv() {
        //K歌
        if (isShowKtv()) {
            // Refreshes only the K-song and MV toggles by re-reading their hooks, without
            // re-inflating or re-attaching listeners.
            mBottomMenuBarBinding.ktvView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.ktvView.setVisibility(GONE);
        }
        //Mv
        if (isShowMv()) {
            mBottomMenuBarBinding.mvView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.mvView.setVisibility(GONE);
        }
    }

    /**
     * 更新歌曲、ktv、回放和快进 ui
     */
    public void updateKtvAndSong() {
        //K歌
        if (isShowKtv()) {
            // Refreshes four toggles (K-song, song, rewind and fast-forward) using the same
            // VISIBLE or GONE rule as initBaseViews.
            mBottomMenuBarBinding.ktvView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.ktvView.setVisibility(GONE);
        }
        //歌曲
        if (isShowSong()) {
            mBottomMenuBarBinding.songView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.songView.setVisibility(GONE);
        }
        //回退
        if (isShowRewind()) {
            mBottomMenuBarBinding.rewindView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.rewindView.setVisibility(GONE);
        }
        //回放/快进
        if (isShowFastForward()) {
            mBottomMenuBarBinding.fastForwardView.setVisibility(VISIBLE);
        } else {
            mBottomMenuBarBinding.fastForwardView.setVisibility(GONE);
        }
    }

    /**
     * 更新AI DJ ui
     */
    public void updateMusicAiDj() {
        //AIDJ
        if (isShowMusicAiDj()) {
            // Unlike initBaseViews, this refresh toggles only the container and never starts the
            // wave animation.
            mBottomMenuBarBinding.frameLayout.setVisibility(VISIBLE);

        } else {
            mBottomMenuBarBinding.frameLayout.setVisibility(GONE);
        }
    }

    public boolean progressHasFocus() {
        // View.hasFocus is true when the bar or any of its descendants holds focus, not only the
        // bar itself.
        return mBottomMenuBarBinding.progressBar.hasFocus();
    }

    public void requestProgressFocus() {
        // Focus is moved through ViewHelper, the same path used by the other focus helpers in this
        // class.
        ViewHelper.requestFocus(mBottomMenuBarBinding.progressBar);
    }

    public interface OnRelateVideoStatusListener {
        /**
         * Callback type that carries one boolean status; nothing in this class invokes it.
         */
        void onRelateVideoStatus(boolean status);
    }

    /**
     * 请求清晰度焦点
     */
    public void requestClarityFocus() {
        // Targets the clarity button even when its hook has hidden it.
        ViewHelper.requestFocus(mBottomMenuBarBinding.switchClarityView);
    }

    public boolean switchClarityHasFocus() {
        // Same hasFocus rule as progressHasFocus, applied to the clarity button.
        return mBottomMenuBarBinding.switchClarityView.hasFocus();
    }

}
