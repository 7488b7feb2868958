/*
 * Builds a D-pad driven player control bar as a ConstraintLayout. It inflates buttons, a progress
 * bar and two time labels, registers itself as their click, focus and key listener, and hands
 * playback actions to an OverallWidthPlayPresenter, which reports back through the contract's view
 * methods. Every constructor runs the same setup sequence, so the widget fields are filled once
 * any constructor returns. Player state is read from PlayerManager, and three RxBus subscriptions
 * (play mode, collect, open play list) update the widgets on the main thread until detach
 * unregisters them. mTemp remembers the last focused control so focus can move between it and the
 * progress bar.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.dbmusic.model.play.view.RectangleButton;
import com.dalsaria.dbmusic.model.set.ui.QualitySetDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import v.a.e.b.FinishableActivity;
import v.a.e.c.c.KeyUtils;
import v.a.e.c.c.TimeUtils;
import v.a.e.c.c.ResUtils;
import v.a.e.c.c.t.PlayListHolder;
import com.dalsaria.utils.ToastUtils;
import keyevent.EdgeKeyListener;
import v.a.e.h.SettingHelper;
import v.a.e.h.SongStateUtils;
import scheduler.Schedulers;
import player.PlayerManager;
import v.a.e.h.w0.v0.c2.c.BasePlayOperate;
import v.a.e.h.w0.v0.c2.c.PlayOperateListener;
import v.a.e.h.AppModules;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.NetworkUtils2;
import callback.BiCallback;
import callback2.Consumer;
import app.rx.RxBus;
import app.rx.SubscriptionManager;

/**
 * The play view and its presenter are wired together: the view forwards clicks to mPresentr and
 * receives the contract callbacks (progress, status, collect results, play mode) from it.
 */
public class OverallWidthPlayView extends DBConstraintLayout
        implements BasePlayOperate, View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener, LifecycleOwner,
        OverallWidthPlayContract.IView {

    /**
     * Backs getLifecycle(). In the shown code it is moved only twice: to CREATED at the end of
     * init and to DESTROYED in onDetachedFromWindow.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Set from the type attribute in initAttrs. Without an AttributeSet it stays 0, which is
     * neither FULL nor TRANSCEIVER, so showPlayView shows the mode and list buttons and
     * requestPlayList still opens the list.
     */
    public int mType;
    /**
     * Assigned only on the non-null path of initViewState(SongBean). A null song returns before
     * that assignment, so the field keeps its earlier value. The MV click, the screensaver jump
     * and modifyViewState all read it.
     */
    public SongBean mCurrentSongBean;

    /**
     * Created in initViewState(). Every user action (toggle, previous, next, collect, mode, MV,
     * KTV, screensaver) is routed through it, so it must exist before loadData and before the
     * first click.
     */
    public OverallWidthPlayContract.Presenter mPresentr;

    /**
     * Each constructor passes its arguments to super and then to init. Only the attribute-taking
     * forms can set mType.
     */
    public OverallWidthPlayView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public OverallWidthPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public OverallWidthPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    /**
     * The last quality code applied by createPlayBitRateBg. It stays 0 until the first call, and
     * initAcoustics treats 0 as "not set yet" and falls back to the default bit rate.
     */
    public int mPlayBitRate;
    /**
     * The available quality codes held as strings. onHandlerAcousticsButton parses its first
     * element with Integer.parseInt, and the quality dialog receives the list unchanged.
     */
    public List<String> songHasType;
    /**
     * Stores the code and list, forwards both to the play module, then picks the quality icon
     * pair. Codes 1 to 4 each select their own pair. For example, 3 selects the icon_player_sq
     * pair, while a code such as 0 leaves the previous icon in place. The button is shown in every
     * case.
     */
    private void createPlayBitRateBg(int playBitRate, List<String> songHasType) {
        mPlayBitRate = playBitRate;
        this.songHasType = songHasType;
        AppModules.getInstance().getPlayModule().updateBitRate(mPlayBitRate,songHasType);
        if (playBitRate == 1) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_biaozhun_nor, R.drawable.icon_player_biaozhun_foc);
        } else if (playBitRate == 2) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_hq_nor, R.drawable.icon_player_hq_foc);
        } else if (playBitRate == 3) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_sq_nor, R.drawable.icon_player_sq_foc);
        } else if (playBitRate == 4) {
            layoutEverydayPlayListToneQuality.setFocusAndNormalResource(R.drawable.icon_player_shiting_nor, R.drawable.icon_player_shiting_foc);
        }
        ViewHelper.show(layoutEverydayPlayListToneQuality);
    }


    /**
     * The order matters. Attributes are read first so mType is known. The layout is inflated
     * before initView looks up the children. initViewState() needs those views and creates the
     * presenter. Listeners and bus subscriptions are registered before loadData pushes the first
     * player state.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        initAttrs(context, attrs);
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // findViewById calls in initView search this view's own children.
        inflate(getContext(), R.layout.layout_overall_play, this);

        initView();
        initViewState();

        showPlayView(mType);

        setListener();

        loadData();

        // CREATED is set only after every widget, the presenter and the subscriptions exist.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    /**
     * 初始化音质状态
     */
    private void initAcoustics() {
        // There are three cases. If the current song has song info, its type and available types
        // are applied. If the current song has no info, nothing is applied and the icon stays as
        // it was. If there is no current song, the stored rate is used, or the default setting
        // when the stored rate is still 0, together with the stored list.
        SongBean bean = PlayerManager.getInstance().getCurrentSong();
        if (bean != null) {
            if (bean.getSongInfoBean() != null) {
                createPlayBitRateBg(bean.getSongInfoBean().getSongType(), bean.getSongInfoBean().getSongHasType());
            }
        } else {
            createPlayBitRateBg(mPlayBitRate == 0 ? SettingHelper.getInstance().getPlayerSetting().getDefaultBitRate() : mPlayBitRate, songHasType);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IType {
        int FULL = 1;
        int TRANSCEIVER = 2;
    }

    /**
     * Reads the type attribute and falls back to FULL when the attribute is missing. The
     * TypedArray is recycled straight after the read. With a null AttributeSet nothing is read.
     */
    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OverallWidthPlayView);
            mType = typedArray.getInt(R.styleable.OverallWidthPlayView_type, IType.FULL);
            typedArray.recycle();
        }
    }

    /**
     * Each lookup is cast to the widget type the rest of the class relies on.
     */
    private void initView() {
        layoutIxdeTroView = (RectangleButton) findViewById(R.id.layout_overall_play_mv_fl);//MV播放按钮
        layoutEverydayTimeTv = (TextView) findViewById(R.id.layout_everyday_time_tv);//当前时间
        layoutEverydayTotalDurationTv = (TextView) findViewById(R.id.layout_everyday_total_duration_tv);//总时长

        layoutEverydayPlayFl = (MPlayButtonView) findViewById(R.id.layout_everyday_play_fl);//播放
        layoutEverydayPlayLastFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_last_fl);//上一首
        layoutEverydayLoveFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_love_fl);//收藏
        layoutEverydayNextFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_next_fl);//下一首
        layoutEverydayPlayModeFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_mode_fl);//播放模式
        layoutEverydayPlayListFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_list_fl);//播放列表
        layoutEverydayPlaySongListFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_songList_fl);//添加菜单
        viperEffectButton = (RectangleButton) findViewById(R.id.layout_overall_play_viper_fl);//音效
        layoutEverydayKtvFl = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_ktv_fl);//去演唱
        layoutEverydayPlayListToneQuality = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_list_toneQuality);//音质
        layoutEverydayPlayListScreensaverType = (MOvalWireframeView) findViewById(R.id.layout_everyday_play_list_screensaver_type);//屏保

        layoutEverydayPlayBar = (MPlayProgressBar) findViewById(R.id.layout_mv_cover_play_bar);//进度条
        // 100 is the placeholder range. initViewState(SongBean) treats a bar max of 0 or 100 as
        // "no duration yet" and substitutes the song's own duration.
        layoutEverydayPlayBar.setMax(100);
    }

    /**
     * MV button. initViewState shows it only when the current song has a non-empty MV id and hides
     * it when there is no song.
     */
    public RectangleButton layoutIxdeTroView;

    public MOvalWireframeView layoutEverydayPlayLastFl;
    public MOvalWireframeView layoutEverydayLoveFl;
    public MOvalWireframeView layoutEverydayNextFl;
    public MOvalWireframeView layoutEverydayPlayModeFl;
    public MOvalWireframeView layoutEverydayPlayListFl;
    public MOvalWireframeView layoutEverydayKtvFl;
    /**
     * Quality button. Its icon is chosen by createPlayBitRateBg, and a click opens the quality
     * dialog.
     */
    public MOvalWireframeView layoutEverydayPlayListToneQuality;

    public MOvalWireframeView layoutEverydayPlayListScreensaverType;

    public MOvalWireframeView layoutEverydayPlaySongListFl;
    public RectangleButton viperEffectButton;


    public MPlayButtonView layoutEverydayPlayFl;
    public TextView layoutEverydayTimeTv;
    public TextView layoutEverydayTotalDurationTv;
    public MPlayProgressBar layoutEverydayPlayBar;

    /**
     * Restarted on every accepted click and on throttled left/right key presses, and also handed
     * to the progress bar as its hide function. It is null until setBasePlayOperateListener is
     * called, so every use is null-checked.
     */
    public PlayOperateListener startDisappearCountdown;

    @Override
    public void setBasePlayOperateListener(PlayOperateListener startDisappearCountdown) {
        this.startDisappearCountdown = startDisappearCountdown;
        if (null != layoutEverydayPlayBar) {
            layoutEverydayPlayBar.setHideFunc(startDisappearCountdown);
        }
    }

    private void initViewState() {
        // With clipping off, children may draw outside their own bounds and this view's padding.
        setClipChildren(false);
        setClipToPadding(false);
        // The play button is the default focus target for a down key on the progress bar until
        // another control gains focus.
        mTemp = layoutEverydayPlayFl;

        // The presenter receives this view as its IView, so its callbacks land in the contract
        // methods below.
        mPresentr = new OverallWidthPlayPresenter(this);

        // setFilterMenu(false) is applied to each focusable control that this class listens to.
        layoutEverydayPlayFl.setFilterMenu(false);
        layoutEverydayPlayLastFl.setFilterMenu(false);
        layoutEverydayNextFl.setFilterMenu(false);

        layoutEverydayLoveFl.setFilterMenu(false);
        layoutEverydayPlayModeFl.setFilterMenu(false);
        layoutEverydayPlayListFl.setFilterMenu(false);
        layoutEverydayPlaySongListFl.setFilterMenu(false);

        layoutEverydayPlayListToneQuality.setFilterMenu(false);
        layoutEverydayPlayListScreensaverType.setFilterMenu(false);

        layoutEverydayKtvFl.setFilterMenu(false);
        viperEffectButton.setFilterMenu(false);
    }

    /**
     * Set when an add-to-song-list request starts and cleared only inside that request's callback.
     * Together with mSongListDialog it keeps a second click from opening another dialog.
     */
    public boolean isOpenAddSongListDialog;

    public BaseDialog mSongListDialog;

    /**
     * Fills the widgets from the player's current song, then sets the play button from
     * PlayerManager.isPlaying(). It uses the same pairing as onPlayStatusChanged: stop() while
     * playing, start() otherwise.
     */
    private void loadData() {
        initViewState(PlayerManager.getInstance().getCurrentSong());
        if (PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else {
            layoutEverydayPlayFl.start();
        }
        // The presenter initialises its play state only after the song-dependent widgets are set.
        mPresentr.initPlayState();

        //咆哮设置
        handleViperEffect(SettingHelper.getInstance().getViperSetting().getViperEffect());
    }

    /**
     * TRANSCEIVER hides the play mode and play list buttons. Any other value, including the 0 left
     * when there are no attributes, shows them.
     */
    private void showPlayView(@IType int type) {
        if (type == IType.TRANSCEIVER) {
            ViewHelper.hide(layoutEverydayPlayModeFl);
            ViewHelper.hide(layoutEverydayPlayListFl);
        } else {
            ViewHelper.show(layoutEverydayPlayModeFl);
            ViewHelper.show(layoutEverydayPlayListFl);
        }
    }

    /**
     * The control that most recently gained focus. A down key on the progress bar sends focus back
     * here.
     */
    public View mTemp;

    /**
     * This view is the click listener for every button, including MV and KTV, but not for the
     * progress bar. Focus and key listeners cover the same buttons except MV, and the bar gets a
     * key listener too. Focusing the MV button therefore never updates mTemp.
     */
    private void setListener() {
        layoutIxdeTroView.setOnClickListener(this);
        layoutEverydayPlayFl.setOnFocusChangeListener(this);
        layoutEverydayPlayLastFl.setOnFocusChangeListener(this);
        layoutEverydayLoveFl.setOnFocusChangeListener(this);
        layoutEverydayNextFl.setOnFocusChangeListener(this);
        layoutEverydayPlayModeFl.setOnFocusChangeListener(this);
        layoutEverydayPlayListFl.setOnFocusChangeListener(this);
        layoutEverydayPlaySongListFl.setOnFocusChangeListener(this);
        layoutEverydayPlayListToneQuality.setOnFocusChangeListener(this);
        layoutEverydayPlayListScreensaverType.setOnFocusChangeListener(this);
        layoutEverydayKtvFl.setOnFocusChangeListener(this);
        viperEffectButton.setOnFocusChangeListener(this);

        layoutEverydayPlayBar.setOnKeyListener(this);
        layoutEverydayPlayFl.setOnKeyListener(this);
        layoutEverydayPlayLastFl.setOnKeyListener(this);
        layoutEverydayLoveFl.setOnKeyListener(this);
        layoutEverydayNextFl.setOnKeyListener(this);
        layoutEverydayPlayModeFl.setOnKeyListener(this);
        layoutEverydayPlayListFl.setOnKeyListener(this);
        layoutEverydayPlaySongListFl.setOnKeyListener(this);
        layoutEverydayPlayListToneQuality.setOnKeyListener(this);
        layoutEverydayPlayListScreensaverType.setOnKeyListener(this);
        layoutEverydayKtvFl.setOnKeyListener(this);
        viperEffectButton.setOnKeyListener(this);

        layoutEverydayKtvFl.setOnClickListener(this);
        layoutEverydayPlayFl.setOnClickListener(this);
        layoutEverydayPlayLastFl.setOnClickListener(this);
        layoutEverydayLoveFl.setOnClickListener(this);
        layoutEverydayNextFl.setOnClickListener(this);
        layoutEverydayPlayModeFl.setOnClickListener(this);
        layoutEverydayPlayListFl.setOnClickListener(this);
        layoutEverydayPlaySongListFl.setOnClickListener(this);
        layoutEverydayPlayListToneQuality.setOnClickListener(this);
        layoutEverydayPlayListScreensaverType.setOnClickListener(this);
        viperEffectButton.setOnClickListener(this);
        // Each play mode event's mode goes through onRequestPlayMode on the main thread, the same
        // method the presenter calls.
        playModeEventRxBusSubscription = RxBusHelper.getPlayModeRxBus();
        playModeEventRxBusSubscription.toObservable().observeOn(Schedulers.main())
                .subscribe(playModeEventRxBusSubscription.new EventReceiver<PlayModeEvent>() {
                    @Override
                    public void onEvent(PlayModeEvent playModeEvent) {
                        int mode = playModeEvent.getMode();
                        onRequestPlayMode(mode);
                    }
                });

        // Collect events may concern any song. They are applied only when their song id matches
        // the player's current song. TextUtils.equals also treats two null ids as equal.
        collectSongEventRxBusSubscription = RxBusHelper.getCollectSongRxBus();
        collectSongEventRxBusSubscription.toObservable().observeOn(Schedulers.main())
                .subscribe(collectSongEventRxBusSubscription.new EventReceiver<CollectSongEvent>() {

                    @Override
                    public void onEvent(CollectSongEvent collectSongEvent) {
                        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                        SongBean songBean2 = collectSongEvent.getSongBean();
                        if (songBean != null && songBean2 != null && TextUtils.equals(songBean.getSongId(), songBean2.getSongId())) {
                            if (collectSongEvent.isCollect()) {
                                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor,
                                        R.drawable.icon_player_collect_foc);
                            } else {
                                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor,
                                        R.drawable.icon_player_uncollect_foc);
                            }
                            // The collect_id tag mirrors the icon. onClick passes this tag to the
                            // presenter as the current collect state.
                            layoutEverydayLoveFl.setTag(R.id.collect_id, collectSongEvent.isCollect());
                        }
                    }
                });

        // Unlike the other two, this subscription is taken straight from RxBus. Unlike
        // requestPlayList, this path ignores mType, so it opens the list in TRANSCEIVER mode too.
        openPlayListEventRxBusSubscription = RxBus.getInstance().subscribe(OpenPlayListEvent.class);
        openPlayListEventRxBusSubscription.toObservable().observeOn(Schedulers.main())
                .subscribe(openPlayListEventRxBusSubscription.new EventReceiver<OpenPlayListEvent>() {
                    @Override
                    public void onEvent(OpenPlayListEvent openPlayListEvent) {
                        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                        onHandlerPlayList(currentSong);
                    }
                });

        // onSeekTo runs when a drag ends and onProgress while it moves. The seek result from
        // PlayerManager is passed, with the current song, to the seek module.
        layoutEverydayPlayBar.setProgressDrag(new MPlayProgressBar.ProgressDragListener() {
            @Override
            public void onSeekTo(long progress) {
                // Negative drag positions are clamped. For example, -500 seeks to 0.
                long current = Math.max(progress, 0L);
                PlayerManager.getInstance().seekTo(current, seekResult ->
                        AppModules.getInstance().getSeekModule().seekTo(getContext(), PlayerManager.getInstance().getCurrentSong(), seekResult));
            }

            @Override
            public void onProgress(long current, long max) {
                // During a drag only the elapsed-time label changes, so the bar and the label can
                // differ from the player until the next progress event.
                current = Math.max(current, 0L);
                layoutEverydayTimeTv.setText(TimeUtils.formatTime((int) current));
            }
        });
    }

    /**
     * Losing focus is ignored, so mTemp keeps the last control that gained focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mTemp = v;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The countdown restart runs before the valid-event filter, so it applies to any matching
        // event. Throttling by ClickUtils.isFastClick() keeps a held key from restarting it on
        // every repeat.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!ClickUtils.isFastClick()) {
                if (null != startDisappearCountdown) {
                    startDisappearCountdown.restart();
                }
            }
        }

        // Events rejected by KeyUtils.isValidKeyEvent are not consumed and get default handling.
        if (!KeyUtils.isValidKeyEvent(event)) {
            return false;
        }

        // On the progress bar, up is consumed only when the edge listener accepts it. Otherwise
        // false lets default focus search move focus. Down always returns focus to mTemp and is
        // consumed.
        if (v.getId() == R.id.layout_mv_cover_play_bar) {

            if (KeyUtils.isUpKey(event.getKeyCode())) {
                // 焦点向上
                if (null != onEdgeKeyRecyclerViewListener && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                    return true;
                }
            }

            if (KeyUtils.isDownKey(event.getKeyCode())) {
                ViewHelper.requestFocusView(mTemp);
                return true;
            }

            return false;
        } else {
            // On a button, up first goes to the edge listener when there is no current song. If
            // the listener declines, or a song is playing, focus moves to the progress bar and the
            // event is consumed.
            if (KeyUtils.isUpKey(event.getKeyCode())) {
                if (PlayerManager.getInstance().getCurrentSong() == null) {
                    if (KeyUtils.isUpKey(event.getKeyCode()) && null != onEdgeKeyRecyclerViewListener && onEdgeKeyRecyclerViewListener
                            .onEdgeKeyEventByUp()) {
                        return true;
                    }
                }
                ViewHelper.requestFocusView(layoutEverydayPlayBar);
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转屏保页面
     */
    private void jumpScreensaverPage() {
        // The screensaver opens only when the top activity is a FragmentActivity, and the top
        // activity is then finished only if it is a FinishableActivity. Any exception is logged,
        // not rethrown.
        try {
            Activity act = ActivityUtils.getTopActivity();
            if (act instanceof FragmentActivity) {
                AppModules.getInstance().getScreensaverModule().openScreensaver(((FragmentActivity) act),
                        mCurrentSongBean, null);
            }
            if( act instanceof FinishableActivity){
                act.finish();
            }
        } catch (Exception e) {
            XLog.e(e.toString());
        }

    }


    /**
     * Entry point from BasePlayOperate. It uses the same presenter toggle as a click on the play
     * button.
     */
    @Override
    public void requestPlayByClick() {
        mPresentr.togglePlay();
        PlayerManager.getInstance().getCurrentSong();
    }

    @Override
    public void requestPlayLastByClick() {
        PlayerManager.getInstance().getCurrentSong();
        // Previous and next are refused with a toast while NetworkUtils2 reports no connection.
        // The click handlers below apply the same check.
        if (NetworkUtils2.isConnected()) {
            mPresentr.playLast();
        } else {
            ToastUtils.showShort("网络异常，请连接网络");
        }
    }

    @Override
    public void requestPlayNextByClick() {
        PlayerManager.getInstance().getCurrentSong();
        if (NetworkUtils2.isConnected()) {
            mPresentr.playNext();
        } else {
            ToastUtils.showShort("网络异常，请连接网络");
        }
    }

    @Override
    public void requestPlayList() {
        // Ignored in TRANSCEIVER mode, where the list button is hidden.
        if (mType != IType.TRANSCEIVER) {
            onHandlerPlayList(PlayerManager.getInstance().getCurrentSong());
        }
    }

    @Override
    public View view() {
        return this;
    }

    /**
     * Fixed answers to the BasePlayOperate queries: this view always reports data and never holds
     * up opening.
     */
    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public boolean hasHoldUpOpenUp() {
        return false;
    }


    /**
     * 监听点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before anything else, including the countdown restart.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (null != startDisappearCountdown) {
            startDisappearCountdown.restart();
        }

        int id = v.getId();
        // Read once so the add-to-list and screensaver branches see the same song.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();

        if (id == R.id.layout_everyday_play_songList_fl) {
            // This returns while a request is pending (flag set, callback not yet run) or the
            // dialog from an earlier callback is still showing.
            if (isOpenAddSongListDialog || (null != mSongListDialog && mSongListDialog.isShowing())) {
                return;
            }
            // The flag is set before the asynchronous call and cleared only in its callback, which
            // also keeps the dialog for the isShowing check.
            isOpenAddSongListDialog = true;
            PlayListHolder<SongBean> playListHolder = PlayerManager.getInstance().getPlayList();
            // An empty id is passed when the player has no play list holder.
            String id1 = "";
            if (playListHolder != null) {
                id1 = playListHolder.id();
            }
            AppModules.getInstance().getSongListModule().showAddSongListDialog(getContext(), id1, songBean, new Consumer<BaseDialog>() {
                @Override
                public void call(BaseDialog o) {
                    mSongListDialog = o;
                    isOpenAddSongListDialog = false;
                }
            });
        } else if (id == R.id.layout_everyday_play_list_fl) {
            requestPlayList();
        } else if (id == R.id.layout_everyday_love_fl) {
            // The tag is the Boolean last set by initViewState, modifyViewState or the collect
            // subscription, or null when no song is loaded.
            mPresentr.onCollectClick(v.getContext(), v.getTag(R.id.collect_id));

        } else if (id == R.id.layout_everyday_play_last_fl) {
            if (NetworkUtils2.isConnected()) {
                mPresentr.playLast();
            } else {
                ToastUtils.showShort("网络异常，请连接网络");
            }

        } else if (id == R.id.layout_everyday_next_fl) {
            if (NetworkUtils2.isConnected()) {
                mPresentr.playNext();
            } else {
                ToastUtils.showShort("网络异常，请连接网络");
            }

        } else if (id == R.id.layout_everyday_play_fl) {
            mPresentr.togglePlay();
        } else if (R.id.layout_everyday_play_mode_fl == id) {//播放模式
            mPresentr.switchPlayMode();
        } else if (R.id.layout_everyday_play_list_screensaver_type == id) {//屏保切换
            onHandlerScreensaverButton(songBean);
        } else if (R.id.layout_everyday_play_list_toneQuality == id) {//音质切换
            onHandlerAcousticsButton();
        } else if (R.id.layout_overall_play_viper_fl == id) {//咆哮
            onHandlerViperButton();
        } else if (R.id.layout_overall_play_mv_fl == id) {//播放MV
            // Nothing happens without a loaded song. Without MV permission, a dialog that cannot
            // be dismissed by back or by touching outside is shown, and the MV plays only when it
            // reports true.
            if (mCurrentSongBean == null) {
                return;
            }

            if (SongStateUtils.hasMvPermission(mCurrentSongBean.getMvId())) {
                mPresentr.playMv(getContext());
            } else {
                AuditionMvSongVipDialog.create(v.getContext(), mCurrentSongBean, aBoolean -> {
                    if (aBoolean) {
                        mPresentr.playMv(getContext());
                    }
                }).setBackCancelable(false)
                        .setOutsideCancelable(false)
                        .show();
            }

        }else if (R.id.layout_everyday_play_ktv_fl == id) {//去演唱
            // The tag is the SongBean stored by initViewState. If the tag is missing or has no
            // song info, the button is hidden and its tag cleared instead of starting KTV.
            Object tag = v.getTag();
            if(tag instanceof SongBean){
                SongBean bean = (SongBean) tag;
                if(bean.getSongInfoBean() != null){
                    mPresentr.onKtvClick(bean);
                    return;
                }
            }
            ViewHelper.hide(layoutEverydayKtvFl);
            layoutEverydayKtvFl.setTag(null);
        }
    }

    /**
     * The dialog's chosen effect is applied to the button label.
     */
    private void onHandlerViperButton() {
        ViperSetDialog.create(getContext(), new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                handleViperEffect(integer);
            }
        }).show();
    }

    /**
     * Codes 0 to 4 each map to a string resource. For example, 2 shows viper_ultra_low_stress. Any
     * other code leaves the label unchanged.
     */
    public void handleViperEffect(int viperEffect) {
        switch (viperEffect) {
            case 0:
                viperEffectButton.setText(getContext().getString(R.string.viper_effect));
                break;
            case 1:
                viperEffectButton.setText(getContext().getString(R.string.viper_3d_beauty));
                break;
            case 2:
                viperEffectButton.setText(getContext().getString(R.string.viper_ultra_low_stress));
                break;
            case 3:
                viperEffectButton.setText(getContext().getString(R.string.viper_pure_vocals));
                break;
            case 4:
                viperEffectButton.setText(getContext().getString(R.string.viper_hifi_scene));
                break;
        }
    }

    private void onHandlerAcousticsButton() {
        // Code 4 cannot be changed here. The toast and the module tip are shown, and no dialog
        // opens.
        if (4 == mPlayBitRate) {
            ToastUtils.showShort("试听歌曲暂不支持选择音质");
            AppModules.getInstance().getToastModule().showTip(getContext(), "播放页选中音质");
            return;
        }

        // && binds tighter than ||. "SWITCH_SET" is chosen when the list is null, empty, or holds
        // exactly one code equal to the current rate. For example, ["2"] at rate 2 gives
        // SWITCH_SET, while ["2","3"], or ["3"] at rate 2, gives SWITCH_PLAYER.
        String showType = null == songHasType || songHasType.isEmpty() || songHasType.size() == 1 && Integer.parseInt(songHasType.get(0))
                == mPlayBitRate ? "SWITCH_SET" : "SWITCH_PLAYER";

        // The provider reads the fields when the dialog asks, not when it is created. On a choice,
        // the callback applies the new icon and state first, then replays the current song with
        // that type. Nothing is replayed when no song is loaded.
        AppModules.getInstance().getPlayModule().showQualityDialog(getContext(), showType, new QualitySetDialog.QualityProvider() {
            @Override
            public int getQuality() {
                return mPlayBitRate;
            }

            @Override
            public List<String> getQualities(String defType) {
                return songHasType;
            }
        }, new BiCallback<Integer,List<String>>() {
            @Override
            public void call(Integer integer, List<String> strings) {
                createPlayBitRateBg(integer, strings);
                SongBean bean = PlayerManager.getInstance().getCurrentSong();
                if (bean != null) {
                    PlayerManager.getInstance().playWithType(bean, -1, integer);
                }
            }
        });
    }

    /**
     * On a selection, the screensaver page is opened, which may finish the top activity, and the
     * presenter is then notified of the chosen value.
     */
    private void onHandlerScreensaverButton(SongBean songBean) {
        AppModules.getInstance().getPlayModule().showScreensaverDialog(getContext(), new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                jumpScreensaverPage();
                mPresentr.onScreensaverSelected(integer);
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        // Once DESTROYED is set, each bus subscription is unregistered against its own event
        // class, and only if it was created.
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);

        if (collectSongEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
        if (playModeEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(PlayModeEvent.class, playModeEventRxBusSubscription);
        }
        if (openPlayListEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(OpenPlayListEvent.class, openPlayListEventRxBusSubscription);
        }


    }

    /**
     * Bus handles kept only so onDetachedFromWindow can unregister them.
     */
    public SubscriptionManager<CollectSongEvent> collectSongEventRxBusSubscription;
    public SubscriptionManager<PlayModeEvent> playModeEventRxBusSubscription;


    /**
     * LifecycleOwner 生命周期监听
     *
     * @return
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Handle for the open-play-list subscription, unregistered on detach.
     */
    public SubscriptionManager<OpenPlayListEvent> openPlayListEventRxBusSubscription;

    /**
     * The dialog fragment is shown only when this view's activity is a FragmentActivity. Otherwise
     * nothing happens.
     */
    final void onHandlerPlayList(SongBean currentSong) {
        Activity activity = ViewHelper.getActivity(this);
        if (activity instanceof FragmentActivity) {
            PlayListDialogFragment.newInstance().show(((FragmentActivity) activity).getSupportFragmentManager(),
                    "PlayListDialogFragment");
        }
    }


    /**
     * Lets the presenter read the bar's position and range.
     */
    @Override
    public long getPlayBarCurrent() {
        return layoutEverydayPlayBar.getCurrent();
    }

    @Override
    public long getPlayBarMax() {
        return layoutEverydayPlayBar.getMax();
    }

    public void requestFocusAtPlayBar() {
        ViewHelper.requestFocusView(layoutEverydayPlayBar);
    }

    /**
     * Events without a song are ignored. For audition songs with info, the position is clamped
     * into the trial range. For example, with range 30000 to 60000, a position of 75000 becomes
     * 60000 and a position of 10000 becomes 30000.
     */
    @Override
    public void onPlayProgress(PlayStatusChangedEvent progressEvent) {
        SongBean songBean = progressEvent.getSongBean();
        if (songBean == null) {
            return;
        }
        long current = progressEvent.getCurrent();
        long max = progressEvent.getDuration();

        if (SongStateUtils.isAuditionSong(songBean) && (songBean.getSongInfoBean() != null)) {
            long tryEnd = Math.min(songBean.getSongInfoBean().getTryEnd(), current);
            current = Math.max(songBean.getSongInfoBean().getTry_begin(), tryEnd);
        }
        onPlayProgress(current, max);
    }

    @Override
    public void onPlayListChange(int playListMode) {

    }

    /**
     * Consulted on up keys. While it is null, up always moves focus to the bar or falls back to
     * default focus search.
     */
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;

    @Override
    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener listener) {
        this.onEdgeKeyRecyclerViewListener = listener;
    }

    /**
     * Status codes are handled in order, and some return early. With status 30 the widgets are
     * refreshed from the event's song when it has one, otherwise from the player's current song.
     * If the player is not playing, the event then falls through to the last branch. For example,
     * status 30 while paused reaches the final isPlaying check and calls start().
     */
    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent) {
        int playStatus = statusChangedEvent.getState();

        if (21 == playStatus) {
            ToastUtils.showShort("没有歌曲~");
        }

        if (playStatus == 31 || playStatus == 30) {
            SongBean songBean = null;
            if (playStatus == 30 && statusChangedEvent.getSongBean() != null) {
                songBean = statusChangedEvent.getSongBean();
            }
            initViewState(songBean == null ? PlayerManager.getInstance().getCurrentSong() : songBean);
        }

        if (12 == playStatus) {
            layoutEverydayPlayFl.start();
            layoutEverydayPlayFl.hideLoading();
            return;
        }


        if (30 == playStatus && PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();


            return;
        }

        // This code clears the trial breakpoints and the progress, then resets every widget
        // through the null-song path.
        if (playStatus == 33) {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            onPlayProgress(0, 100);
            initViewState(null);

        } else {
            // These codes reset the breakpoints and progress, and the play button goes straight to
            // start() without checking isPlaying.
            if (playStatus == 34 || playStatus == 23 || playStatus == 35) {
                layoutEverydayPlayBar.setBeginBreakPoint(0);
                layoutEverydayPlayBar.setEndBreakPoint(0);
                onPlayProgress(0, 100);
                layoutEverydayPlayFl.start();
                return;
            }

            if (32 == playStatus) { //播放器缓存中
                layoutEverydayPlayFl.showLoading();
                onPlayProgress(0, 100);
            } else {
                // Code 11 also resets progress. Every code reaching this branch ends with the play
                // button following isPlaying.
                if (playStatus == 11) {
                    layoutEverydayPlayBar.setBeginBreakPoint(0);
                    layoutEverydayPlayBar.setEndBreakPoint(0);
                    onPlayProgress(0, 100);
                }
                if (PlayerManager.getInstance().isPlaying()) {
                    layoutEverydayPlayFl.stop();
                } else {
                    layoutEverydayPlayFl.start();
                }
            }
        }


    }

    /**
     * The bar's interceptor count gates updates. While it is below 3, a call only increments it
     * and returns, so from count 0 the first three calls are swallowed and the fourth updates.
     * This method never resets the count.
     */
    private void onPlayProgress(long current, long max) {
        int interceptorCount = layoutEverydayPlayBar.getInterceptorCount();
        if (interceptorCount < 3) {
            layoutEverydayPlayBar.setInterceptorCount(interceptorCount + 1);
            return;
        }
        setDuration(max);
        layoutEverydayTimeTv.setText(TimeUtils.formatTime((int) current));
        // The bar receives the raw position, not tempProgress. The ratio is only used as a range
        // check. For example, with a bar max of 200000, a position of 50000 gives 50000 and is
        // applied, while 250000 gives 250000 and is skipped.
        int tempProgress = (int) ((layoutEverydayPlayBar.getMax()) * (current / (float) max));
        if (tempProgress >= 0 && tempProgress <= layoutEverydayPlayBar.getMax()) {
            layoutEverydayPlayBar.setCurrent(current);
        }
    }

    @Override
    public void requestCustomizeFocus() {
        requestFocus();
    }

    /**
     * Focus is always redirected to the play button. If that button has no height yet, the request
     * is retried once after 300 ms. The method returns true even before the delayed request runs.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (layoutEverydayPlayFl != null && layoutEverydayPlayFl.getHeight() == 0) {
            layoutEverydayPlayFl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewHelper.requestFocusView(layoutEverydayPlayFl);
                }
            }, 300);
        } else {
            ViewHelper.requestFocusView(layoutEverydayPlayFl);
        }
        return true;
    }

    @Override
    public void requestCustomizeFocusByCenter() {

    }

    private void initViewState(@Nullable SongBean songBean) {
        // The quality icon is refreshed on every call, whatever the song.
        initAcoustics();
        // With no song, the tag, bar and labels are reset, and the KTV and MV buttons are hidden.
        // The method returns before mCurrentSongBean and the trial breakpoints are touched.
        if (songBean == null) {
            layoutEverydayLoveFl.setTag(R.id.collect_id, null);
            layoutEverydayPlayBar.setCurrent(0);
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            layoutEverydayPlayBar.setMax(100);
            layoutEverydayTimeTv.setText(ResUtils.getString(R.string._00));
            layoutEverydayTotalDurationTv.setText(ResUtils.getString(R.string._00));
            ViewHelper.hide(layoutEverydayKtvFl);

            ViewHelper.hide(layoutIxdeTroView);
            return;
        } else {
            ViewHelper.setVisible(layoutIxdeTroView, !TextUtils.isEmpty(songBean.getMvId()));

            boolean isCollect;
            if (songBean.getSongInfoBean() != null) {
                isCollect = SongStateUtils.isCollectedInfo(songBean.getSongInfoBean());

                long duration = layoutEverydayPlayBar.getMax();
                // 进度条未设置时长时使用歌曲自身的时长
                if (duration == 0 || duration == 100) {
                    if (0.0f == songBean.getSongInfoBean().getDuration()) {
                        duration = 100;
                    } else {
                        duration = (long) songBean.getSongInfoBean().getDuration();
                    }
                }
                // This goes through the gated onPlayProgress, so during the first calls it only
                // increments the interceptor count.
                onPlayProgress(layoutEverydayPlayBar.getCurrent(), duration);

                // The KTV button is visible only when the song has an accompaniment. Its tag holds
                // the song for the click handler.
                ViewHelper.setVisible(layoutEverydayKtvFl, songBean.getSongInfoBean().isHasAccompany());
                layoutEverydayKtvFl.setTag(songBean);
            } else {
                isCollect = SongStateUtils.isCollected(songBean);
                // Without song info, the KTV button is hidden but its tag is left as it was.
                ViewHelper.hide(layoutEverydayKtvFl);
            }
            if (isCollect) {
                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
            } else {
                layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable
                        .icon_player_uncollect_foc);
            }
            layoutEverydayLoveFl.setTag(R.id.collect_id, isCollect);
        }

        mCurrentSongBean = songBean;

        // Audition songs without song info get breakpoints of 0 and 0.
        if (SongStateUtils.isAuditionSong(mCurrentSongBean)) {
            // 试听歌曲用断点标出试听区间
            layoutEverydayPlayBar.setBeginBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 : mCurrentSongBean.getSongInfoBean
                    ().getTry_begin());
            layoutEverydayPlayBar.setEndBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 :
                    mCurrentSongBean.getSongInfoBean()
                            .getTryEnd());

        } else {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
        }
    }

    /**
     * Codes 1, 3 and 2 each select their own icon pair. Any other code falls back to the same pair
     * as 2.
     */
    @Override
    public void onRequestPlayMode(int mode) {
        if (1 == mode) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_danqu_nor, R.drawable.icon_player_danqu_foc);
        } else if (3 == mode) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_suiji_nor, R.drawable.icon_player_suiji_foc);
        } else if (2 == mode) {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
        } else {
            layoutEverydayPlayModeFl.setFocusAndNormalResource(R.drawable.icon_player_xunhuan_nor, R.drawable.icon_player_xunhuan_foc);
        }
    }

    /**
     * Both results recompute the state from the bean, so the icon follows the bean's own collect
     * state rather than which callback fired.
     */
    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    /**
     * Results for songs other than the one last shown are ignored. Collect state comes from the
     * song info when present, otherwise from the bean itself.
     */
    private void modifyViewState(SongBean songBean) {
        if (!TextUtils.equals(mCurrentSongBean.getSongId(), songBean.getSongId())) {
            return;
        }

        boolean isCollect = false;
        if (songBean.getSongInfoBean() != null) {
            isCollect = SongStateUtils.isCollectedInfo(songBean.getSongInfoBean());
        } else {
            isCollect = SongStateUtils.isCollected(songBean);
        }

        if (isCollect) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
        }
        layoutEverydayLoveFl.setTag(R.id.collect_id, isCollect);
    }

    @Override
    public void onRequestHideKtv() {
        ViewHelper.hide(layoutEverydayKtvFl);
        layoutEverydayKtvFl.setTag(null);
    }

    /**
     * The total-duration label and the bar range change only when the duration differs from the
     * bar max. For example, moving from the 100 placeholder to 215000 updates both, and repeated
     * calls with 215000 do nothing.
     */
    public void setDuration(long duration) {
        if (layoutEverydayPlayBar.getMax() != duration) {
            ViewHelper.setTextIfChanged(layoutEverydayTotalDurationTv, TimeUtils.formatTime((int) duration));
            layoutEverydayPlayBar.setMax(duration);
        }
    }

    /**
     * Only this view's own visibility flag is checked, not its parents or whether it is attached.
     */
    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

}
