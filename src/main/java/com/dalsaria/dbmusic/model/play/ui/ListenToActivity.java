/*
 * Runs the listen-to screen: it builds a song data source from the intent extras, plays its songs,
 * shows them as covers in a ViewPager, and shows lyrics and a background for the current song.
 * Play-status events from the bus are pushed into a PublishSubject. That pipeline drops repeats,
 * waits on the io thread while a reload latch is open, then updates views on the main thread. A
 * double press of the down key stops playback and reloads a batch, and onDataResult releases the
 * latch. The presenter reads whether the listen tip was shown and calls back
 * onRequestShowListenTip when it was not.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.subjects.PublishSubject;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutListenLoading;
import com.dalsaria.dbmusic.databinding.ActivityListenToBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.adapter.ListenToCoverAdapter;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.umeng.pagesdk.PageManger;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.image.ImageLoader;
import app.keyclick.MultiClickDetector;
import app.music.MusicManager;
import keyevent.DirectionalEdgeKeyListener;

import callback2.BiConsumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import player.PlayerManager;

import util.collection.CollectionUtils;

import observer.Observer2;

/**
 * 试听
 */
@RRUri(uri = "music://listento", params = {@RRParam(name = "listen_to", type = Boolean.class)})
public class ListenToActivity extends BusinessBaseActivity implements ListenToContract.IView, PageCallback<SongBean>, ObjectResultListener, Callback.OnReloadListener {

    private LoadService loadService;
    private LoadService mLyricsLoadService;
    private ActivityListenToBinding inflate;
    private ListenToContract.Presenter presenter;
    private MultiClickDetector continuousHelper;
    private ListenToCoverAdapter listenToCoverAdapter;
    // Last status that passed the subject's filter; it starts at 0, so a first status of 0 is
    // dropped as a repeat.
    private int playState;
    // Created by the double-press reload and counted down in onDataResult; nothing resets it to
    // null, so after one countdown later awaits return at once.
    private CountDownLatch mCountDownAfreshLoad;

    // Receives every play status from onPlayStatusChanged; it is completed in onDestroy, which
    // ends the pipeline built in setListener.
    public PublishSubject<Integer> subject = PublishSubject.create();
    // Read from the "listen_to" extra; when true, loadData continues with the player's current
    // list instead of loading the source.
    private boolean mThenPlay;
    private DataSource2<SongBean> mDataProvide;
    // The tip view inflated from listenTipStub; it stays null until onRequestShowListenTip runs.
    private View inflateMagnetic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        inflate = ActivityListenToBinding.inflate(LayoutInflater.from(this));
        setContentView(inflate.getRoot());
        // Order matters: initViewState creates the presenter before setListener subscribes,
        // because the subscriber's onSubscribe hands its disposable to the presenter. Both load
        // services exist before loadData can report results.
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    private void initView() {
        // Passing this as the reload listener routes the retry on the page state layouts to
        // onReload.
        loadService = LoadSir.getDefault().register(this, this);
        mLyricsLoadService = LoadSir.getDefault().register(inflate.lyricView);
    }

    private void initViewState() {
        presenter = new ListenToPresenter(this);
        continuousHelper = new MultiClickDetector();
        // A missing extra counts as false, so the player is stopped.
        mThenPlay = getIntent().getBooleanExtra("listen_to", false);
        if (!mThenPlay) {
            //试听。先停止，其他情况，接着播放
            PlayerManager.getInstance().stop();
        }
        // Kept hidden until the first key-down, which shows it in onKeyDown.
        ViewHelper.hide(inflate.playControlView);
    }

    private void setListener() {
        RxBusHelper.registerPlayStatusChangedDefault(this, new BiConsumer<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer type, PlayStatusChangedEvent event) {
                // Status events (type 1) go through the subject, while progress events (type 2)
                // update lyrics directly with no dedup or waiting.
                if (type == 1) {
                    onPlayStatusChanged(event.getState());
                    inflate.playControlView.onPlayStatusChanged(event.getState());
                } else if (type == 3) {
                    onPlayListChange(event.getPlayListType());
                    inflate.playControlView.onPlayListChange(event.getType());
                } else if (type == 2) {
                    onPlayProgress(event.getCurrent(), event.getDuration());
                    inflate.playControlView.onPlayProgress(event);
                }
            }
        });
        inflate.playControlView.setOnEdgeKeyRecyclerViewListener(new DirectionalEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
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
        subject.filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) throws Exception {
                // Drops a state equal to the one last recorded in playState, so repeated states do
                // not redraw the screen; a new state is recorded here, before it moves on.
                if (playState == integer) {
                    return false;
                }
                playState = integer;
                return true;
            }
        }).observeOn(Schedulers.io()).
                doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // while a reload is running, hold back state changes until the new data arrives
                        if (mCountDownAfreshLoad != null) {

                            // Status 22 skips the wait and passes at once, even during a reload.
                            if (integer != 22) {
                                try {
                                    // The 20-second limit lets a held status move on even if
                                    // onDataResult never arrives.
                                    mCountDownAfreshLoad.await(20, TimeUnit.SECONDS);
                                } catch (Exception e) {
                                }
                            }
                        }

                    }
                }).
                observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is given to the presenter.
                        presenter.add(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Status 32 blanks the song text and puts the loading layout over the
                        // lyric view. Every other status removes that layout.
                        if (integer == 32) {
                            setLyrics(null);
                            mLyricsLoadService.showCallback(LayoutListenLoading.class);
                        } else {
                            mLyricsLoadService.showSuccess();
                        }
                        // For status 30 the covers are refilled only when the player's queue
                        // outgrew the adapter. For example, with a queue of 20 and 12 covers, the
                        // adapter takes the player's whole playlist. Then the current song is
                        // shown.
                        if (integer == 30) {
                            if (MusicManager.getInstance().getQueueSize() > listenToCoverAdapter.getCount()) {
                                List<SongBean> m = PlayerManager.getInstance().getPlayList();
                                listenToCoverAdapter.setSongs(m);
                                listenToCoverAdapter.notifyDataSetChanged();
                            }
                            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
                            onRequestCurrentSong(songBean);
                        } else if (integer == 34 || integer == 23 || integer == 35 || integer == 12) {
                            clear();
                        }

                        // Status 11 closes the screen after the handling above has run.
                        if (integer == 11) {
                            finish();
                        }
                    }
                });
    }

    private void onPlayListChange(int playListType) {

    }

    private void onPlayProgress(long current, long total) {
        // Only the current position drives the lyric scroll; the duration is ignored.
        inflate.lyricView.setLyricsTime(current);
    }

    private void onPlayStatusChanged(int status) {
        // Called on the bus callback thread; the subject pipeline moves the work to io and then to
        // main.
        subject.onNext(status);
    }

    private void clear() {
        inflate.lyricView.setAlbum("");
        inflate.lyricView.setSongName("");
        inflate.lyricView.setSinger("");
        inflate.lyricView.setLyrics("");
        setLyrics(null);
    }

    /**
     * The data source is built only once, with type 66, from the intent extras. Later calls from
     * reload or retry reuse it. An IllegalArgumentException or a null source closes the screen with
     * a toast.
     */
    private void loadData() {
        if (mDataProvide == null) {
            SongDataFactorys songDataFactory = new SongDataFactorys(this);
            try {
                mDataProvide = songDataFactory.getSongData(66);
                mDataProvide.restoreState(getIntent().getExtras());
            } catch (IllegalArgumentException itemIllegalArgumentException) {
                mDataProvide = null;
            }
            if (mDataProvide == null) {
                finish();
                ToastHelper.showToastOnMainThread("播放参数错误！");
                return;
            }
        }
        // In listen mode the source's own data is fetched, and the result comes back through
        // onDataResult, onError or onNotNextData.
        if (!mThenPlay) {
            mDataProvide.loadData(this, this);
        } else {
            // Continue mode has three cases. A current song resumes if it is paused. An empty
            // player loads the source. Otherwise the last song is restored and becomes the song
            // shown.
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            if (songBean != null) {
                if (!PlayerManager.getInstance().isPlaying()) {
                    PlayerManager.getInstance().playSong(songBean);
                }
            } else if (PlayerManager.getInstance().isEmpty()) {
                mDataProvide.loadData(this, this);
            } else {
                songBean = PlayerManager.getInstance().restoreLastSong(true);
            }
            // With an empty player, the adapter is built from that empty list and the song shown
            // is null; onDataResult later replaces both with the first page.
            onRequestShowAuditionDialog(songBean);
            createAdapter(0, PlayerManager.getInstance().getPlayList());
            onRequestCurrentSong(songBean);
            mLyricsLoadService.showSuccess();
        }
    }

    private void createAdapter(int page, List<SongBean> songToList) {
        // A page of 0 or 1 builds a new adapter that replaces the old covers, while later pages
        // append. For example, page 2 adds its songs after those of page 1.
        if (listenToCoverAdapter == null || page <= 1) {
            listenToCoverAdapter = new ListenToCoverAdapter(this, () -> inflate.viewPager.getCurrentItem());
            listenToCoverAdapter.setSongs(songToList);
            inflate.viewPager.setAdapter(listenToCoverAdapter);
        } else {
            listenToCoverAdapter.addSongs(songToList);
            listenToCoverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onObjectResult(int what, Object param) {
    }

    @Override
    public void onDataResult(List<SongBean> dataList, int page) {
        // The countdown comes first, so statuses held in the pipeline are released even when the
        // result is empty.
        if (mCountDownAfreshLoad != null) {
            mCountDownAfreshLoad.countDown();
        }
        // The source has nothing to play: an empty page ends the page rather than loading the
        // same source again.
        if (dataList.size() == 0) {
            finish();
            return;
        }
        SongBean currentSongBean = CollectionUtils.getOrDefault(dataList, 0, null);
        // Playback starts at index 0 of this page, and the pager jumps there without animation.
        PlayerManager.getInstance().playMusic(mDataProvide.type(), mDataProvide.getTypeName(), dataList, 0);
        createAdapter(page, dataList);
        inflate.viewPager.setCurrentItem(0,false);
        // The tip check runs only for the first page, not for appended pages.
        if (page <= 1) {
            presenter.requestListenTip();
        }
    }

    @Override
    public void onError(int code) {
        // Login error codes close the screen instead of showing the error layout.
        if (ErrorHelper.isLoginCode(code)) {
            finish();
            return;
        }
        onRequestPageError(code, null);
    }

    @Override
    public void onNotNextData() {
        // Only a fresh list with no pages gets here (loadData restarts paging); like an empty page
        // it ends the page, whose destroy closes the source, which otherwise fetches again.
        finish();
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        // The callback edits the error layout's view.
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            // Code 509 replaces the layout's title with the fail_copyright string.
            if (code == 509) {
                ((TextView) view.findViewById(com.dalsaria.dbmusic.R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(com.dalsaria.dbmusic.R.string.fail_copyright));
            }
            // The retry button is hidden for every error code, so onReload can't be reached from
            // this layout.
            ViewHelper.hide(view.findViewById(com.dalsaria.dbmusic.R.id.layout_error_retry_bt));
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key-down brings back the play controls before the key is handled.
        if (KeyCodeUtils.isKeyDown(event)) {
            inflate.playControlView.showView();
            // Back first hides a visible tip and consumes the key; otherwise it falls through to
            // the default handling.
            if (KeyCodeUtils.isBackKey(keyCode)) {
                if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
                    inflateMagnetic.setVisibility(View.GONE);
                    return true;
                }
            }
            if (KeyCodeUtils.isDownKey(keyCode)) {
                event.startTracking();
                // Only the first down event of a press counts. It is ignored while the lyric view
                // shows the listen-loading layout, so a reload that is still running can't be
                // restarted.
                if (event.getRepeatCount() == 0) {
                    if (mLyricsLoadService.getCurrentCallback() != LayoutListenLoading.class) {
                        // a double press reloads a fresh batch of songs
                        if (continuousHelper.detectDoubleClick(new VoidAction() {
                            @Override
                            public void call() {
                                if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
                                    inflateMagnetic.setVisibility(View.GONE);
                                }
                                if (listenToCoverAdapter != null) {
                                    listenToCoverAdapter.clearSongs();
                                    listenToCoverAdapter.notifyDataSetChanged();
                                }
                                inflate.lyricView.clear();
                                mLyricsLoadService.showCallback(LayoutListenLoading.class);
                                // The latch is set before stop so that the status changes caused
                                // by stopping are held in the pipeline until the new batch arrives
                                // in onDataResult.
                                mCountDownAfreshLoad = new CountDownLatch(1);
                                PlayerManager.getInstance().stop();
                                mDataProvide.loadData(ListenToActivity.this, ListenToActivity.this);
                                continuousHelper.reset();
                            }
                        })) {
                            // A detected double press consumes the key; a single press goes on to
                            // the default handling.
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReload(View v) {
        // The loading layout covers the page while loadData reuses the existing source.
        loadService.showCallback(LayoutLoading.class);
        loadData();
    }

    private void onRequestCurrentSong(SongBean currentSongBean) {
        loadBg(currentSongBean);
        setLyrics(currentSongBean);
        // The page layout switches to success only while the player is playing and another layout
        // is showing.
        if (PlayerManager.getInstance().isPlaying()) {
            if (loadService.getCurrentCallback() != SuccessCallback.class) {
                onRequestPageSuccess();
            }
        }
        if (listenToCoverAdapter != null) {
            // updateSong returns the cover index, or -1 when the song is not in the adapter, in
            // which case the pager does not move.
            int i = listenToCoverAdapter.updateSong(currentSongBean);
            if (i == -1) {
                return;
            }
            inflate.viewPager.setCurrentItem(i, true);
            findViewPageChildView(i);
        }
    }

    private void findViewPageChildView(int current) {
        int childCount = inflate.viewPager.getChildCount();
        // The song at the given index, or null if the index is outside the adapter's list.
        SongBean oldSong = CollectionUtils.getOrDefault(listenToCoverAdapter.getSongs(), current, null);
        for (int index = 0; index < childCount; index++) {
            View child = inflate.viewPager.getChildAt(index);
            // Only the attached child for which the adapter returns -2 has its image reloaded. The
            // scan stops at that child even if it is not a DBFrescoView.
            int tagPosition = listenToCoverAdapter.getTagPosition(current, child);
            if (tagPosition != -2) {
                continue;
            }
            if (child instanceof DBFrescoView) {
                DBFrescoView dbFrescoView = ((DBFrescoView) child);
                ImageLoader.loadImageIfPresent(dbFrescoView, SongDisplayUtils.getSongImage(oldSong));
            }
            break;
        }
    }

    private void setLyrics(SongBean songBean) {
        // A null song blanks the title fields, and the lyrics are emptied below.
        if (songBean == null) {
            inflate.lyricView.setAlbum("");
            inflate.lyricView.setSongName("");
            inflate.lyricView.setSinger("");
        } else {
            inflate.lyricView.setAlbum(songBean.getAlbum_name());
            inflate.lyricView.setSongName(songBean.getSongName());
            inflate.lyricView.setSinger(songBean.getSingerName());
        }
        // Lyrics depend on the song info. With no info the lyrics are emptied, an empty lyric text
        // shows the no-lyric state, and any other text is set with the song id.
        if (songBean == null || songBean.getSongInfoBean() == null) {
            inflate.lyricView.setLyrics("");
        } else {
            if (TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
                inflate.lyricView.setNoLyric();
            } else {
                inflate.lyricView.setLyrics(songBean.getSongId(), songBean.getSongInfoBean().getLyric());
            }
        }

    }

    private void loadBg(SongBean songBean) {
        String uri = SongDisplayUtils.getSongImage(songBean);
        // The tag holds the last URI loaded, so the same image is not loaded twice. For example, a
        // second call with the same URI does nothing. An empty URI keeps the old background.
        Object tag = inflate.backgroundView.getTag();
        if (!TextUtils.isEmpty(uri)) {
            // A non-null tag that is not a String also blocks loading.
            if (tag == null || (tag instanceof String && !TextUtils.equals(uri, String.valueOf(tag)))) {
                ImageLoader.loadRoundedPair(inflate.backgroundView, uri, 16, 6);
                inflate.backgroundView.setTag(uri);
            }
        }
    }

    public void onRequestShowAuditionDialog(SongBean songBean) {
        // Only try-listen songs go on; any other song returns at once.
        if (!UserHelper.isTryListenSong(songBean)) {
            return;
        }
        DataSource2<SongBean> songBeanDataProvider = PlayerManager.getInstance().getDataSource();
        // The loader load runs only when the player's data source exists and its loader reports no
        // more data. When load completes, the player's current song plays from -1L.
        if (songBeanDataProvider != null && !songBeanDataProvider.createLoader().hasMore()) {
            songBeanDataProvider.createLoader().load(songBean, new VoidAction() {
                @Override
                public void call() {
                    SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                    PlayerManager.getInstance().playFrom(currentSong, -1L);
                }
            });
        }
    }

    @Override
    public void onRequestShowListenTip() {
        // A tip already on screen is left as it is.
        if (inflateMagnetic != null && inflateMagnetic.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewStub viewStub = inflate.listenTipStub;
        inflateMagnetic = viewStub.inflate();
        inflateMagnetic.setVisibility(View.VISIBLE);
        // Recording the tip makes the presenter's check return true later, so requestListenTip no
        // longer calls back.
        AppCore.getInstance().getSettings().setListenTipShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the subject ends the subscriber set up in setListener.
        if (subject != null) {
            subject.onComplete();
        }
    }
}
