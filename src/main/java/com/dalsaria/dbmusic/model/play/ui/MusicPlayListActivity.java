/*
 * Song list screen that reads its intent to pick a DataSource2 from SongDataFactorys and stores it
 * in PlayViewModelVm. It shows the cover and a blurred background, then loads songs and shows
 * SongListFragment through FragmentNavigator. Pages of songs come back through onDataResult,
 * onNotNextData and onError, and header data comes back through onObjectResult. Collect and
 * delete-all requests go through MusicPlayListPresenter, whose results return through the
 * CollectView callbacks. The title panel slides in when songs arrive and slides out on empty or
 * error page states, hiding itself 4000 ms after sliding in. Two RxBus subscriptions are
 * registered in setListener and unregistered in onDestroy.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.report3.JumpConfig2;

import app.report3.FromTypeNames;
import app.report3.ListNavReports;

import com.dalsaria.dblog.XLog;
import app.image.ImageLoader;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.LiveEventObserver;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.databinding.ActivityMusicPlayListBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment;
import com.dalsaria.dbmusic.model.play.view.CoverView2;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.floatwindow.FloatingView;

import app.image2.ImageCallbacks;

import fb.TransitionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import data.paging.DataSource2;
import data.paging.PageCallback;
import data.paging.ObjectResultListener;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import io.reactivex.Observable;

import app.flow.ErrorHelper;
import app.flow.MusicViewHelper;

import config.ConfigManager;

import scheduler.Schedulers;

import observer.Observer2;

import io.reactivex.disposables.Disposable;

import c5.PopupHelper;

import app.optional.OptionalCompat;

import logo.LogoHelper;

public class MusicPlayListActivity extends BusinessBaseActivity
        implements
        JumpConfig2,
        PageCallback<SongBean>,
        ObjectResultListener,
        FragmentNavigator.FragmentProvider,
        SongListContract.OnSelectItemListener,
        MusicPlayListContract.CollectView,
        SongListFragment.StatisticsListener {

    /**
     * Created lazily by ensurePresenter and left null once the activity is destroyed, which is why
     * every caller checks it.
     */
    public MusicPlayListPresenter presenter;
    public SongDataFactorys dataFactory; // 歌曲数据源
    /**
     * Holds the current DataSource2, the loaded songs and the page state; it stays null until
     * loadIntentData first finds a data source.
     */
    public PlayViewModelVm viewModel;
    public ActivityMusicPlayListBinding binding;
    /**
     * Cover URL from the intent; onObjectResult compares server cover URLs with it to skip
     * reloading the same blurred background.
     */
    public String url;
    /**
     * The "" prefix turns a missing extra into the text "null" instead of null; onObjectResult
     * compares this value with "square".
     */
    public String from;
    /**
     * When true, entry waits for the TransitionHelper enter animation and back runs the cover exit
     * animation instead of the default back handling.
     */
    public boolean isAnim;
    public int songListType;
    /**
     * Starts as the intent title and is replaced only by a non-empty title from a playlist
     * response.
     */
    public String title;
    /**
     * Kept so showDeleteAllDialog does not open a second dialog while one is still showing.
     */
    public BConfirmationBoxDialog confirmDialog;
    /**
     * Last header object from onObjectResult; onBackPressed passes whether it has arrived to the
     * cover exit animation.
     */
    public Object responseData;
    /**
     * Set only in createFragment, so it is null until FragmentNavigator has created the fragment.
     */
    public SongListFragment songListFragment;
    /**
     * Registered in setListener and unregistered in onDestroy; it stays null if setListener
     * returned early.
     */
    public SubscriptionManager<CollectSongEvent> collectSongSubscription;
    public SubscriptionManager<PlayRecordEvent> playRecordSubscription;

    /**
     * The collect value is the Integer tag that toggleCollect read from the cover view. It is sent
     * with the source id, type and songListType, and onRequestCollectSuccess later writes the new
     * state back into that tag.
     */
    private void doCollect(Object collect, DataSource2 it) {
        ensurePresenter();
        if (presenter != null) {
            presenter.requestCollect(this, (Integer) collect, viewModel.getMusicSource().id(), viewModel.getMusicSource().type(), songListType);
        }
    }

    /**
     * Used as the select-key handler set in setListener: returns false when the cover view accepts
     * focus, otherwise the song list fragment's focus result.
     */
    private Boolean requestDefaultFocus() {
        if (binding.coverView.requestFocus()) {
            return false;
        }
        return songListFragment.requestFocus();
    }

    /**
     * Picks the data source for the "type" extra and restores its state from the extras bundle. An
     * IllegalArgumentException is treated as no source, so the activity finishes, shows a toast
     * and returns false. The view model is created only once, so a later intent from onNewIntent
     * replaces the music source in the same view model.
     */
    public final boolean loadIntentData(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Missing extras fall back to 0, false or null.
        songListType = intent.getIntExtra("song_list_type", 0);

        int type = intent.getIntExtra("type", 0);
        isAnim = intent.getBooleanExtra("isanim", false);
        url = intent.getStringExtra("url");
        from = "" + intent.getStringExtra("from");
        title = intent.getStringExtra("title");
        // The factory is kept across intents, so onNewIntent reuses it.
        if (dataFactory == null) {
            dataFactory = new SongDataFactorys(this);
        }
        DataSource2<SongBean> dataProvider = null;
        try {
            dataProvider = dataFactory.getSongData(type); // 根据上个界面传入的type，找到对应的数据提供者
            dataProvider.restoreState(intent.getExtras());
        } catch (IllegalArgumentException ignore) {
            dataProvider = null;
        }

        if (dataProvider == null) {
            finish();
            ToastUtils.showShort(getString(R.string.playback_parameter_error));
            return false;
        }

        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(PlayViewModelVm.class); // 得到viewModel，存放数据群体
        }

        XLog.i("mDataProvide-->" + dataProvider.id());
        viewModel.setMusicSource(dataProvider);

        // The intent's cover is shown right away; onObjectResult may replace it with the server
        // image once header data arrives.
        binding.coverView.loadImageUrl(url);
        loadBlurBackground(url);
        ensurePresenter();
        return true;
    }

    /**
     * Does nothing for an empty URL or when the config hides the blurred background. The bitmap is
     * requested at 192x108, and a failed load leaves the current background unchanged.
     */
    public final void loadBlurBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (ConfigManager.getConfig().hideBlurBg()) { // 配置为隐藏模糊背景时不加载
            return;
        }
        // 封面图渲染模糊到背景上
        ImageLoader.loadBitmap(this, url, 192, 108, new ImageCallbacks.BitmapCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The bitmap is re-emitted with observeOn(mainThread), so setImageBitmap runs on
                // the main thread whichever thread the loader calls back on.
                Observable.just(bitmap)
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new Observer2<Bitmap>() {
                            @Override
                            public void onSubscribed(Disposable d) {
                                // If the activity was destroyed meanwhile, ensurePresenter creates
                                // nothing and the disposable is not handed to a presenter.
                                ensurePresenter();
                                if (presenter != null) {
                                    presenter.add(d);
                                }
                            }

                            @Override
                            public void onResult(Bitmap bitmap) {
                                binding.ivBackground.setImageBitmap(bitmap);
                            }
                        });
            }
        });
    }


    /**
     * Reports an error only when loading failed and there is no earlier music source to fall back
     * on. For example, a null intent passed to onNewIntent keeps the previous source and loads it
     * again.
     */
    public final void handleIntent(Intent intent) {
        if (!loadIntentData(intent) && (viewModel == null || viewModel.getMusicSource() == null)) {
            ToastUtils.showShort(getString(R.string.data_error_please_try_again));
            finish();
            return;
        }

        // Only the path without animation makes ivBackground visible here.
        if (!isAnim) {
            binding.ivBackground.setVisibility(View.VISIBLE);
            loadData();
        } else {
            TransitionHelper.startEnterAnim(this, binding, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画完成再加载
                    loadData();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        // The binding must exist before handleIntent, because loadIntentData writes to the cover
        // view.
        binding = ActivityMusicPlayListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        LogoHelper.applyLogo(binding.logo);

        initView();
        handleIntent(getIntent());
        // Runs after handleIntent, because it needs the view model that loadIntentData creates and
        // returns early without it.
        setListener();
    }

    /**
     * Kept as one instance so slideInPanel can post it and onDestroy can remove that same
     * callback.
     */
    public Runnable hidePanelTask = () -> {
        slideOutPanel();
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (collectSongSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongSubscription);
        }
        if (playRecordSubscription != null) {
            RxBus.getInstance().unregister(PlayRecordEvent.class, playRecordSubscription);
        }
        // Removes a pending auto-hide, so slideOutPanel does not run after destruction.
        binding.titleMask.removeCallbacks(hidePanelTask);
    }


    public final void initView() {
    }

    /**
     * The tag is set by onObjectResult or onRequestCollectSuccess; until header data has stored an
     * Integer there, or while there is no source, a click does nothing.
     */
    public final void toggleCollect() {
        Object collect = binding.coverView.getTag(CoverView2.KEY_COLLECT);
        if (collect instanceof Integer) {
            OptionalCompat.ofNullable(viewModel.getMusicSource())
                    .ifPresent(it -> doCollect(collect, it));
        }
    }

    /**
     * Confirm action of the delete-all dialog; like toggleCollect, it goes ahead only when the
     * collect tag already holds an Integer.
     */
    private void confirmDeleteAll() {
        Object collect = binding.coverView.getTag(CoverView2.KEY_COLLECT);
        if (collect instanceof Integer) {
            OptionalCompat.ofNullable(viewModel.getMusicSource())
                    .ifPresent(this::deleteAllRecords);
        }
    }

    /**
     * onRequestDeleteAllSuccess is the matching CollectView callback, which empties the list and
     * sets page state 4.
     */
    private void deleteAllRecords(DataSource2 dataProvider) {
        ensurePresenter();
        ensurePresenter();
        if (presenter != null) {
            presenter.requestDeleteAll();
        }
    }

    /**
     * Never creates a presenter after destruction, so late callbacks such as the background bitmap
     * load don't build one for a dead activity.
     */
    public final void ensurePresenter() {
        if (presenter == null) {
            if (isDestroyeds()) {
                return;
            }
            presenter = new MusicPlayListPresenter(this);
        }
    }

    /**
     * Skipped when there are no songs or when the previous dialog is still showing; each new
     * dialog replaces confirmDialog.
     */
    public final void showDeleteAllDialog() {
        if (viewModel.isSongsEmpty()) {
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        BConfirmationBoxDialog dialog = new BConfirmationBoxDialog(this,
                "提示",
                "删除全部记录后不可恢复，确定要删除吗？",
                "全部删除",
                "取消删除");
        dialog.setConfirmAction(this::confirmDeleteAll);
        dialog.show();
        confirmDialog = dialog;
    }

    /**
     * Reached from onBackPressed after the cover exit animation. The TransitionHelper exit
     * animation runs only when the popup is confirmed; cancelling leaves the activity open.
     */
    public final void exitWithAnim() {
        PopupHelper.with(this).setListener(new PopupHelper.Listener() {
            @Override
            public void onConfirm() {
                TransitionHelper.startExitAnim(MusicPlayListActivity.this, binding, null);
            }

            @Override
            public void onShow(View v) {

            }

            @Override
            public void onCancel() {

            }
        }).show(this);
    }

    /**
     * The source reports back through this activity's PageCallback and ObjectResultListener
     * methods. FragmentNavigator shows the fragment under the key "songlistFragment", and
     * createFragment supplies it.
     */
    public final void loadData() {
        viewModel.getMusicSource().loadData(this, this);
        FragmentNavigator.showFragment(getSupportFragmentManager(), "songlistFragment", this);
    }

    /**
     * A no-op when the panel is already hidden. titleMask slides 300 px right over 300 ms and is
     * then hidden. The content moves by getDimensionPx(-60) over 500 ms, and its bottom margin
     * becomes getDimensionPx(20) only after that move ends.
     */
    public final void slideOutPanel() {
        if (binding.titleMask.getVisibility() != View.VISIBLE) {
            return;
        }

        binding.titleMask.animate()
                .setDuration(300)
                .translationX(300f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.hide(binding.titleMask);
                    }
                })
                .start();

        binding.vwpContent.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.vwpContent.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.bottomMargin = ResourceUtils2.getDimensionPx(MusicPlayListActivity.this, 20);
                    binding.vwpContent.setLayoutParams(layoutParams);
                }
            }
        })
                .translationY(ResourceUtils2.getDimensionPx(this, -60))
                .setDuration(500)
                .start();
        // The fragment may not exist yet, for example when an error arrives before it is created.
        if (songListFragment != null) songListFragment.moveMenuView();
    }

    /**
     * Acts only while the panel is hidden, so calls while it is shown neither restart the
     * animation nor post another auto-hide. The panel starts offset by getDimensionPx(220), slides
     * to 0 over 300 ms, and hidePanelTask is posted 4000 ms after the slide ends.
     */
    public final void slideInPanel() {
        if (binding.titleMask.getVisibility() != View.VISIBLE) {
            binding.titleMask.setTranslationX(ResourceUtils2.getDimensionPx(this, 220));

            ViewHelper.show(binding.titleMask);
            binding.titleMask
                    .animate()
                    .translationX(0f)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.titleMask.postDelayed(hidePanelTask, 4000);
                                }
                            }
                    )
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public Integer context() {
        return R.id.activity_every_day_vwp_content;
    }

    @Override
    public void doTitleAnimation(boolean hide, long time) {

    }

    /**
     * The key is ignored: every call builds a new fragment, registers this activity as its select
     * and statistics listener, and stores it in songListFragment.
     */
    @Override
    public BaseFragment createFragment(String key) {
        songListFragment = SongListFragment.newInstance();
        songListFragment.setOnSelectItemListener(this);
        songListFragment.setOnStatisticsListener(this);
        return songListFragment;
    }

    @Override
    public void selectFragment(Fragment fragment) {

    }

    /**
     * If the cover view refuses focus, focus goes to the floating view; the key is always reported
     * as handled.
     */
    @Override
    public boolean onKeyLeft() {
        if (!binding.coverView.requestFocus()) {
            FloatingView.get().requestFocus();
        }
        return true;
    }

    @Override
    public boolean onKeyUp() {
        return false;
    }


    /**
     * With isAnim set, the cover runs its exit animation, told whether header data arrived, and
     * then calls exitWithAnim.
     */
    @Override
    public void onBackPressed() {
        if (isAnim) {
            binding.coverView.doOutAnim(responseData != null, this::exitWithAnim);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is loaded first, then the existing fragment, if any, scrolls.
        handleIntent(intent);
        if (songListFragment != null) {
            songListFragment.scrollToPosition();
        }
    }

    /**
     * isFirstResult is taken before the songs are stored. A totalPage of 1 or less replaces the
     * list, and anything larger appends to it. For example, a first result of 20 songs on an empty
     * list, with totalPage 1, replaces the list and slides the panel in; a later result with
     * totalPage 3 appends.
     */
    @Override
    public void onDataResult(List<SongBean> data, int totalPage) {
        boolean isFirstResult = viewModel == null || viewModel.isSongsEmpty();
        boolean isEmpty = data == null || data.isEmpty();
        if (totalPage <= 1) {
            viewModel.setSongs(data);
        } else {
            viewModel.appendSongs(data);
        }

        if (isFirstResult && !isEmpty) {
            slideInPanel();
        }
    }

    /**
     * Only an empty list changes the screen: the page state becomes 4 and the panel slides out.
     */
    @Override
    public void onNotNextData() {
        if (viewModel.isSongsEmpty()) {
            viewModel.setPageState(4);
            slideOutPanel();
        }
    }

    /**
     * Login error codes close the screen. Otherwise the cover animation is posted to the cover
     * view, and if the list is empty the page state becomes 5 for code -10001 and 2 for any other
     * code.
     */
    @Override
    public void onError(int code) {
        slideOutPanel();
        if (ErrorHelper.isLoginCode(code)) {
            finish();
            return;
        }
        binding.coverView.post(() -> {
            binding.coverView.doInAnim();
            if (viewModel.isSongsEmpty()) {
                viewModel.setPageState(code == -10001 ? 5 : 2);
            }
        });
    }

    /**
     * Every header object is kept in responseData. A playlist DataBean sets the title, the cover
     * type and the collect tag. An AlbumBean sets the cover and the collect tag. For any other
     * object only the cover's in-animation runs.
     */
    @Override
    public void onObjectResult(int from, Object object) {
        responseData = object;
        if (object instanceof PlayListHttpResponse.DataBean) {
            PlayListHttpResponse.DataBean data = (PlayListHttpResponse.DataBean) object;
            int isCollect = data.getIscollect();
            if (!TextUtils.isEmpty(data.getTitle())) {
                this.title = data.getTitle();
            }
            // Uses the title field, so an empty response title falls back to the intent title.
            binding.coverView.setType(viewModel.getMusicSource().type(), title, data.getSubtitle(), isCollect);
            binding.coverView.setTag(CoverView2.KEY_COLLECT, isCollect);
            if (TextUtils.isEmpty(data.getImg()) && TextUtils.equals(this.from, "square") && !TextUtils.isEmpty(url)) {
                // 来自广场且返回数据没有封面时，沿用传入的封面
                binding.coverView.doInAnim();
                // Returning here skips the doInAnim at the end of the method, so it is called just
                // above.
                return;
            }

            // This local url shadows the field, which keeps the intent URL for the comparison
            // below.
            String url = SongDisplayUtils.getPlaylistImage(data);
            binding.coverView.loadImageUrl(url);
            if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, this.url)) {
                loadBlurBackground(url);
            }
        } else if (object instanceof AlbumBean) {
            AlbumBean albumBean = (AlbumBean) object;
            String url = SongDisplayUtils.getAlbumImage(albumBean);
            int isCollect = albumBean.getIscollect();
            binding.coverView.setType(viewModel.getMusicSource().type(), albumBean.getTitle(), albumBean.getSubtitle(), isCollect);
            binding.coverView.loadImageUrl(url);
            if (!TextUtils.equals(url, this.url)) {
                loadBlurBackground(url);
            }
            binding.coverView.setTag(CoverView2.KEY_COLLECT, (isCollect));
        }
        binding.coverView.doInAnim();
    }

    /**
     * Later toggleCollect calls and the collect click reporting in setListener read this updated
     * tag.
     */
    @Override
    public void onRequestCollectSuccess(int collectState) {
        binding.coverView.setTag(CoverView2.KEY_COLLECT, collectState);
    }

    @Override
    public void onRequestDeleteAllSuccess() {
        // Page state 4 with an empty list makes the page state observer slide the panel out and
        // hide the play-all button.
        viewModel.setSongs(new ArrayList<>());
        viewModel.setPageState(4);
        binding.coverView.hideOperation();
    }

    @Override
    public void onRequestFinish() {
        finish();
    }

    /**
     * This and the other JumpConfig2 getters read the current music source, so they need
     * loadIntentData to have succeeded.
     */
    @Override
    public String jumConfigIdName() {
        return viewModel.getMusicSource().getName2();
    }
    /**
     * Reports a click only for a non-null song, and always returns false.
     */
    @Override
    public boolean confirmDelete(int i, SongBean songBean) {
        if (songBean != null) {
            ListNavReports.reportListItemClick(this, songBean, 0, i);
        }
        return false;
    }

    @Override
    public void onItemExposed(SongBean songBean, int i) {
        ListNavReports.reportListItemShow(this, songBean, 0, i);
    }

    @Override
    public void onItemSelected(SongBean songBean, int i) {
    }

    @Override
    public void onSongCollectChanged(int keepCollectStatus, SongBean songBean) {
    }

    public void onItemUnselected() {

    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(viewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(viewModel.getMusicSource().type());
    }

    @Override
    public String jumpConfigId() {
        return viewModel.getMusicSource().id();
    }



    /**
     * A non-zero state loads the next page through loadMore. Zero calls loadData with both
     * listeners, so header data is delivered again too.
     */
    @Override
    public void onItemRemoved(int state) {
        if (state != 0) {
            viewModel.getMusicSource().loadMore(this);
        } else {
            viewModel.getMusicSource().loadData(this, this);
        }
    }

    @Override
    public void onSongSelected(int position, SongBean songBean) {

    }

    public final void setListener() {
        // 参数错误时页面已关闭, 不再有 ViewModel
        if (viewModel == null) {
            return;
        }
        MusicViewHelper.setSelectKeyListener(this::requestDefaultFocus);

        // 接收收藏事件
        collectSongSubscription = RxBusHelper.observeCollectSongEvent();
        // Events are delivered on the main thread, and the receiver is bound to this same
        // subscription instance.
        collectSongSubscription.stream().observeOn(Schedulers.mainThread()).subscribe(new CollectSongSubscriber(this, Objects.requireNonNull(collectSongSubscription)));

        // 接收播放记录事件
        playRecordSubscription = RxBusHelper.observePlayRecordEvent();
        playRecordSubscription.stream().observeOn(Schedulers.main())
                .subscribe(new PlayRecordSubscriber(this, Objects.requireNonNull(playRecordSubscription)));

        binding.coverView.setFunctionClickListener(new CoverView2.OnFunctionClickListener() {
            @Override
            public void onClearClick() {
                showDeleteAllDialog();
                viewModel.getMusicSource().type();
                ListNavReports.reportListNavClick("delete_all_history", MusicPlayListActivity.this);
            }

            // After toggleCollect, the reported action comes from the tag: a value of 1 reports
            // cancel_collect, and anything else reports collect.
            @Override
            public void onCollectClick() {
                toggleCollect();
                viewModel.getMusicSource().type();
                Object collect = binding.coverView.getTag(CoverView2.KEY_COLLECT);
                if (collect instanceof Integer) {
                    if ((Integer) collect == 1) {
                        ListNavReports.reportListNavClick("cancel_collect", MusicPlayListActivity.this);
                    } else {
                        ListNavReports.reportListNavClick("collect", MusicPlayListActivity.this);
                    }
                }
            }

            @Override
            public void playAllSong() {
                if(songListFragment != null){
                    songListFragment.requestPlayAllSong();
                }
                viewModel.getMusicSource().type();
                ListNavReports.reportListNavClick("play_all", MusicPlayListActivity.this);
            }
        });

        // Page state 4 slides the panel out only when the list is empty. States 2, 5 and 6 always
        // slide it out; these include the states onError sets. Any other state slides the panel in
        // and shows the play-all button.
        LiveEventObserver.observe(viewModel.getPageStateLiveData(), this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state == 4) {
                    if (viewModel.isSongsEmpty()) {
                        slideOutPanel();
                    }
                    binding.coverView.showAndHidePlayAllSongBt(false);
                } else if (state == 2 || state == 5 || state == 6) {
                    slideOutPanel();
                    binding.coverView.showAndHidePlayAllSongBt(false);
                } else {
                    slideInPanel();
                    binding.coverView.showAndHidePlayAllSongBt(true);
                }
            }
        });
    }

    /**
     * This activity itself supplies the statistics values through its JumpConfig2 methods.
     */
    @Override
    public JumpConfig2 getNavStatisticsType() {
        return this;
    }
}
