/*
 * Holds the app-wide service objects, and the settings, account and exit flows that use them,
 * reached through one instance created on first access. Each service field stays null until
 * initServices assigns it, so that call must come before any getter is used. Server settings, MV
 * state, VIP settings, client IP and backup data are fetched through reactive chains. Each chain
 * stores its result in the shared settings store before callers are notified, on the main thread
 * where a chain switches to it. Other methods read those stored values back to build a login
 * bundle, decide visibility and check a punch-in activity. The exit methods tear down components
 * and then either kill the process or leave it running.
 */
package app.core2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.home.MainInterface;
import com.dalsaria.dbmusic.model.home.MainInterfaceImpl;
import com.dalsaria.dbmusic.model.http.response.set.BackupDataInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.ClientIpResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;
import com.dalsaria.dbmusic.model.http.response.user.ActivityInfoHttpResponse;
import com.dalsaria.dbmusic.model.mv.MvJumpActions;
import com.dalsaria.dbmusic.model.mv.MvJumpRouter;
import com.dalsaria.dbmusic.model.play.PlayNavigatorImpl;
import com.dalsaria.dbmusic.model.play.ListenReporter;
import com.dalsaria.dbmusic.model.play.PlayRouter;
import com.dalsaria.dbmusic.model.server.InitService;
import com.dalsaria.logcollector.LogCatCollector;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.ultimatetv.UltimateTv;
import com.umeng.analytics.MobclickAgent;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.errors.KgSdkHelper;

import visualizer.VisualizerHolder;

import app.music.MusicManager;


import ixdetro.IxdeTroManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import callback2.Consumer;
import callback2.VoidAction;

import jump3.DefaultJumpHandler;
import jump3.JumpHandler;

import ui.entry.MyPageEntry;
import ui.entry.MyPageEntryImpl;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import app.flow.ErrorHelper;

import player.PlayerManager;

import config.ConfigManager;

import app.util2.FileUtils2;

import observer.Observer2;

import app.fragment2.FragmentProvider;
import app.fragment2.LeaderBoardProvider;

import dialog.DialogProvider;
import dialog.DefaultDialogProvider;

import app.account.AccountLogin;
import app.account.AccountLoginImpl;

import app.search.nav.SearchNavigator;
import app.search.nav.SearchNavigatorImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

import cbservice.CbService;
import cbservice.CbServiceImpl;

import playlist.PlaylistService;
import playlist.PlaylistServiceImpl;

import lyric.LyricService;
import lyric.LyricServiceImpl;

import collect.CollectService;
import collect.CollectServiceImpl;

import song.SongService;
import song.SongServiceImpl;

import djservice.DjService;
import djservice.DjServiceImpl;

import record.RecordService;
import record.RecordServiceImpl;

import sleep.SleepService;
import sleep.SleepServiceImpl;

import util.collection.CollectionUtils;

public final class AppConfigManager {
    /**
     * Public and mutable, so any caller can replace a service after initServices; the getters
     * return whatever is stored at the moment they are called.
     */
    public MvJumpActions mvService;
    public MainInterface mainInterface;
    public DialogProvider searchService;
    public JumpHandler networkService;
    public PlayRouter playService;
    public MyPageEntry dataService;
    public SearchNavigator downloadService;
    public PlaylistService playlistService;
    public SongService songService;
    public CollectService collectService;
    public LyricService lyricService;
    public RecordService recordService;
    public DjService djService;
    public CbService cbService;
    public SleepService sleepService;
    public FragmentProvider userService;
    public AccountLogin equalizerService;

    /**
     * Returns the instance kept by SingletonHolder; the JVM initializes that holder class once, on
     * first access, so the instance is created then and not when this class loads.
     */
    public static AppConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The static field is public and non-final, so code can also read it directly without going
     * through getInstance.
     */
    public static class SingletonHolder {
        public static AppConfigManager instance = new AppConfigManager();
    }

    @NonNull
    public MvJumpActions getMvManager() {
        return mvService;
    }

    @NonNull
    public MyPageEntry getDataService() {
        return dataService;
    }

    @NonNull
    public PlayRouter getPlayService() {
        return playService;
    }

    @NonNull
    public SearchNavigator getDownloadService() {
        return downloadService;
    }


    @NonNull
    public DialogProvider getSearchService() {
        return searchService;
    }

    @NonNull
    public PlaylistService getPlaylistService() {
        return playlistService;
    }

    @NonNull
    public SongService getSongService() {
        return songService;
    }

    @NonNull
    public CollectService getCollectService() {
        return collectService;
    }

    @NonNull
    public LyricService getLyricService() {
        return lyricService;
    }

    public RecordService getRecordService() {
        return recordService;
    }

    @NonNull
    public DjService getDjService() {
        return djService;
    }

    @NonNull
    public CbService getCbService() {
        return cbService;
    }

    /**
     * Assigns a new implementation to every service field; a second call replaces all of them, so
     * references handed out earlier keep pointing at the old objects.
     */
    public void initServices(Context context) {
        playlistService = new PlaylistServiceImpl();
        mainInterface = new MainInterfaceImpl();
        cbService = new CbServiceImpl();

        dataService = new MyPageEntryImpl();
        userService = new LeaderBoardProvider();
        searchService = new DefaultDialogProvider();
        equalizerService = new AccountLoginImpl();
        lyricService = new LyricServiceImpl();

        recordService = new RecordServiceImpl();
        collectService = new CollectServiceImpl();
        songService = new SongServiceImpl();
        djService = new DjServiceImpl();
        playService = new PlayNavigatorImpl();
        downloadService = new SearchNavigatorImpl();
        networkService = new DefaultJumpHandler();
        sleepService = new SleepServiceImpl();
        mvService = new MvJumpRouter();
    }

    /**
     * Returns null unless stored setting info exists and has both a non-empty PID and app key; in
     * that case it delegates to buildLoginBundle with that info, so callers must handle a null
     * result.
     */
    public Bundle buildKugouBundle() {
        boolean canPlayKugou;
        Bundle kugouBundle = null;
        SettingInfoResponse.SettingInfoBean mSettingInfo = AppCore.getInstance().getSettings().getSettingInfo();

        if (mSettingInfo != null && !TextUtils.isEmpty(mSettingInfo.getKgPid()) && !TextUtils.isEmpty(mSettingInfo.getKgAppKey())) {
            canPlayKugou = true;
        } else {
            canPlayKugou = false;
        }
        if (canPlayKugou) {
            kugouBundle = buildLoginBundle(mSettingInfo);
        }
        return kugouBundle;
    }

    /**
     * Expects a non-null setting info and fills a pooled Bundle with its PID and app key, the
     * device id, the stored client IP and the current user's profile. Token and user id are empty
     * strings for a logged-out user, while name, avatar and VIP flags are read from the user
     * object in both cases.
     */
    public Bundle buildLoginBundle(SettingInfoResponse.SettingInfoBean mSettingInfo) {
        Bundle kugouBundle;
        DeviceInfo2 deviceInfo2 = DeviceInfo2.getInstance();
        UserBean user = AppCore.getInstance().getUserRepository().getCurrentUser();
        boolean isLogin = UserHelper.isUserLoggedIn();

        kugouBundle = BundlePool.obtain();
        kugouBundle.putBoolean("is_login", isLogin);
        kugouBundle.putString("PID", mSettingInfo.getKgPid());
        kugouBundle.putString("PKEY", mSettingInfo.getKgAppKey());
        kugouBundle.putString("device_Id", deviceInfo2.getDeviceId());
        // Comes from the value fetchClientIp stored; if that request has not finished, this is
        // whatever the settings store already holds.
        String clientIp = AppCore.getInstance().getSettings().getClientIp();
        kugouBundle.putString("IP", clientIp);
        XLog.i("client_ip:" + clientIp);
        kugouBundle.putString("token", isLogin ? user.getKgToken() : "");
        kugouBundle.putString("user_Id", isLogin ? user.getKgUid() : "");
        kugouBundle.putString("user_name", user.getName());
        kugouBundle.putString("user_avatar", user.getAvatar());
        kugouBundle.putString("user_is_music_vip", String.valueOf(user.getIsVip()));
        kugouBundle.putString("user_is_ktv_vip", String.valueOf(user.getIsKtvVip()));

        try {
            // An empty expiry falls back to "0", so expire_Time becomes 0 instead of failing the
            // parse.
            String expireTimeToken = TextUtils.isEmpty(user.getExpireTimeToken()) ? "0" : user.getExpireTimeToken();
            kugouBundle.putLong("expire_Time", Long.parseLong(expireTimeToken));

            String vipExpireTimeToken = TextUtils.isEmpty(user.getExpireTimeVip()) ? "0" : user.getExpireTimeVip();
            // The stored VIP expiry is in seconds and is multiplied by 1000 for formatDateTime;
            // for example "90" becomes 90000 milliseconds.
            String musicVipEndTime = TimeUtils.formatDateTime(Long.parseLong(vipExpireTimeToken) * 1000L);
            kugouBundle.putString("music_vip_end_time", musicVipEndTime);

            String ktvVipExpireTimeToken = TextUtils.isEmpty(user.getExpireTimeKtv()) ? "0" : user.getExpireTimeKtv();
            String ktvVipEndTime = TimeUtils.formatDateTime(Long.parseLong(ktvVipExpireTimeToken) * 1000L);
            kugouBundle.putString("ktv_vip_end_time", ktvVipEndTime);
            // only the keys are logged, the bundle carries the token and app key
            XLog.i("initMvData:bundle:" + kugouBundle.keySet());
        } catch (NumberFormatException e) {
            // Reached when an expiry string is not a number: the puts after the failing parse are
            // skipped, yet the partly filled bundle is still returned.
            XLog.e("initMvData == " + e);
        }

        return kugouBundle;
    }


    /**
     * Returns false when no setting info has been stored yet; otherwise it returns the server's
     * show-singer flag.
     */
    public boolean isSingerVisible() {
        boolean showSinger = false;
        SettingInfoResponse.SettingInfoBean mSettingInfo = AppCore.getInstance().getSettings().getSettingInfo();
        if (mSettingInfo != null) {
            showSinger = mSettingInfo.isShowSinger();
        }
        return showSinger;
    }


    /**
     * Fetches the activity by its salt only when the punch-in setting exists, is enabled and has a
     * non-empty salt. The result then turns the listen reporter on or off. fetchSettings calls
     * this for logged-in users after it has stored the new settings.
     */
    public final void checkPunchInActivity() {
        SettingInfoResponse.SettingInfoBean.PunchInActivityBean punchInActivity = AppCore.getInstance().getSettings().getSettingInfo().getPunchInActivitySetting();
        if (punchInActivity != null) {
            String activitySalt = punchInActivity.getActivitySalt();
            boolean switchStatus = punchInActivity.getEnabled();
            if (switchStatus && !TextUtils.isEmpty(activitySalt)) {
                // The result is moved to the main thread, so the listen reporter is started or
                // disabled there.
                AppCore.getInstance().getMusicService().getActivityApi().fetchActivityByCode(activitySalt)
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new Observer2<ActivityInfoHttpResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(ActivityInfoHttpResponse response) {
                                boolean status = false;
                                List<ActivityInfoHttpResponse.DataBean.TodayTaskListBean> todayTaskList =
                                        response.getData().getTodayTaskList();
                                // Only the first task of today decides: finished 0 gives status
                                // true and starts the reporter, while finished 1 or an empty list
                                // disables it.
                                if (!CollectionUtils.isEmpty(todayTaskList)) {
                                    int finished = todayTaskList.get(0).getFinished();
                                    status = finished == 0;
                                }
                                if (status) {
                                    ListenReporter.getInstance().init(AppContext.getContext());
                                }else {
                                    ListenReporter.getInstance().disable();
                                }
                            }
                        });
            }
        }
    }

    /**
     * On the IO scheduler, downloads the protocol text from the URL in the stored setting info and
     * stores it. The stored value is null when fetchUrlContent fails. Nothing happens when no
     * setting info is stored, and the source emits no items to its subscriber.
     */
    public void loadProtocolUrl() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String result = null;
                SettingInfoResponse.SettingInfoBean mSettingInfo = AppCore.getInstance().getSettings().getSettingInfo();
                if (mSettingInfo != null) {
                    String url = mSettingInfo.getDalsariaProtocol().getUrl();
                    result = fetchUrlContent(url);
                    AppCore.getInstance().getSettings().setDalsaRiaProtocolInfo(result);
                }
            }
        }).subscribeOn(Schedulers.ioThread())
                .subscribe();
    }

    /**
     * Reads the whole response body as UTF-8 on the calling thread, so it must not run on the
     * Android main thread. Line endings are dropped because readLine strips them: "a\nb" returns
     * "ab". After printing the stack trace, it returns null for a malformed URL or any I/O error.
     */
    public final String fetchUrlContent(String urlAddress) {
        URL url;
        HttpURLConnection connection = null;
        BufferedReader br = null;
        try {
            url = new URL(urlAddress);
            connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(isr);
            StringBuffer result = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
            isr.close();
            in.close();
            return result.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs on the error paths, where the closes inside the try were
            // skipped, and it always disconnects an opened connection.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Runs inside fetchSettings' doOnNext, before its observeOn, so it executes on the thread that
     * delivers the response; an exception here reaches the subscriber as onError.
     */
    public static void applySettings(SettingInfoResponse settingInfoResponse) throws Exception {
        RxBusHelper.sendSettingInfo();
        AppCore.getInstance().getSettings().setSettingInfo(settingInfoResponse.getData());
    }

    /**
     * Runs in fetchMvState's doOnNext, so the state is stored before any onSuccess callback sees
     * the response.
     */
    public static void applyMvState(MvStateInfoResponse mvStateResponse) throws Exception {
        AppCore.getInstance().getSettings().setMvState(mvStateResponse.getData());
    }

    public static void onSettingsFetched(SettingInfoResponse settingInfoResponse) throws Exception {
    }

    /**
     * An empty data list leaves the previously stored VIP setting in place; otherwise the whole
     * response is stored, not only its data list.
     */
    public static void applyVipSetting(VipSettingResponse vipSettingResponse) throws Exception {
        if(!CollectionUtils.isEmpty(vipSettingResponse.getData())){
            AppCore.getInstance().getSettings().setVipSetting(vipSettingResponse);
        }
    }

    /**
     * Posted to the main thread by showRefreshToast; it logs the reason and shows a toast.
     */
    public static void onRefreshMvFailed(String msg) {
        XLog.e("刷新mv信息失败 " + "refreshMvFailed reason:" + msg);
        ToastHelper.showToastOnMainThread("用户信息刷新失败，请重新登录");
    }

    /**
     * Every mode other than 5 also resets the stored viper effect and the player effect to 0. Mode 5
     * keeps both.
     */
    public void onPlayModeChanged(Integer playMode) {
        // The mode is stored first, so notifyPlayMode and notifyPlayModeCompat read it on later
        // runs, and then the decoder is switched.
        AppCore.getInstance().getSettings().setPlayerSet(playMode);
        MusicManager.getInstance().setPlayerDecoding(playMode,true);
        // The comparison unboxes playMode, so a null argument throws instead of being treated as a
        // mode.
        if (playMode != 5) {
            AppCore.getInstance().getSettings().setViperEffect(0);
            MusicManager.getInstance().setViperEffectDefault(0);
        }
    }

    /**
     * Reads the stored mode. A pending force-media-player flag overrides it with mode 1, stores
     * that and clears the flag, so the override applies once. For example, stored mode 5 plus the
     * flag sends 1 and leaves 1 stored.
     */
    public static void notifyPlayMode() {
        int playMode = AppCore.getInstance().getSettings().getPlayerSet();

        if (AppCore.getInstance().getSettings().isForceMediaPlayer()) {
            playMode = 1;
            AppCore.getInstance().getSettings().setPlayerSet(playMode);
            AppCore.getInstance().getSettings().clearForceMediaPlayer();
        }

        KgSdkHelper.INSTANCE.applyConfig(playMode);
    }

    /**
     * Same override as notifyPlayMode, with only the receiver different; whichever runs first
     * clears the force flag, so the other then reads the stored mode 1.
     */
    public static void notifyPlayModeCompat() {
        int playMode = AppCore.getInstance().getSettings().getPlayerSet();

        if (AppCore.getInstance().getSettings().isForceMediaPlayer()) {
            playMode = 1;
            AppCore.getInstance().getSettings().setPlayerSet(playMode);
            AppCore.getInstance().getSettings().clearForceMediaPlayer();
        }

        IxdeTroManager.setDecodeMode(playMode);
    }

    /**
     * The Boolean is ignored: the user is logged out and the login notice is sent whether the
     * token check returned true or false.
     */
    public static void onUserDataCleared(Boolean userInfo) throws Exception {
        UserHelper.logout();

        RxBusHelper.sendLoginNotice();
    }

    /**
     * Runs from doOnError with the same logout, so a failed check also ends the session; the error
     * still reaches the subscriber afterwards.
     */
    public static void onUserDataClearFailed(Throwable throwable) throws Exception {
        UserHelper.logout();

        RxBusHelper.sendLoginNotice();
    }

    /**
     * Stores the VIP setting on the response thread and then calls onSuccess on the main thread.
     * onError covers failures from the request, from the response transformer and from
     * applyVipSetting. Either callback may be null.
     */
    public void fetchVipSetting(Consumer<VipSettingResponse> onSuccess, VoidAction onError) {
        AppCore.getInstance().getMusicService().getApi().fetchVipSetting()
                .compose(ErrorHelper.<VipSettingResponse>baseResponseTransformer())
                .doOnNext(vipSettingResponse -> applyVipSetting(vipSettingResponse))
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<VipSettingResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(VipSettingResponse vipSettingResponse) {
                        if (onSuccess != null) {
                            onSuccess.call(vipSettingResponse);
                        }
                    }

                    @Override
                    public void onError(RxCompatException rxCompatException) {
                        if (onError != null) {
                            onError.call();
                        }
                    }
                });
    }

    /**
     * The process is killed when the config asks for it, or when background play is off. It is
     * kept alive only when the config flag is off and background play is on.
     */
    public void exitApp() {
        if (ConfigManager.getInstance().isExitKillProcess()) {
            exitAndKillProcess();
        } else {
            if (AppCore.getInstance().getUserDataStore().isBackgroundPlay()) {
                exitKeepProcess();
            } else {
                exitAndKillProcess();
            }
        }
    }

    /**
     * The player is stopped when background play is off. Any exception is printed and
     * swallowed.
     */
    public void stopPlayerIfIdle() {
        try {
            if (!AppCore.getInstance().getUserDataStore().isBackgroundPlay()) {
                PlayerManager.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void updateUserBean(UserBean user) {
        UserHelper.saveUser(user);
        RxBusHelper.sendLogin();
    }


    /**
     * onDone runs exactly once on every path: logged out, success or error. The user is signed
     * out and the login notice is sent whether the logout request succeeds or fails.
     */
    public void refreshUserData(VoidAction onDone) {
        if (UserHelper.isUserLoggedIn()) {
            // The just(true) seed only starts the chain: getUserInfoObservable ignores the flag
            // and runs the token check.
            Observable.just(true)
                    .flatMap(flag -> getUserInfoObservable(flag))
                    .doOnNext(userInfo -> onUserDataCleared(userInfo))
                    .doOnError(throwable -> onUserDataClearFailed(throwable))
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Boolean data) {
                            if (onDone != null) {
                                onDone.call();
                            }
                        }

                        @Override
                        public void onError(RxCompatException error) {
                            if (onDone != null) {
                                onDone.call();
                            }
                        }
                    });
        } else {
            if (onDone != null) {
                onDone.call();
            }
        }
    }

    /**
     * Returns the account API's token check; refreshUserData passes its result to
     * onUserDataCleared, or its error to onUserDataClearFailed.
     */
    public static ObservableSource<Boolean> getUserInfoObservable(Boolean flag) throws Exception {
        return AppCore.getInstance().getMusicService().getAccountApi().checkTokenValid();
    }

    /**
     * Drops the cached server data, the search history and the hot-search cache entry.
     */
    public void refreshMainData() {
        // Nothing is fetched again here; fetchSettings, fetchMvState and fetchVipSetting must run
        // again to restore the cleared values.
        AppCore.getInstance().getSettings().clearAllCaches();
        AppCore.getInstance().getSettings().clearMvState();
        AppCore.getInstance().getSettings().clearSettingInfo();
        AppCore.getInstance().getSettings().clearVipSetting();
        AppCore.getInstance().getSettings().setSearchHistory("");
        AppCore.getInstance().getSettings().clearCacheKey("/v5/search/awesome");
    }


    /**
     * When the config enables it, runs the platform's package-manager clear command on the package
     * named in the command. An IOException from exec is ignored, and the command's result is never
     * waited for.
     */
    public final void clearCacheOnExit() {
        if (ConfigManager.getInstance().clearCacheWhenExit()) {
            try {
                Runtime.getRuntime().exec(new String[]{"pm", "clear", "com.dalsaria.dbmusic"});
            } catch (IOException e) {

            }
        }
    }

    /**
     * Releases the visualizer, stops the init service and finishes every activity before the
     * optional cache clear. Inside the try, the remaining shutdown calls run before killProcess,
     * which must stay last because nothing after it would run. If any of those calls throws, the
     * later ones and the kill are skipped, so the process stays alive.
     */
    public void exitAndKillProcess() {
        DataAnalyzeHelper.noOpHook();
        VisualizerHolder.getInstance(AppContext.getApp()).release();
        InitService.stopInitService(AppContext.getContext());
        ActivityUtils.finishAll();

        clearCacheOnExit();
        try {
            MobclickAgent.onKillProcess(AppContext.getContext());
            PlayerManager.getInstance().stop();
            UltimateTv.getInstance().onExitApp(AppContext.getContext());
            LogCatCollector.getInstance(AppContext.getApp()).stop();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same teardown as exitAndKillProcess, minus the analytics hook, cache clear, player stop and
     * kill; the player keeps running and the process stays up, which is how exitApp keeps
     * background play going.
     */
    public void exitKeepProcess() {
        VisualizerHolder.getInstance(AppContext.getApp()).release();
        InitService.stopInitService(AppContext.getContext());
        ActivityUtils.finishAll();
        LogCatCollector.getInstance(AppContext.getApp()).stop();
    }

    /**
     * Collects at most the first three items emitted from the custom directory into one list for
     * resultCallback. take(3) ends the stream after the third item; with fewer items, the list
     * arrives only when the emitter completes. No scheduler is set, so the work runs on the
     * subscribing thread.
     */
    public void loadCustomFiles(SingleObserver<List<String>> resultCallback) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                File path = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.CUSTOM);
                FileUtils2.emitVideos(path, emitter);
            }
        }).take(3L)
                .toList()
                .subscribe(resultCallback);
    }


    /**
     * Saves the backup info on the computation scheduler; errors are dropped, leaving any earlier
     * saved backup info in place.
     */
    public void fetchBackupData() {
        AppCore.getInstance().getMusicService().getApi().fetchBackupData()
                .compose(ErrorHelper.<BackupDataInfoResponse>baseResponseTransformer())
                .observeOn(Schedulers.computeThread())
                .subscribe(new Observer2<BackupDataInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(RxCompatException error) {

                    }

                    @Override
                    public void onNext(BackupDataInfoResponse backupDataInfoResponse) {
                        AppCore.getInstance().getSettings().saveBackupInfo(backupDataInfoResponse.getData());
                    }
                });
    }

    /**
     * Stores the IP in doOnNext, where a null response or null data leaves the stored IP
     * unchanged; the subscriber itself does nothing. buildLoginBundle reads the stored value.
     */
    public void fetchClientIp() {
        AppCore.getInstance().getMusicService().getApi().fetchClientIp()
                .compose(ErrorHelper.<ClientIpResponse>baseResponseTransformer())
                .doOnNext(new io.reactivex.functions.Consumer<ClientIpResponse>() {
                    @Override
                    public void accept(ClientIpResponse response) throws Exception {
                        if (response != null && response.getData() != null) {
                            AppCore.getInstance().getSettings().setClientIp(response.getData().getClient_ip());
                        }
                    }
                })
                .subscribe(new Observer2<ClientIpResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ClientIpResponse response) {
                    }
                });
    }

    /**
     * Stores the settings and posts the event on the response thread. Then, on the main thread, it
     * calls onSuccess, stamps the activity request time and, for a logged-in user, runs
     * checkPunchInActivity against the settings just stored. An exception thrown by onSuccess
     * skips the two later steps.
     */
    public void fetchSettings(Consumer<SettingInfoResponse> onSuccess, VoidAction onError) {
        AppCore.getInstance().getMusicService().getApi().fetchSettingInfo()
                .compose(ErrorHelper.<SettingInfoResponse>baseResponseTransformer())
                .doOnNext(settingInfoResponse -> applySettings(settingInfoResponse))
                .doOnNext(settingInfoResponse -> onSettingsFetched(settingInfoResponse))
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SettingInfoResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(SettingInfoResponse settingInfoResponse) {
                        if (onSuccess != null) {
                            onSuccess.call(settingInfoResponse);
                        }

                        AppCore.getInstance().getSettings().setActivityLastRequestTime(System.currentTimeMillis());
                        if (UserHelper.isUserLoggedIn()) {
                            checkPunchInActivity();
                        }
                    }

                    @Override
                    public void onError(RxCompatException rxCompatException) {
                        if (onError != null) {
                            onError.call();
                        }
                    }
                });
    }

    /**
     * The MV state is always stored in doOnNext, but the switch to the main thread is added only
     * when onSuccess is given; otherwise onNext and onError run on the thread that delivers the
     * response.
     */
    public void fetchMvState(Consumer<MvStateInfoResponse> onSuccess, VoidAction onError) {
        Observable<MvStateInfoResponse> mvStateObservable = AppCore.getInstance().getMusicService().getApi().fetchMvState()
                .compose(ErrorHelper.<MvStateInfoResponse>baseResponseTransformer())
                .doOnNext(mvStateInfoResponse -> applyMvState(mvStateInfoResponse));
        if (onSuccess != null) {
            mvStateObservable = mvStateObservable.observeOn(Schedulers.mainThread());
        }
        mvStateObservable.subscribe(new Observer2<MvStateInfoResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(MvStateInfoResponse mvStateInfoResponse) {
                if (onSuccess != null) {
                    onSuccess.call(mvStateInfoResponse);
                }
            }

            @Override
            public void onError(RxCompatException rxCompatException) {
                if (onError != null) {
                    onError.call();
                }
            }
        });
    }

    /**
     * Posts onRefreshMvFailed to the main thread, so callers on any thread can report a failed
     * refresh.
     */
    public void showRefreshToast(String msg) {
        MainThreadHelper.post(() -> onRefreshMvFailed(msg));
    }

    /**
     * Runs refreshUserData without a completion callback; the null-checks there make the null
     * argument harmless.
     */
    public void refreshUserInfo(){
        refreshUserData(null);
    }

    @NonNull
    public JumpHandler getNetworkService() {
        return networkService;
    }

    @NonNull
    public FragmentProvider getUserService() {
        return userService;
    }

    @NonNull
    public AccountLogin getEqualizerService() {
        return equalizerService;
    }

    /**
     * Returns the MainInterfaceImpl assigned in initServices; like the other getters, it is null
     * before that call.
     */
    @NonNull
    public MainInterface getMainInterface() {
        return mainInterface;
    }

    @NonNull
    public SleepService getSleepService() {
        return sleepService;
    }
}
