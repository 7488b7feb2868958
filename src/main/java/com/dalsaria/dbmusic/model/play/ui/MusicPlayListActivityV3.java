/*
 * Shows a song list chosen by intent extras and keeps its header, background and paging in step
 * with the loaded data. handleIntent reads the extras, gets a DataSource2 from SongDataFactorys by
 * "type", stores it in PlayViewModelVm, starts loading with this activity as page and object
 * callback, and shows a CommonSongListFragment through FragmentNavigator. Pages arrive in
 * onDataResult, onError and onNotNextData. Header data arrives in onObjectResult or the playlist
 * fetch and is posted to the view model as a PlaybackEvent. Two RxBus subscriptions, made in
 * setListener and removed in onDestroy, update the list when collect or play-record events arrive.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.BitmapUtils;
import com.dalsaria.dbmusic.business.utils.LiveEventObserver;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayListV3Binding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.CommonSongListFragment;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.utils.ActivityUtils;
import com.efs.sdk.launch.LaunchManager;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.umeng.pagesdk.PageManger;

import app.mapper.KgHttpManager;
import ktv.fragment.callback.Refreshable;
import channel.ChannelUtils;
import config.ConfigManager;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;
import data.paging.DataSource2;
import io.reactivex.disposables.Disposable;
import app.flow.ErrorHelper;
import app.image2.ImageCallbacks;
import app.image.ImageLoader;
import interpolator.EaseInterpolator;
import observer.Observer2;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.ListNavReports;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;
import app.core2.UserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RRUri(params = {@RRParam(name = "id"), @RRParam(name = "song_list_type", type = Integer.class),
        @RRParam(name = "type", type = Integer.class), @RRParam(name = "url"),
        @RRParam(name = "copyright", type = Boolean.class), @RRParam(name = "id_name"), @RRParam(name = "type_name"),
        @RRParam(name = "from"), @RRParam(name = "title"), @RRParam(name = "subTitle"), @RRParam(name = "need_play")},
        uri = "music://playsecondlist")
public class MusicPlayListActivityV3 extends BusinessBaseActivity implements Refreshable,
        PageCallback<SongBean>, ObjectResultListener, FragmentNavigator.FragmentProvider, MusicPlayListContract.IView,
        JumpConfig2, SongListContract.OnSelectItemListener, CommonSongListFragment.OnStatisticsListener {

    private static final String TAG = "MusicPlayListActivityV3";
    // Created in initFromIntent only after a data source is found, then kept across onNewIntent;
    // it holds the music source, the song list, the page state and the header event posted here.
    private PlayViewModelVm viewModel;
    private ActivityMusicPlayListV3Binding binding;
    // Assigned in createFragment when FragmentNavigator asks for the fragment, so it is null until
    // then; the edge-key listener and onNewIntent check for that.
    private CommonSongListFragment songListFragment;
    // Both managers are kept as fields so onDestroy can unregister them from RxBus by event class.
    private SubscriptionManager<CollectSongEvent> collectSongSubscription;
    private SubscriptionManager<PlayRecordEvent> playRecordSubscription;

    private SongDataFactorys songDataFactory;

    //榜单参数
    private int songListType;
    // url holds the cover image and title the list name; onObjectResult and the playlist fetch may
    // replace both, while needPlay passes unchanged into the event message.
    private String url, title, subTitle, needPlay;
    // 1 when the fetched playlist is collected, else 0; it stays 0 unless loadKuGouPlaylistInfo
    // gets data, and onObjectResult copies it into the playlist event.
    private int collect;
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The binding is inflated before handleIntent and setListener, because onError posts on
        // binding.background and setListener configures binding.listTitle.
        binding = ActivityMusicPlayListV3Binding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        // handleIntent runs before setListener so the view model, if any, exists when its page
        // state is observed; when handleIntent finishes the page, setListener still subscribes to
        // RxBus and then returns early.
        handleIntent(getIntent());
        setListener();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    protected void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }


    @Override
    protected void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    private void initView() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras overwrite the fields and replace the music source, then a full load runs;
        // the fragment is told afterwards because it was built from the first intent's values.
        handleIntent(intent);
        if (songListFragment != null) {
            songListFragment.onNewIntent();
        }
    }

    private void setListener() {
        // Each observer is a ManagedSubscriber of its own manager and gets events on the main
        // thread, so view model changes happen on the UI thread.
        collectSongSubscription = RxBusHelper.observeCollectSongEvent();
        collectSongSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new CollectSongObserver(this, Objects.requireNonNull(collectSongSubscription)));

        playRecordSubscription = RxBusHelper.observePlayRecordEvent();
        playRecordSubscription.getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new PlayRecordObserver(this, Objects.requireNonNull(playRecordSubscription)));

        binding.listTitle.setFromType("2");
        // Left or right edge keys on the title hand focus to the list; the key counts as consumed
        // when there is no fragment yet or when the fragment takes focus.
        binding.listTitle.setOnEdgeKeyListener(new MainTitleView.EdgeKeyListener() {
            @Override
            public boolean consumeRightEdgeKey() {
                return songListFragment == null || songListFragment.requestPageFocus();
            }

            @Override
            public boolean consumeLeftEdgeKey() {
                return songListFragment == null || songListFragment.requestPageFocus();
            }
        });

        // 参数错误时页面已关闭, 不再有 ViewModel
        if (viewModel == null) {
            return;
        }
        LiveEventObserver.observe(viewModel.getPageStateLiveData(), this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pageState) {

            }
        });
    }

    // Returns false when the intent is null or no provider matches "type"; in the second case a
    // toast is shown and, when no earlier music source exists, the page is finished. The factory
    // and ViewModel are created once and reused across onNewIntent.
    private boolean initFromIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        songListType = intent.getIntExtra("song_list_type", 0);
        XLog.d(TAG, "songListType:" + songListType);
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        subTitle = intent.getStringExtra("subTitle");
        needPlay = intent.getStringExtra("need_play");
        // The factory needs this activity, so it is built lazily here on the first intent rather
        // than at field initialization.
        if (songDataFactory == null) {
            songDataFactory = new SongDataFactorys(this);
        }

        DataSource2<SongBean> dataProvider = null;
        // An IllegalArgumentException from getSongData or restoreState is handled like a missing
        // provider.
        try {
            dataProvider = songDataFactory.getSongData(type);
            // All extras are passed so the provider can pick up whichever keys its type needs,
            // such as "id".
            dataProvider.restoreState(intent.getExtras());
        } catch (IllegalArgumentException e) {
            dataProvider = null;
        }

        if (dataProvider == null) {
            // On a later intent with a bad type an existing source keeps the page open on the
            // previous list; finish() only schedules closing, so the toast below still shows.
            if (viewModel == null || viewModel.getMusicSource() == null) {
                finish();
            }
            ToastHelper.showToastOnMainThread(getString(R.string.playback_parameter_error));
            return false;
        }
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(PlayViewModelVm.class);
        }

        XLog.d(TAG, "initViewState mDataProvide-->" + dataProvider.id());

        viewModel.setMusicSource(dataProvider);

        // The playlist fetch runs on every successful intent but only acts for the three types
        // checked inside.
        loadKuGouPlaylistInfo(intent, type);
        return true;
    }

    /**
     * 获取酷狗歌单详情(歌单名称、图片及收藏状态)
     *
     * @param intent 包含歌单ID
     */
    private void loadKuGouPlaylistInfo(Intent intent, int type) {
        XLog.d(TAG, "getKuGouPlayListInfo type:" + type);
        if (intent == null) return;
        // Only these types, and only when the extras carry a string "id", start the fetch; other
        // lists get their header from onObjectResult alone.
        if (type == 13
                || type == 65
                || type == 57) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String playlistId = extras.getString("id");
                if (playlistId == null) {
                    return;
                }
                KgHttpManager.INSTANCE.fetchPlaylistInfo(playlistId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.main())
                        .subscribe(new Observer2<Response<Playlist>>() {
                            @Override
                            public void handleNext(Response<Playlist> response) {
                                // The fields change even when no event is posted yet, and collect
                                // is read later by onObjectResult, so whichever of the two
                                // completes last decides the header.
                                if (response.data != null) {
                                    title = response.data.getPlaylistName();
                                    url = response.data.getPicImg();
                                    collect = UserHelper.isPlaylistCollected(response.data.playlistId) ? 1 : 0;
                                    XLog.d(TAG,
                                            "getKuGouPlayListInfo isCollect:" + collect);
                                    if (viewModel != null) {
                                        // Only an event already in the view model is updated and
                                        // reposted, with the same field mapping onObjectResult
                                        // uses; without one the fetched values wait in the fields.
                                        PlayViewModelVm.PlaybackEvent playbackEvent = viewModel.getEventLiveData().getValue();
                                        if (playbackEvent != null) {
                                            playbackEvent.title = url;
                                            playbackEvent.code = collect;
                                            playbackEvent.url = title;
                                            viewModel.postEvent(playbackEvent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void handleSubscribe(Disposable d) {
                            }
                        });
            }
        }
    }

    private void handleIntent(Intent intent) {
        // With no earlier source the page shows a data error and closes; with one, a failed intent
        // falls through and reloads the earlier source.
        if (!initFromIntent(intent)) {
            if (viewModel == null || viewModel.getMusicSource() == null) {
                ToastHelper.showToastOnMainThread(getString(R.string.data_error_please_try_again));
                finish();
                return;
            }
        }
        loadData();
    }

    private void loadData() {
        // The activity is passed as both page callback and object listener, so results come back
        // to onDataResult and onObjectResult.
        viewModel.getMusicSource().loadData(this, this);
        FragmentNavigator.showFragment(getSupportFragmentManager(), "songlistFragment", this);
    }

    @Override
    public BaseFragment createFragment(String tag) {
        // The fragment captures songListType, type, title and subTitle as they are now; later
        // title changes reach the page only through the view model event.
        songListFragment = CommonSongListFragment.Companion.newInstance(this.songListType, this.type,
                        this.title, this.subTitle);
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void onDataResult(List<SongBean> songs, int position) {
        XLog.d(TAG, "onDataResult page:" + position + "  ,size:" + songs.size());
        // Position 0 or 1 replaces the list and later positions append, e.g. page 1 with 20 songs
        // sets 20, then page 2 with 20 more gives 40.
        if (position <= 1) {
            viewModel.setSongs(songs);
        } else {
            viewModel.appendSongs(songs);
        }
    }

    @Override
    public void onError(int code) {
        // A login error closes the page; other codes are posted to the background view so
        // showErrorState runs later on the UI thread.
        if (ErrorHelper.isLoginCode(code)) {
            finish();
            return;
        }
        binding.background.post(() -> showErrorState(code));
    }

    @Override
    public void onNotNextData() {
        // Running out of pages sets state 4 only when nothing was loaded; a non-empty list keeps
        // its state.
        if (viewModel.isSongsEmpty()) {
            viewModel.setPageState(4);
        }
    }


    @Override
    public void onRequestFinish() {
        finish();
    }

    @Override
    public void onRequestDeleteAllSuccess() {
        // A cleared list gets the same state 4 as a list that ended empty.
        viewModel.setSongs(new ArrayList<>());
        viewModel.setPageState(4);
    }

    @Override
    public void onObjectResult(int id, Object result) {
        XLog.d(TAG, "onObjectResult type:" + id);
        PlayViewModelVm.PlaybackEvent event = new PlayViewModelVm.PlaybackEvent();
        if (result instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean data = (PlayListHttpResponse.DataBean) result;
            if (!TextUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
            }
            // A url from the intent wins; the response image only fills an empty one.
            if (TextUtils.isEmpty(url)) {
                String picUrl = SongDisplayUtils.getPlaylistImage(data);
                if (!TextUtils.isEmpty(picUrl)) {
                    url = picUrl;
                }
            }
            loadBlurBackground(url);
            // The event carries the cover url in title and the list name in url, the same mapping
            // loadKuGouPlaylistInfo uses.
            event.title = url;
            event.url = title;
            // A subtitle from the intent wins over the one in the response.
            if (!TextUtils.isEmpty(subTitle)) {
                event.subtitle = subTitle;
            } else {
                event.subtitle = data.getSubtitle();
            }
            event.code = this.collect;
        } else if (result instanceof AlbumBean) {
            AlbumBean data = (AlbumBean) result;
            if (!TextUtils.isEmpty(data.getTitle())) {
                title = data.getTitle();
            }
            if (TextUtils.isEmpty(url)) {
                String picUrl = SongDisplayUtils.getAlbumImage(data);
                if (!TextUtils.isEmpty(picUrl)) {
                    url = picUrl;
                }
            }
            loadBlurBackground(url);
            event.title = url;
            event.url = title;
            event.subtitle = formatAlbumSubtitle(data);
            // Album collect state comes from UserHelper, not from the playlist fetch.
            event.code = UserHelper.isAlbumCollected(data.getAlbum_id()) ? 1 : 0;
        }
        // A result of any other type still posts an event, carrying only needPlay.
        event.message = needPlay;
        // name2 is what jumConfigIdName reports for statistics.
        if (!TextUtils.isEmpty(title) && viewModel.getMusicSource() != null) {
            viewModel.getMusicSource().setName2(title);
        }
        viewModel.postEvent(event);
    }

    @NonNull
    private static String formatAlbumSubtitle(AlbumBean data) {
        // Keeps at most three comma-separated singers, cuts to 35 chars plus "...", then adds the
        // publish time; e.g. "A,B,C,D" becomes "A,B,C  |  " followed by the publish time and "发行".
        String[] split = data.getSinger_name().split(",");
        String singerName = "";
        if (split.length > 3) {
            singerName = split[0] + "," + split[1] + "," + split[2];
        } else {
            singerName = data.getSinger_name();
        }

        String singer_name = singerName;
        int len = 35;
        if (singer_name.length() > len) {
            singer_name = singer_name.substring(0, len) + "...";
        }

        return singer_name + "  |  " + data.getPublish_time() + "发行";
    }

    @Override
    public void onSongSelected(int position, SongBean m) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public boolean confirmDelete(int position, SongBean m) {
        // Reports the click with its list position and returns false.
        if (m != null) {
            ListNavReports.reportListItemClick(this, m, 0, position);
        }
        return false;
    }

    @Override
    public void onSongCollectChanged(int position, SongBean songBean) {

    }

    @Override
    public void onItemExposed(SongBean song, int position) {
        // Each exposed item is reported with its position in the list.
        ListNavReports.reportListItemShow(this, song, 0, position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyLeft() {
        // Left from the list always moves focus to the title and consumes the key, while up is
        // never consumed here.
        binding.listTitle.requestTitleFocus();
        return true;
    }

    @Override
    public boolean onKeyUp() {
        return false;
    }

    @Override
    public JumpConfig2 getNavStatisticsType() {
        // Returning this makes the jumpConfig getters below supply the statistics, each read from
        // the current music source.
        return this;
    }

    @Override
    public Integer context() {
        return R.id.activity_every_day_vwp_content;
    }

    @Override
    public String jumpConfigId() {
        return viewModel.getMusicSource().id();
    }

    @Override
    public String jumConfigIdName() {
        return viewModel.getMusicSource().getName2();
    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(viewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(viewModel.getMusicSource().type());
    }

    private void showErrorState(int error) {
        if (viewModel.isSongsEmpty()) {
            // Errors change the page only when no songs are shown: code -10001 sets state 5, any
            // other code sets 2.
            viewModel.setPageState(error == -10001 ? 5 : 2);
        }
    }

    @Override
    public void doTitleAnimation(boolean show, long startOffset) {
        if (show) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.listTitle, "translationY", -120, 0);
            objectAnimator.setStartDelay(300);
            objectAnimator.setDuration(startOffset);
            objectAnimator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1f));
            objectAnimator.start();

        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.listTitle, "translationY", 0, -120);
            objectAnimator.setStartDelay(50);
            objectAnimator.setDuration(startOffset);
            objectAnimator.setInterpolator(new EaseInterpolator(0.25f, 0.1f, 0.25f, 1f));
            objectAnimator.start();
        }
    }

    // With an empty url, or when config hides the blur, the background is left as it is.
    private void loadBlurBackground(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }

        if (ConfigManager.getInstance().hideBlurBg()) {
            return;
        }

        // A 192x108 bitmap is loaded only to extract one color, which becomes the background;
        // onEmpty leaves it unchanged.
        ImageLoader.loadBitmapNullable(this, picUrl, 192, 108, new ImageCallbacks.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                BitmapUtils.extractColor(bitmap, color -> applyBackground(color));
            }

            private void applyBackground(Integer color) {
                binding.background.setBackgroundColor(color);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    // A static nested class that holds the activity explicitly; manager.super() binds the
    // subscriber to the given SubscriptionManager.
    private static class CollectSongObserver extends SubscriptionManager<CollectSongEvent>.ManagedSubscriber<CollectSongEvent> {

        private final MusicPlayListActivityV3 activity;

        public CollectSongObserver(MusicPlayListActivityV3 activity, SubscriptionManager<CollectSongEvent> manager) {
            manager.super();
            this.activity = activity;
        }

        @Override
        public void doOnNext(CollectSongEvent collectSongEvent) {
            // 收藏列表中取消收藏时移除该歌曲
            if (activity.viewModel != null && activity.viewModel.getMusicSource().type() == 58 && !collectSongEvent.isCollect()) {
                activity.viewModel.removeSong(collectSongEvent.getSongBean());
            }
        }
    }

    private static class PlayRecordObserver extends SubscriptionManager<PlayRecordEvent>.ManagedSubscriber<PlayRecordEvent> {

        private final MusicPlayListActivityV3 activity;

        public PlayRecordObserver(MusicPlayListActivityV3 activity, SubscriptionManager<PlayRecordEvent> manager) {
            manager.super();
            this.activity = activity;
        }

        @Override
        public void doOnNext(PlayRecordEvent collectSongEvent) {
            // 页面不在前台时刷新列表
            if (activity.viewModel.getMusicSource() != null && activity.viewModel.getMusicSource().type() == 59) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null && topActivity.getClass() != MusicPlayListActivityV3.class) {
                    activity.loadData();
                }
            }
            // Channel config decides whether a GC is requested after each event.
            if (ChannelUtils.shouldRunGc()) {
                System.gc();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering by class and manager ends both RxBus subscriptions made in setListener.
        super.onDestroy();
        if (collectSongSubscription != null)
            RxBus.getDefault().unregister(CollectSongEvent.class, collectSongSubscription);
        if (playRecordSubscription != null)
            RxBus.getDefault().unregister(PlayRecordEvent.class, playRecordSubscription);
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    @Override
    public void onItemRemoved(int positionInList) {
        // Removing index 0 reloads from the first page; any other index loads the next page.
        if (positionInList == 0) {
            viewModel.getMusicSource().loadData(this, this);
        } else {
            viewModel.getMusicSource().loadMore(this);
        }
    }
}
