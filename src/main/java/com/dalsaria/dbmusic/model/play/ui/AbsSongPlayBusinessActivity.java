/*
 * Runs the song player screen: it reads play parameters from the launching intent into
 * PlayStateModeVm, asks MusicPlayPresenter for songs, and switches between a music fragment and an
 * MvPlayFragment according to the song and the settings. The presenter answers through the
 * MusicPlayContract.IView callbacks, which update the view model on the UI thread and pick the
 * fragment. LoadSir wraps the subclass layout so that loading, error and login pages can replace
 * it. RxBus events for play status, MV playback, style switches, login and play lists lead into
 * the same paths. Key and touch input reaches the shown fragment first when it is a CoverHost or a
 * touch listener. The activity also times how long music stays in the foreground and reports that
 * time and the entry event.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FragmentNavigator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoginError;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayFragment;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;
import com.dalsaria.utils.MainThreadHelper;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import io.reactivex.functions.Predicate;

import app.player.PlayerStatus;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;

import app.report3.FromTypeNames;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import scheduler.Schedulers;

import io.reactivex.annotations.NonNull;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ktv.fragment.callback.BackPressListener;
import ktv.fragment.callback.FragmentProvider;

import host.CoverHost;

import com.kingja.loadsir.core.LoadService;

import player.PlayerManager;

import channel.ChannelUtils;

import observer.Observer2;

import app.music.MusicManager;

/**
 * Subclasses supply the layout, the view setup and the music fragment. The fragment on screen is
 * tracked in mCurrentShowFragment, which the input, reporting and MV query methods below all read.
 */
public abstract class AbsSongPlayBusinessActivity extends BusinessBaseActivity implements PlayerStatus, FragmentNavigator.Host,
        MusicPlayContract.IView, Callback.OnReloadListener {

    /**
     * The fragment now shown, set by createFragment and selectFragment. It is null before the
     * first switch and after onDestroy, so readers check it first.
     */
    private FragmentProvider mCurrentShowFragment;

    /**
     * Fragment tags: one for music, one for MV, and one that rebuilds the music fragment when the
     * play style changes. switchFragment only ever produces the first two.
     */
    public static final String KEY_PLAY_MUSIC_FRAGMENT_TAG = "play_music_tag";
    private static final String KEY_PLAY_MV_FRAGMENT_TAG = "play_mv_tag";
    public static final String KEY_SWITCH_PLAY_STYLE_TAG = "play_music_switch_play_style_tag";
    /**
     * Created only when the intent parameters load; it stays null if initBaseData finishes the
     * activity early.
     */
    public MusicPlayContract.PlaySongSource mPresenter;
    PlayStateModeVm mPlayStateModeVm;
    /**
     * Last play-list type seen by onPlayListChange. It starts at 0, so a first event of type 0 is
     * treated as no change.
     */
    private int mCurrentPlayListType;
    /**
     * Start time in ms of the current music foreground stay; 0 means no stay is being timed.
     */
    public long musicPlayStartTime;
    /**
     * LoadSir service around the subclass layout, set in onCreate before init, so the page-state
     * callbacks below can use it.
     */
    private LoadService loadService;
    private SubscriptionManager<SwitchMusicPlayStateEvent> switchMusicPlayStateEventRxBusSubscription;
    private SubscriptionManager<PlayMvEvent> playMvEventRxBusSubscription;
    /**
     * Song id from the intent when its type extra is 4, empty otherwise. When it is empty,
     * onResume sends the entry report; when it is set, the play-status listener sends it.
     */
    private String mPlayId = "";
    public String mEnterFrom;
    /**
     * Limits the enter_detail report to at most one per activity.
     */
    private boolean mIsReport = false;
    /**
     * Play style snapshot taken whenever foreground timing starts or restarts.
     */
    public String curPlayStyleType;
    public String curPlayStyleId;
    public String curPlayStyleName;

    /**
     * Subclass views are set up first, while mPlayStateModeVm is still null; listeners are
     * registered last.
     */
    private void init() {
        initViewAndData();
        initBaseData();
        setListener();
    }

    private void initBaseData() {
        mPlayStateModeVm = ViewModelProviders.of(this).get(PlayStateModeVm.class);
        // A false result means the intent lacks usable play parameters.
        boolean loadFromIntent = mPlayStateModeVm.loadFromIntent(getIntent());
        mEnterFrom = getIntent().getStringExtra("enter_from");
        // Type 4 carries the id of the song to report on; it is matched later in setListener.
        if (4 == getIntent().getIntExtra("type", 0)) {
            mPlayId = getIntent().getExtras().getString("id");
        }
        // Finishing here leaves mPresenter null, which onNewIntent checks for.
        if (!loadFromIntent) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            finish();
            return;
        }

        mPresenter = new MusicPlayPresenter(this);
        // The presenter answers through onRequestCurrentData or one of the two switch callbacks
        // below.
        mPresenter.requestSongs(mPlayStateModeVm.getDataSource(),
                mPlayStateModeVm.getForciblySongMusic(),
                mPlayStateModeVm.getForciblyMv());
    }

    public abstract View getLayoutView();

    public abstract void initViewAndData();

    public abstract FragmentProvider createMusicFragment(boolean isFirstCreate);

    /**
     * Falls back to finish if the default back handling throws.
     */
    private void onAbsBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onRequestCurrentData(SongBean songBean) {
        // The presenter may call from any thread, so the song update and the fragment choice are
        // posted to the UI thread.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSong(songBean);
                changeFragment(songBean, false);
            }
        });
    }

    @Override
    public void onRequestCurrentSongAndSwitchMusic(SongBean songBean) {
        // Same hop to the UI thread, but the music fragment is forced instead of chosen.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSong(songBean);
                switchFragment("MUSIC");
            }
        });
    }

    @Override
    public void onRequestCurrentSongAndSwitchMv(SongBean songBean) {
        // Same hop to the UI thread, forcing the MV fragment.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSong(songBean);
                switchFragment("MV");
            }
        });
    }

    /**
     * A true isForciblySwitch skips any switch. Otherwise MV is chosen only when the song has an
     * mv id, is not the forced-music song, and either MV priority is on or the user has a playable
     * message. For example, an mv id set with priority off and an empty message gives MUSIC.
     */
    public void changeFragment(SongBean songBean, boolean isForciblySwitch) {
        if (isForciblySwitch) {
            return;
        }
        boolean isPlayableMv = !TextUtils.isEmpty(UserHelper.getPlayableMessage(songBean))
                && !TextUtils.isEmpty(songBean.getMvId());
        if (songBean != null) {
            boolean forciblyMusic = isForciblyMusic(songBean.getSongId());
            if ((AppCore.getInstance().getSettings().isMvPriority() || isPlayableMv) && !forciblyMusic && !TextUtils.isEmpty(songBean.getMvId())) {
                switchFragment("MV");
                return;
            }
        }
        switchFragment("MUSIC");
    }

    /**
     * With no forced id this returns false for every id, including an empty one, which
     * TextUtils.equals would otherwise match.
     */
    @Override
    public boolean isForciblyMusic(String songId) {
        if (TextUtils.isEmpty(mPlayStateModeVm.getForciblySongMusic())) {
            return false;
        }
        if (TextUtils.equals(mPlayStateModeVm.getForciblySongMusic(), songId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    /**
     * Written on the UI thread in onResume and onPause and read through isPause, possibly from
     * other threads, so volatile keeps the value visible.
     */
    private volatile boolean isPause = false;

    @Override
    public abstract Integer context();

    /**
     * Builds the fragment for the tag the navigator asks for, makes it current, and adjusts
     * foreground timing on the way.
     */
    @Override
    public BaseFragment createFragment(String tag) {
        if (TextUtils.equals(tag, KEY_PLAY_MV_FRAGMENT_TAG)) {
            // Leaving music for MV ends the timed stay and reports it; setting the start to 0
            // marks timing as stopped.
            if (this.musicPlayStartTime > 0) {
                reportForegroundMusicPlay(musicPlayStartTime, "exit_music_player");
                musicPlayStartTime = 0L;
            }
            mCurrentShowFragment = MvPlayFragment.newInstance();
        } else if (TextUtils.equals(tag, KEY_SWITCH_PLAY_STYLE_TAG)) {
            // A style switch reports the old stay and starts a new one with a fresh style
            // snapshot, but only if music was being timed.
            if (this.musicPlayStartTime > 0) {
                reportForegroundMusicPlay(musicPlayStartTime, "lyric_show_change");
                musicPlayStartTime = System.currentTimeMillis();
                curPlayStyleType = getReportPlayStyleType();
                curPlayStyleId = getReportPlayStyleId();
                curPlayStyleName = getReportPlayStyleName();
            }
            mCurrentShowFragment = createMusicFragment(false);
        } else {
            // Any other tag, including the music tag, builds a first-time music fragment.
            mCurrentShowFragment = createMusicFragment(true);
        }
        return mCurrentShowFragment.requestBaseFragment();
    }

    /**
     * A fragment that is not a FragmentProvider leaves the previous one current.
     */
    @Override
    public void selectFragment(Fragment fragment) {
        if (fragment instanceof FragmentProvider) {
            mCurrentShowFragment = ((FragmentProvider) fragment);
        }
        // This literal has the same value as KEY_PLAY_MUSIC_FRAGMENT_TAG. Selecting music starts
        // playback and foreground timing.
        if (TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), "play_music_tag")) {
            XLog.e("devuser= play ====");
            PlayerManager.getInstance().play();
            musicPlayStartTime = System.currentTimeMillis();
            curPlayStyleType = getReportPlayStyleType();
            curPlayStyleId = getReportPlayStyleId();
            curPlayStyleName = getReportPlayStyleName();
        }
    }

    /**
     * The fragment gets a callback it can run to finish back handling later. A false return means
     * it did not take the press, so default back runs at once.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentShowFragment != null && mCurrentShowFragment.requestBaseFragment() instanceof BackPressListener) {
            if (!((BackPressListener) (mCurrentShowFragment.requestBaseFragment())).onBackPressed(new VoidAction() {
                @Override
                public void call() {
                    onAbsBackPressed();
                }
            })) {
                onAbsBackPressed();
            }
        } else {
            onAbsBackPressed();
        }

    }

    /**
     * Only center, menu and down presses go to a CoverHost fragment before normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != mCurrentShowFragment && mCurrentShowFragment instanceof CoverHost) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (((CoverHost) mCurrentShowFragment).onViewKeyDown(event.getKeyCode(), event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The fragment's touch listener sees every touch first, with a null view; returning true
     * consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null != mCurrentShowFragment && mCurrentShowFragment instanceof View.OnTouchListener
                && ((View.OnTouchListener) mCurrentShowFragment).onTouch(null, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Key down, long press and key up go to a CoverHost fragment first; keys it does not consume
     * fall through to the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != mCurrentShowFragment && mCurrentShowFragment instanceof CoverHost && ((CoverHost) mCurrentShowFragment).onViewKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (null != mCurrentShowFragment && mCurrentShowFragment instanceof CoverHost && ((CoverHost) mCurrentShowFragment).onViewKeyLongPress(keyCode, event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (null != mCurrentShowFragment && mCurrentShowFragment instanceof CoverHost && ((CoverHost) mCurrentShowFragment).onViewKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        // LoadSir wraps the subclass layout and calls onReload on retry, so getLayoutView must be
        // ready before init runs.
        loadService = com.kingja.loadsir.core.LoadSir.getDefault().register(getLayoutView(), this);
        setContentView(loadService.getLoadLayout());
        // Shows the wrapped content until a request changes the page state.
        loadService.showSuccess();
        init();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        isPause = false;
        // On channels that auto play, resuming restarts stopped playback.
        if (ChannelUtils.shouldAutoPlay() && !PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().play();
        }
        // Without an intent song id, the entry report is sent on the first resume, with enter_from
        // defaulting to "2".
        if(!mIsReport && TextUtils.isEmpty(mPlayId)){
            mIsReport = true;
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            if(songBean != null){
                MusicRecordWrapper.RecordBuilder().setTopic("dbyy_music_play").setFunction("enter_detail").setActionClick().addMusicPlayTYpe().addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type())).addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type())).addContentId(songBean.getSongId()).addContentName(songBean.getSongName()).addPlayEnterFrom(TextUtils.isEmpty(mEnterFrom) ? "2" : mEnterFrom).addPlayStyleType(getReportPlayStyleType()).addPlayStyleListId(getReportPlayStyleId()).addPlayStyleListName(getReportPlayStyleName()).submit();
            }
        }
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        isPause = true;
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MV stays were already reported when switching to MV; reportForegroundMusicPlay ignores a
        // start time of 0.
        if (null != mCurrentShowFragment && !TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), KEY_PLAY_MV_FRAGMENT_TAG)) {
            reportForegroundMusicPlay(musicPlayStartTime, "exit_music_player");
        }
        if (null != switchMusicPlayStateEventRxBusSubscription) {
            RxBus.getDefault().unregister(SwitchMusicPlayStateEvent.class, switchMusicPlayStateEventRxBusSubscription);
        }
        if (null != playMvEventRxBusSubscription) {
            RxBus.getDefault().unregister(PlayMvEvent.class, playMvEventRxBusSubscription);
        }
        AppConfigManager.getInstance().getSearchService().dismissScreensaverDialog();
        mCurrentShowFragment=null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // There is nothing to reload if the first launch finished before the presenter existed.
        if (mPlayStateModeVm == null || mPresenter == null) {
            return;
        }
        boolean isNext = mPlayStateModeVm.loadFromIntent(intent);
        if (!isNext) {
            ToastHelper.showToastOnMainThread("播放参数错误！");
            finish();
            return;
        }

        mPresenter.requestSongs(mPlayStateModeVm.getDataSource(),
                mPlayStateModeVm.getForciblySongMusic(),
                mPlayStateModeVm.getForciblyMv());

        // A play-list dialog that is still open is dismissed so it does not stay over the new
        // request.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("PlayListDialogFragment");
        if (fragment instanceof PlayListDialogFragment) {
            ((PlayListDialogFragment) fragment).dismiss();
        }
    }


    /**
     * True only when the MV fragment is shown and reports its MV as playing.
     */
    @Override
    public boolean requestMvIsPlaying() {
        if (isIntercept()) {
            BaseFragment baseFragment = mCurrentShowFragment.requestBaseFragment();
            if (baseFragment instanceof MvPlayFragment) {
                MvPlayFragment playFragment = (MvPlayFragment) baseFragment;
                return playFragment.requestMvState();
            }
        }
        return false;
    }

    @Override
    public boolean isIntercept() {
        if (null == mCurrentShowFragment) {
            return false;
        }
        if (TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), KEY_PLAY_MV_FRAGMENT_TAG))
            return true;
        return false;
    }

    @Override
    public void onRequestLoading() {
        super.onRequestLoading();
        loadService.showCallback(LayoutLoading.class);
    }


    @Override
    public void onRequestPageSuccess() {
        super.onRequestPageSuccess();
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int errorCode, String errorMsg) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            if (errorCode == 509) {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            }
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
        });
    }

    @Override
    public void onRequestPageNetError() {
        loadService.showCallback(LayoutNetError.class);
    }

    @CallSuper
    public void updateSong(SongBean songBean) {
        if (MainThreadHelper.isMainThread()) {
            mPlayStateModeVm.setSong(songBean);
        } else {
            mPlayStateModeVm.postSong(songBean);
        }
    }

    /**
     * Both login callbacks just close the player.
     */
    public void onRequestLogin() {
        finish();
    }

    @Override
    public void onRequestLoginButNotLogin() {
        finish();
    }

    /**
     * Empty here; onPlayListChange feeds it the current song, so subclasses override it to act on
     * that song.
     */
    @Override
    public void onRequestShowAuditionDialog(SongBean songBean) {
    }

    /**
     * Any tag other than "MV" means music, for example the state of a SwitchMusicPlayStateEvent. A
     * request for the fragment already shown is ignored; otherwise this activity is passed as the
     * host, whose createFragment builds fragments by tag.
     */
    public void switchFragment(String tag) {
        String tagStr;
        if (TextUtils.equals(tag, "MV")) {
            tagStr = KEY_PLAY_MV_FRAGMENT_TAG;
        } else {
            tagStr = KEY_PLAY_MUSIC_FRAGMENT_TAG;
        }
        if (null != mCurrentShowFragment && TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), tagStr)) {
            return;
        }

        FragmentNavigator.replaceFragment(getSupportFragmentManager(), tagStr, this);
    }

    public void onPlayStatusChanged(PlayStatusChangedEvent playStatusChangedEvent) {
        int state = playStatusChangedEvent.getState();
        // State 30 refreshes the song from the player and clears the forced-music id, so later
        // songs may pick MV again. State 11 finishes through onRequestLogin.
        if (state == 30) {
            updateSong(PlayerManager.getInstance().getCurrentSong());
            if (!TextUtils.isEmpty(mPlayStateModeVm.getForciblySongMusic())) {
                mPlayStateModeVm.setForciblySongMusic("");
            }
        } else if (state == 11) {
            onRequestLogin();
        }
    }

    public void onPlayListChange(int playListType) {
        // Repeated events for the same list type do not restart polling.
        if (mCurrentPlayListType == playListType)
            return;

        mCurrentPlayListType = playListType;

        // Polls once a second for up to five seconds until playback starts
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.background())
                .takeUntil(aLong -> PlayerManager.getInstance().isPlaying() || aLong >= 5)
                .flatMap(aLong -> {
                    // takeUntil also passes on the tick that met its condition. Tick 5 becomes a
                    // source that completes without an item, so at most ticks 0 to 4 get through.
                    // If playing starts at tick 2, ticks 0, 1 and 2 pass.
                    if (aLong >= 5) {
                        return (ObservableSource<Long>) Observer::onComplete;
                    }
                    return Observable.just(aLong);
                })
                .map(aLong -> PlayerManager.getInstance().getCurrentSong())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SongBean>() {
                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        // The presenter holds the disposable for this poll.
                        AbsSongPlayBusinessActivity.this.mPresenter.add(d);
                    }

                    @Override
                    public void onNextCompat(SongBean songBean) {
                        // Each tick that gets through offers the current song to
                        // onRequestShowAuditionDialog.
                        onRequestShowAuditionDialog(songBean);
                    }
                });

    }

    @Override
    public void onReload(View v) {
        // On the login-error page a retry logs in first, and songs reload only after a true
        // result. A false result is filtered out, so the page stays.
        if (loadService.getCurrentCallback() == LayoutLoginError.class) {
            Single
                    .create(new SingleOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                            AppConfigManager.getInstance().getEqualizerService().login(AbsSongPlayBusinessActivity.this, new Consumer<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    emitter.onSuccess(aBoolean);
                                }
                            });
                        }
                    })
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(@NonNull Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    })
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onSuccessCompat(Boolean aBoolean) {
                            loadService.showSuccess();
                            mPresenter.requestSongs(mPlayStateModeVm.getDataSource(),
                                    mPlayStateModeVm.getForciblySongMusic(),
                                    mPlayStateModeVm.getForciblyMv());
                        }

                        @Override
                        public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                            mPresenter.add(d);
                        }
                    });
        } else {
            // Other error pages reload straight away.
            loadService.showSuccess();
            mPresenter.requestSongs(mPlayStateModeVm.getDataSource(),
                    mPlayStateModeVm.getForciblySongMusic(),
                    mPlayStateModeVm.getForciblyMv());
        }
    }

    public void setListener() {
        RxBusHelper.registerPlayStatusChangedDefault(this, new BiConsumer<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer integer, PlayStatusChangedEvent playStatusChangedEvent) {
                // Kind 1 carries play state and kind 3 a play-list change. Kind 2 carries a song
                // and is used here only for the entry report that waits for the intent song id.
                if (integer == 1) {
                    onPlayStatusChanged(playStatusChangedEvent);
                } else if (integer == 3) {
                    onPlayListChange(playStatusChangedEvent.getPlayListType());
                } else if (integer == 2) {
                    if(!mIsReport && !TextUtils.isEmpty(mPlayId)){
                        SongBean songBean = playStatusChangedEvent.getSongBean();
                        // The report waits until the song from the intent shows up, then fires
                        // once.
                        if(mPlayId.equals(songBean.getSongId())){
                            mIsReport = true;
                            MusicRecordWrapper.RecordBuilder().setTopic("dbyy_music_play").setFunction("enter_detail").setActionClick().addMusicPlayTYpe().addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type())).addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type())).addContentId(songBean.getSongId()).addContentName(songBean.getSongName()).addPlayEnterFrom(TextUtils.isEmpty(mEnterFrom) ? "2" : mEnterFrom).addPlayStyleType(getReportPlayStyleType()).addPlayStyleListId(getReportPlayStyleId()).addPlayStyleListName(getReportPlayStyleName()).submit();
                        }
                    }
                }
            }
        });

        // Kept in fields so onDestroy can unregister them; requireNonNull fails at once if the
        // helper returns null.
        playMvEventRxBusSubscription = RxBusHelper.observePlayMvEvent();
        playMvEventRxBusSubscription
                .getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new PlayMvEventSubscriber(this, Objects.requireNonNull(playMvEventRxBusSubscription)));


        switchMusicPlayStateEventRxBusSubscription = RxBusHelper.observeSwitchMusicPlayStateEvent();
        switchMusicPlayStateEventRxBusSubscription
                .getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new SwitchMusicPlayStateSubscriber(this, Objects.requireNonNull(switchMusicPlayStateEventRxBusSubscription)));


        RxBusHelper.registerLoginEvent(this, new VoidAction() {
            @Override
            public void call() {
                // After login, a login-error page is hidden and playback resumes. In every
                // logged-in case the current play is updated at its present progress.
                if (UserHelper.isUserLoggedIn()) {
                    if (loadService.getCurrentCallback() == LayoutLoginError.class) {
                        loadService.showSuccess();
                        PlayerManager.getInstance().play();
                    }
                    MusicManager.getInstance().updateCurrentPlay(PlayerManager.getInstance().getProgress());
                }
            }
        });

        RxBusHelper.registerPlayListEvent(this, new Consumer<PlayListEvent>() {
            @Override
            public void call(PlayListEvent playListEvent) {
                // Play-list event type 1 closes the player.
                if (playListEvent.getType() == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * For example, a start of 10000 with now at 12500 gives 2500 ms, which is too short; with now
     * at 14000 it reports "4000" with the given action and the current style.
     */
    public void reportForegroundMusicPlay(long startTime, String action) {
        // Only stays of at least three seconds are reported
        if (startTime > 0 && (System.currentTimeMillis() - startTime) >= 3000L) {
            MusicRecordWrapper.RecordBuilder().setTopic("dbyy_music_play").setFunction("foreground_music_play").setAction(action).addForegroundTime(String.valueOf(System.currentTimeMillis() - startTime)).addPlayStyleType(getReportPlayStyleType()).addPlayStyleListId(getReportPlayStyleId()).addPlayStyleListName(getReportPlayStyleName()).submit();
        }
    }

    /**
     * Style fields are empty while the MV fragment is shown; otherwise this is the side mode type
     * from settings.
     */
    public String getReportPlayStyleType() {
        if (null != mCurrentShowFragment && TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), KEY_PLAY_MV_FRAGMENT_TAG))
            return "";
        return String.valueOf(AppCore.getInstance().getSettings().getSideModeType());
    }

    /**
     * Type 3 reports the player id. Type 1 reports the rex id, with "-1" reported as "0". Type 2
     * reports the scene id, with "-2" reported as "0". Any other type gives an empty id.
     */
    public String getReportPlayStyleId() {
        if (null != mCurrentShowFragment && TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), KEY_PLAY_MV_FRAGMENT_TAG))
            return "";
        String playStyleId = "";
        int type = AppCore.getInstance().getSettings().getSideModeType();
        if (type == 3) {
            playStyleId = AppCore.getInstance().getSettings().getPlayerId();
        }else if(type==1) {
            playStyleId = AppCore.getInstance().getSettings().getElsaRexId();
            if(!"-1".equals(playStyleId))
                return playStyleId;
            playStyleId = "0";
        }else if(type==2) {
            playStyleId = AppCore.getInstance().getSettings().getSelectedSceneId();
            if(!"-2".equals(playStyleId))
                return playStyleId;
            playStyleId = "0";
        }
        return playStyleId;
    }

    /**
     * Picks the name for the same three side mode types, and returns empty for other types and for
     * MV. The local named playStyleId holds the name.
     */
    public String getReportPlayStyleName() {
        if (null != mCurrentShowFragment && TextUtils.equals(mCurrentShowFragment.requestBaseFragment().getTag(), KEY_PLAY_MV_FRAGMENT_TAG))
            return "";
        String playStyleId = "";
        int type = AppCore.getInstance().getSettings().getSideModeType();
        if (type == 3) {
            playStyleId = AppCore.getInstance().getSettings().getSelectedPlayerName();
        }else if(type==1) {
            playStyleId = AppCore.getInstance().getSettings().getSelectedElsaRexName();
        }else if(type==2) {
            playStyleId = AppCore.getInstance().getSettings().getSelectedSceneName();
        }
        return playStyleId;
    }
}
