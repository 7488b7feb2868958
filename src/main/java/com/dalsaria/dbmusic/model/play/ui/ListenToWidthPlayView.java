/*
 * Player control strip that inflates its own layout and wires a play/pause button, previous/next
 * buttons, a collect button, an add-to-song-list button and a seekable progress bar to the shared
 * PlayerManager and to OverallWidthPlayContract's presenter. Setup runs from onFinishInflate in a
 * fixed order: bind the child views, create the presenter, attach listeners and the collect-event
 * subscription, then read the player's current song and state. The host pushes player state in
 * through onPlayStatusChanged and onPlayProgress. mTemp remembers the last focused button so D-pad
 * focus can return to it. The collect button's R.id.collect_id tag holds its collect state, which
 * clicks hand to the presenter.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.xfunc.XPair;

import app.music.MusicManager;
import app.core2.AppConfigManager;
import app.core2.UserHelper;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import callback2.Consumer;
import data.paging.DataSource2;
import io.reactivex.disposables.Disposable;
import keyevent.DirectionalEdgeKeyListener;
import player.PlayerManager;
import util.collection.CollectionSearch;

import java.util.List;

/**
 * 播放周围的布局
 */
public class ListenToWidthPlayView extends DBConstraintLayout implements View.OnFocusChangeListener, View.OnKeyListener,
        View.OnClickListener, LifecycleOwner, OverallWidthPlayContract.IView {


    /**
     * Disposed by countdown and showView; the shown code does not assign it.
     */
    private Disposable disposable;

    private TextView layoutEverydayTimeTv;
    private TextView layoutEverydayTotalDurationTv;
    private MPlayButtonView layoutEverydayPlayFl;
    MOvalWireframeView layoutEverydayLoveFl;
    private MOvalWireframeView layoutEverydayNextFl;
    private MOvalWireframeView layoutEverydayLastFl;
    private MOvalWireframeView layoutEverydayAddPlayList;
    private MPlayProgressBar layoutEverydayPlayBar;

    /**
     * Last button that gained focus, starting as the play button; requestFocus and the Down key on
     * the progress bar send focus back here.
     */
    private View mTemp;
    private int mPlayBitRate;
    private OverallClickListener onClickOverallListener;

    private PlayOperate playOperate;
    public interface PlayOperate {
        void next();

        void previous();
    }

    public void setPlayOperate(PlayOperate playOperate) {
        this.playOperate = playOperate;
    }

    private OverallWidthPlayContract.Presenter mPresentr;
    private BaseDialog mSongListDialog;

    private SubscriptionManager<CollectSongEvent> collectSongEventRxBusSubscription;
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;

    public List<String> songHasType;
    private boolean isOpenAddSongListDialog;

    /**
     * Moved to CREATED in init and to DESTROYED in onDetachedFromWindow.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public ListenToWidthPlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ListenToWidthPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ListenToWidthPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Runs from each constructor, so the children are inflated into this layout before
     * onFinishInflate binds them.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initAttrs(context, attrs);
        inflate(getContext(), R.layout.layout_listen_tol_play, this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    /**
     * Must run before the other setup steps, which all use these fields. A max of 100 is the
     * default that initViewState and clearProgressBar treat as "no real duration yet".
     */
    private void initView() {
        layoutEverydayTimeTv = (TextView) findViewById(R.id.layout_listen_tol_play_time_tv);
        layoutEverydayTotalDurationTv = (TextView) findViewById(R.id.layout_listen_tol_play_total_duration_tv);
        layoutEverydayPlayFl = (MPlayButtonView) findViewById(R.id.layout_listen_tol_play_play_fl);
        layoutEverydayLoveFl = (MOvalWireframeView) findViewById(R.id.layout_listen_tol_play_love_fl);
        layoutEverydayNextFl = (MOvalWireframeView) findViewById(R.id.layout_listen_tol_play_next_fl);
        layoutEverydayLastFl = (MOvalWireframeView) findViewById(R.id.layout_listen_tol_play_play_last_fl);
        layoutEverydayAddPlayList = (MOvalWireframeView) findViewById(R.id.layout_listen_tol_play_play_songList_fl);
        layoutEverydayPlayBar = (MPlayProgressBar) findViewById(R.id.layout_listen_tol_play_play_bar);
        layoutEverydayPlayBar.setMax(100);
    }

    /**
     * Handles D-pad navigation between the button row and the progress bar. It acts only on
     * key-down events and returns true when it consumes the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }
        // Left on the collect button is consumed, so focus cannot leave the row on that side.
        if (v.getId() == R.id.layout_listen_tol_play_love_fl && KeyCodeUtils.isLeftKey(event.getKeyCode())) {
            return true;
        }
        // On the progress bar, Up goes to the edge listener. If that listener is missing or
        // declines, the method returns false and the system's default focus search runs.
        if (v.getId() == R.id.layout_listen_tol_play_play_bar) {
            if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                    return true;
                }
            }
            // Down from the bar returns focus to the last focused button. The bar has no focus
            // listener, so mTemp never points at the bar itself.
            if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                ViewHelper.requestFocus(mTemp);
                return true;
            }
        } else {
            // From any button, Up goes to the edge listener only when nothing is playing and that
            // listener accepts. Otherwise focus moves to the progress bar, and the key is consumed
            // either way.
            if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                if (PlayerManager.getInstance().getCurrentSong() == null && KeyCodeUtils.isUpKey(event.getKeyCode())
                        && onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp()) {
                    return true;
                }
                ViewHelper.requestFocus(layoutEverydayPlayBar);
                return true;
            }
        }
        return false;
    }

    /**
     * Must run after initView, because it seeds mTemp from the play button and creates the
     * presenter that loadData and onClick call.
     */
    private void initViewState() {
        this.setClipChildren(false);
        this.setClipToPadding(false);
        mTemp = layoutEverydayPlayFl;
        mPresentr = new OverallWidthPlayPresenter(this);
    }

    /**
     * Syncs the views with the player's current state at setup time. The play button uses stop()
     * while playing and start() otherwise, the same mapping used in onPlayStatusChanged.
     */
    private void loadData() {
        initViewState(PlayerManager.getInstance().getCurrentSong());
        if (PlayerManager.getInstance().isPlaying()) {
            layoutEverydayPlayFl.stop();
        } else {
            layoutEverydayPlayFl.start();
        }
        mPresentr.requestPlayMode();
        initAcoustics();
    }

    private void initAcoustics() {

    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }


    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Rebuilds the collect icon, progress and trial breakpoints for the given song. A null song
     * clears the bar and leaves mCurrentSongBean unchanged.
     */
    private void initViewState(SongBean currentSongBean) {
        initAcoustics();
        if (currentSongBean == null) {
            clearProgressBar();
            return;
        }

        boolean iscollected;
        if (currentSongBean.getSongInfoBean() != null) {
            iscollected = UserHelper.isSongInfoCollected(currentSongBean.getSongInfoBean());
            // Picks the duration for the progress update. If the bar max is still 0 or 100, it
            // uses the song's duration, or 100 when that duration is 0. Otherwise it keeps the
            // bar's current max. Example: max 100 and duration 240000 give 240000, while a max of
            // 180000 stays 180000.
            float duration = layoutEverydayPlayBar.getMax() == 0 || layoutEverydayPlayBar.getMax() == 100 ? 0.0f == currentSongBean.getSongInfoBean().getDuration() ? 100 : currentSongBean.getSongInfoBean().getDuration() : layoutEverydayPlayBar.getMax();
            onPlayProgress(layoutEverydayPlayBar.getCurrent(), (long) duration);
        } else {
            iscollected = UserHelper.isCollected(currentSongBean);
        }

        if (iscollected) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
        }

        // onClick passes this tag to the presenter's handleCollectFlag, so it must match the icon
        // set just above.
        layoutEverydayLoveFl.setTag(R.id.collect_id, iscollected);

        mCurrentSongBean = currentSongBean;
        // Trial songs mark their playable range on the bar with the song info's begin and end
        // values. Other songs, or trial songs without song info, get 0/0.
        if (UserHelper.isTryListenSong(mCurrentSongBean)) {
            layoutEverydayPlayBar.setBeginBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 : mCurrentSongBean.getSongInfoBean().getTry_begin());
            layoutEverydayPlayBar.setEndBreakPoint(mCurrentSongBean.getSongInfoBean() == null ? 0 : mCurrentSongBean.getSongInfoBean().getTryEnd());
        } else {
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
        }
    }

    private void createPlayBitRateBg(int playBitRate, List<String> songHaveType) {
    }

    /**
     * Only cancels a pending disposable; nothing else is scheduled here.
     */
    private void countdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Slides the view back to translationY 0 over 300 ms. It does nothing beyond disposing the
     * pending disposable when the view is already visible. Any running animation is cancelled
     * first, so the new one starts from the current position.
     */
    public void showView() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (this.getVisibility() != View.VISIBLE) {
            ViewHelper.show(ListenToWidthPlayView.this);
            ViewCompat.animate(ListenToWidthPlayView.this).cancel();
            ViewCompat.animate(ListenToWidthPlayView.this).translationY(0)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            ViewHelper.show(ListenToWidthPlayView.this);
                            countdown();

                        }

                        @Override
                        public void onAnimationCancel(View view) {
                        }
                    }).setDuration(300).start();
        }
    }

    /**
     * Registers this view as focus, key and click listener on the five buttons. Only the progress
     * bar gets a key listener without a focus listener.
     */
    private void setListener() {
        layoutEverydayPlayFl.setOnFocusChangeListener(this);
        layoutEverydayLastFl.setOnFocusChangeListener(this);
        layoutEverydayLoveFl.setOnFocusChangeListener(this);
        layoutEverydayNextFl.setOnFocusChangeListener(this);
        layoutEverydayAddPlayList.setOnFocusChangeListener(this);

        layoutEverydayPlayBar.setOnKeyListener(this);
        layoutEverydayPlayFl.setOnKeyListener(this);
        layoutEverydayLastFl.setOnKeyListener(this);
        layoutEverydayLoveFl.setOnKeyListener(this);
        layoutEverydayNextFl.setOnKeyListener(this);
        layoutEverydayAddPlayList.setOnKeyListener(this);

        layoutEverydayPlayFl.setOnClickListener(this);
        layoutEverydayLastFl.setOnClickListener(this);
        layoutEverydayLoveFl.setOnClickListener(this);
        layoutEverydayNextFl.setOnClickListener(this);
        layoutEverydayAddPlayList.setOnClickListener(this);

        // Observed on the main scheduler because the subscriber changes views. The subscription is
        // unregistered in onDetachedFromWindow.
        collectSongEventRxBusSubscription = RxBusHelper.observeCollectSongEvent();
        collectSongEventRxBusSubscription.getObservable()
                .observeOn(scheduler.Schedulers.main())
                .subscribe(new CollectSongSubscriber(this, collectSongEventRxBusSubscription));

        layoutEverydayPlayBar.setProgressDrag(new MPlayProgressBar.ProgressDragListener() {
            @Override
            public void onSeekTo(long progress) {
                // Negative drag positions are clamped to 0. The player may invoke the second
                // argument, which opens the audition dialog for the current song and passes on the
                // callback it receives.
                PlayerManager.getInstance().seekTo(
                        Math.max(progress, 0),
                        consumer -> {
                            AppConfigManager.getInstance().getMainInterface().showAuditionDialog(
                                    getContext(),
                                    PlayerManager.getInstance().getCurrentSong(),
                                    consumer);
                        }
                );
            }

            // While dragging, only the elapsed-time text changes; the bar position is left to the
            // progress bar itself.
            @Override
            public void onProgress(long progress, long max_progress) {
                progress = Math.max(progress, 0);
                layoutEverydayTimeTv.setText(TimeUtils.formatDuration((int) progress));
            }
        });
    }

    @Override
    public void onRequestPlayMode2(int playMode) {

    }

    /**
     * Clicks arriving within ClickUtils' fast-click window are ignored before any branch runs.
     */
    @Override
    public void onClick(final View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();

        SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
        if (id == R.id.layout_listen_tol_play_play_songList_fl) {
            // A second dialog is blocked while the flag is set or the delivered dialog is
            // showing. The flag is cleared once the dialog is delivered.
            if (isOpenAddSongListDialog || (null != mSongListDialog && mSongListDialog.isShowing())) {
                return;
            }

            isOpenAddSongListDialog = true;

            // An empty string is sent as the list id when the player has no data source.
            DataSource2<SongBean> currentPlayList = PlayerManager.getInstance().getDataSource();
            AppConfigManager.getInstance().getSongService()
                    .showAddSongListDialog(getContext(), currentPlayList == null ? "" : currentPlayList.id(), currentSongBean, new Consumer<BaseDialog>() {
                        @Override
                        public void call(BaseDialog baseDialog) {
                            mSongListDialog = baseDialog;
                            isOpenAddSongListDialog = false;
                        }
                    });

        } else if (id == R.id.layout_listen_tol_play_love_fl) {
            // The tag is a Boolean from the last state update, or null after clearProgressBar.
            mPresentr.handleCollectFlag(v.getContext(), v.getTag(R.id.collect_id));
        } else if (id == R.id.layout_listen_tol_play_play_last_fl) {
            // Finds the current song's index in the play list by song id. Index 0 means there is
            // no previous song. Example: in [A, B, C] with B current, index 1 leads to
            // playPrevious(2).
            if (NetworkUtils2.isConnected()) {
                XPair<Integer, SongBean> find = CollectionSearch.findFirstWithIndex(PlayerManager.getInstance().getCurrentSong(), PlayerManager.getInstance().getPlayList(),
                        new CollectionSearch.Matcher2<SongBean, SongBean>() {
                            @Override
                            public boolean test(SongBean me, SongBean other) {
                                return TextUtils.equals(me.getSongId(), other.getSongId());
                            }
                        });

                // When the current song is not in the play list, a queue size of 1 means there is
                // no previous song; any other size still calls playPrevious(2).
                if (null == find) {
                    if (MusicManager.getInstance().getQueueSize() == 1) {
                        ToastHelper.show("没有上一首歌曲");
                    } else {
                        PlayerManager.getInstance().playPrevious(2);
                    }
                } else {
                    if (find.key == 0) {
                        ToastHelper.show("没有上一首歌曲");
                    } else {
                        PlayerManager.getInstance().playPrevious(2);
                    }
                }
            } else {
                // When offline, previous and next only log; the user sees no toast.
                XLog.e("网络异常，请连接网络");
            }

        } else if (id == R.id.layout_listen_tol_play_next_fl) {
            if (NetworkUtils2.isConnected()) {
                PlayerManager.getInstance().playNext(2);
            } else {
                XLog.e("网络异常，请连接网络");
            }
        } else if (id == R.id.layout_listen_tol_play_play_fl) {
            mPresentr.queryPlaying();
        }
    }

    /**
     * Applies a collect or uncollect result only when it concerns the song last shown by
     * initViewState. The icon and tag follow UserHelper's state rather than the callback's
     * direction.
     */
    private void modifyViewState(SongBean currentSongBean) {
        if (!TextUtils.equals(mCurrentSongBean.getSongId(), currentSongBean.getSongId())) {
            return;
        }
        boolean iscollected;
        if (currentSongBean.getSongInfoBean() != null) {
            iscollected = UserHelper.isSongInfoCollected(currentSongBean.getSongInfoBean());
        } else {
            iscollected = UserHelper.isCollected(currentSongBean);
        }
        if (iscollected) {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
        } else {
            layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
        }

        layoutEverydayLoveFl.setTag(R.id.collect_id, iscollected);
    }

    /**
     * Any focus request on the container is redirected to the remembered button and reported as
     * successful.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        ViewHelper.requestFocus(mTemp);
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            mTemp = view;
        }
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    private SongBean mCurrentSongBean;

    /**
     * Counts calls on the bar and ignores the first three, using its interceptor counter. After
     * that it updates the total duration, the elapsed text and, when the computed position fits
     * within the bar, the bar itself.
     */
    private void onPlayProgress(long current, long duration) {
        int count = layoutEverydayPlayBar.getInterceptorCount();
        if ((count) < 3) {
            layoutEverydayPlayBar.setInterceptorCount(count + 1);
            return;
        }
        setDuration(duration);
        layoutEverydayTimeTv.setText(TimeUtils.formatDuration((int) current));
        // After setDuration the max equals duration, so the progress works out to current.
        // Example: current 300000 with duration 240000 gives 300000, which is over the max, so
        // only the time text updates.
        int progress = (int) (layoutEverydayPlayBar.getMax() * (((float) current) / duration));
        if (progress < 0 || progress > layoutEverydayPlayBar.getMax()) {
            return;
        }
        layoutEverydayPlayBar.setCurrent(current);
    }

    /**
     * Nothing happens when the player has no current song.
     */
    public void onPlayProgress(PlayStatusChangedEvent event) {
        SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
        if (currentSongBean == null) {
            return;
        }

        long current = event.getCurrent();
        //限制试听的歌曲进度条
        if (UserHelper.isTryListenSong(currentSongBean) && currentSongBean.getSongInfoBean() != null) {
            // Clamps trial-song progress into the trial window. Example: with begin 30000 and end
            // 60000, a current of 75000 becomes 60000 and 10000 becomes 30000.
            current = Math.max(currentSongBean.getSongInfoBean().getTry_begin(), Math.min(currentSongBean.getSongInfoBean().getTryEnd(), current));
        }
        onPlayProgress(current, event.getDuration());
    }

    public void onPlayListChange(int totalSize) {

    }

    /**
     * Both the total-duration text and the bar max are written only when the duration differs from
     * the current max, which avoids redundant redraws.
     */
    public void setDuration(long duration) {
        if (layoutEverydayPlayBar.getMax() != duration) {
            ViewHelper.setTextIfChanged(layoutEverydayTotalDurationTv, TimeUtils.formatDuration((int) duration));
            layoutEverydayPlayBar.setMax(duration);
        }
    }

    /**
     * The first onPlayProgress call may only advance the interceptor counter; the explicit resets
     * that follow put the bar in its empty state regardless.
     */
    public void clearProgressBar() {
        onPlayProgress(0, 100);
        // A null tag marks the collect state as unknown for the next click.
        layoutEverydayLoveFl.setTag(R.id.collect_id, null);
        layoutEverydayPlayBar.setCurrent(0);
        layoutEverydayPlayBar.setEndBreakPoint(0);
        layoutEverydayPlayBar.setBeginBreakPoint(0);
        layoutEverydayPlayBar.setMax(100);
        layoutEverydayTimeTv.setText(ResourceUtils2.getStringSafe(R.string._00));
        layoutEverydayTotalDurationTv.setText(ResourceUtils2.getStringSafe(R.string._00));
    }

    /**
     * Maps player status codes to view changes. Codes 31 and 30 first reload the view state from
     * the current song. Code 30 then also sets the play button from isPlaying, and 31 reaches the
     * final else branch for the same effect.
     */
    public void onPlayStatusChanged(int status) {
        if (21 == status) {
            ToastHelper.show("没有歌曲~");
        }
        if (31 == status || 30 == status) {
            SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
            initViewState(currentSongBean);
        }

        if (12 == status) {
            layoutEverydayPlayFl.start();
            layoutEverydayPlayFl.hideLoading();

        } else if (30 == status) {
            if (PlayerManager.getInstance().isPlaying()) {
                layoutEverydayPlayFl.stop();
            } else {
                layoutEverydayPlayFl.start();
            }

        } else if (33 == status) {
            // Code 33 resets the bar and then calls initViewState(null), which clears it fully
            // through clearProgressBar.
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            layoutEverydayPlayBar.setEndBreakPoint(0);
            onPlayProgress(0, 100);
            initViewState(null);
        } else if (34 == status
                || 23 == status
                || 35 == status) {
            layoutEverydayPlayBar.setEndBreakPoint(0);
            layoutEverydayPlayBar.setBeginBreakPoint(0);
            onPlayProgress(0, 100);
            layoutEverydayPlayFl.start();
        } else if (32 == status) {
            layoutEverydayPlayFl.showLoading();
            onPlayProgress(0, 100);
        } else {
            if (PlayerManager.getInstance().isPlaying()) {
                layoutEverydayPlayFl.stop();
            } else {
                layoutEverydayPlayFl.start();
            }
        }
    }

    /**
     * 当根view加载完毕时调用
     */
    @Override
    public void onFinishInflate() {
        // The steps run in this order because each needs the fields set by the one before: views,
        // then presenter and mTemp, then listeners, then data.
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
        countdown();
    }

    /**
     * 独自分离时调用
     */

    @Override
    public void onDetachedFromWindow() {
        // Marks the lifecycle destroyed and stops collect-event delivery, so the subscriber no
        // longer updates this view.
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        if (collectSongEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
    }

    public void setOnClickOverallListener(OverallClickListener onClickOverallListener) {
        this.onClickOverallListener = onClickOverallListener;
    }

    public interface OverallClickListener {
        void onOverallChange(boolean iscollected);
    }

    @Override
    public void onRequestPlayMode(int playMode) {

    }

    @Override
    public void onRequestCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    @Override
    public void onRequestUnCollectionSuccess(SongBean songBean) {
        modifyViewState(songBean);
    }

    /**
     * Static subscriber that holds the view explicitly. It keeps the collect icon and tag in sync
     * when a collect change arrives for the song that is currently playing.
     */
    public static class CollectSongSubscriber extends SubscriptionManager<CollectSongEvent>.ManagedSubscriber<CollectSongEvent> {
        public final ListenToWidthPlayView playView;

        @Override
        public void doOnNext(CollectSongEvent event) {
            SongBean currentSongBean = PlayerManager.getInstance().getCurrentSong();
            SongBean songBean = event.getSongBean();
            // Events are ignored when either song is null or the song ids differ. The tag takes
            // the event's flag, so the next click sends the updated state.
            if (currentSongBean != null && songBean != null) {
                if (TextUtils.equals(currentSongBean.getSongId(), songBean.getSongId())) {
                    if (event.isCollect()) {
                        playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
                    } else {
                        playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
                    }
                    playView.layoutEverydayLoveFl.setTag(R.id.collect_id, event.isCollect());
                }
            }
        }

        public CollectSongSubscriber(ListenToWidthPlayView playView, SubscriptionManager collectSongEventRxBusSubscription) {
            // ManagedSubscriber is an inner class of SubscriptionManager, so its constructor must
            // be invoked through the managing instance.
            collectSongEventRxBusSubscription.super();
            this.playView = playView;
        }
    }
}
