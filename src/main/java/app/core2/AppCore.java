/*
 * Keeps one process-wide instance that builds and hands out storage, network, routing and per-user
 * data objects. initialize() must run first: it picks a preference backend from ConfigManager,
 * creates the database manager, registers a user-switch listener and only then calls
 * dataManager.init, after which the playlist, history, MV, KTV and gift DAOs are wrapped around
 * the opened databases. The user settings store, user repository and record DAO are assigned
 * inside the switch listener, not in initialize itself, so they stay null until the database
 * manager runs that listener. The listener reads the switch callbacks each time it runs, so
 * callbacks can be registered through the setters at any point.
 */
package app.core2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.WxRemoteSource;
import app.database.DatabaseManager;
import app.database.DatabaseProvider;
import app.file.DefaultFileAccessor;
import app.file.DelegatingFileAccessor;
import app.file.FileAccessor;
import app.gift.db.GiftVideoOperations;
import app.operate2.OperateInterfaceProvider;
import app.prefs.CacheStore;
import app.prefs.AppCacheImpl;
import app.prefs.GsonProvider;
import app.prefs.MmkvPreferences;
import app.prefs.SettingsStore;
import app.prefs.SharedPreferencesStore;
import app.remote.api.WxApi;

import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dbmusic.model.db.GiftVideoDao;
import com.dalsaria.dbmusic.model.db.GiftVideoDaoImpl;
import com.dalsaria.dbmusic.model.db.HistoryRecordRepository;
import com.dalsaria.dbmusic.model.db.HistoryRecordRepositoryImpl;
import com.dalsaria.dbmusic.model.db.KtvSongDao;
import com.dalsaria.dbmusic.model.db.KtvSongDaoImpl;
import com.dalsaria.dbmusic.model.db.MvDao;
import com.dalsaria.dbmusic.model.db.MvDaoImpl;
import com.dalsaria.dbmusic.model.db.PlayListManager;
import com.dalsaria.dbmusic.model.db.PlayListManagerImpl;
import com.dalsaria.dbmusic.model.db.PlaySettingsImpl;
import com.dalsaria.dbmusic.model.db.PlaylistCategoryDao;
import com.dalsaria.dbmusic.model.db.PlaylistCategoryDaoImpl;
import com.dalsaria.dbmusic.model.db.UserManager2;
import com.dalsaria.dbmusic.model.db.UserManagerImpl;
import com.dalsaria.dbmusic.model.db.UserSettingsStore;
import com.dalsaria.dbmusic.model.router.RouterInterface;
import com.dalsaria.dbmusic.model.router.RouterInterfaceImpl;
import com.dalsaria.dbmusic.model.util.ApplicationConfiguration;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.AppInfo;

import scheduler.Schedulers;

import network.ServiceProvider;
import network.ServiceRegistry;

import config.ConfigManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Reached through getInstance(); the single instance is created when the nested Holder class is
 * first loaded, and class initialization makes that creation happen once even under concurrent
 * first calls.
 */
public final class AppCore extends AppCoreBase {
    /**
     * initialize passes the literal "dalsaria" to DefaultFileAccessor rather than this constant,
     * so changing the constant alone does not change the name used there.
     */
    public static final String DB_NAME = "dalsaria";
    public SettingsStore settings;
    public WxApi apiClient;
    public CacheStore preferences;
    public DatabaseProvider dataManager;
    public FileAccessor databaseHelper;
    public PlayListManager playbackController;
    public MvDao collectDao;
    public HistoryRecordRepository songDao;
    public ServiceProvider musicService;
    public GsonProvider appState;
    public ApplicationConfiguration appConfig;
    public VoidAction findUserDataErrorCallback;
    public GiftVideoDao downloadDao;
    public RouterInterface router;
    public KtvSongDao recentDao;
    public Consumer<Boolean> switchUserCallback;
    public VoidAction switchUserErrorCallback;
    public PlaylistCategoryDao recordDao;
    public UserSettingsStore userDataStore;
    public UserManager2 userRepository;
    /**
     * Starts as true and is copied into appConfig through setBuildConfigDebug during initialize,
     * so setDebugMode has to run before initialize for appConfig to see a different value.
     */
    public boolean debugMode = true;
    public boolean logToFile = false;
    public OperateInterfaceProvider cacheManager;
    /**
     * App-wide coroutine scope (main dispatcher, supervisor job) for start-up and download work.
     */
    public final CoroutineScope businessParams = CoroutineScopeKt.MainScope();
    /**
     * App-wide UI flags shared across screens.
     */
    public final UiState uiState = new UiState();

    public static AppCore getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static AppCore instance = new AppCore();
    }

    /**
     * Minimal app-wide UI state: whether a dialog is currently showing.
     */
    public static class UiState {
        /**
         * volatile, so a flag written on one thread is seen by reads on other threads without
         * locking.
         */
        private volatile boolean dialogShowing;

        public void setDialogShowing(boolean showing) {
            this.dialogShowing = showing;
        }

        public boolean isDialogShowing() {
            return this.dialogShowing;
        }
    }

    public AppCore() {}

    /**
     * The order below matters: settings wraps the preferences store chosen first, and the DAO
     * wrappers at the end read DAOs that dataManager.init has set up.
     */
    public void initialize(Context context) {
        Schedulers.init();
        ApplicationConfiguration applicationConfiguration = new ApplicationConfiguration();
        this.appConfig = applicationConfiguration.setApplication(AppContext.getApp())
                .setVersionCode(AppInfo.getVersionCode())
                .setVersionName(AppInfo.getVersionName())
                .setBuildConfigDebug(this.debugMode);
        // ConfigManager decides the backend: true gives a SharedPreferences-based store, false an
        // MMKV-based one, and both get the same context.
        this.preferences = ConfigManager.getInstance().useSharedPreference()
                ? new SharedPreferencesStore(context)
                : new MmkvPreferences(context);
        this.dataManager = new DatabaseManager();
        this.databaseHelper = new DelegatingFileAccessor(new DefaultFileAccessor(context, "dalsaria"));
        this.appState = new GsonProvider();
        // Settings read and write through the preferences store created above, so that store has
        // to exist before this line.
        this.settings = new AppCacheImpl(this.preferences);
        this.musicService = new ServiceRegistry();
        this.apiClient = new WxRemoteSource();
        this.router = new RouterInterfaceImpl();
        this.cacheManager = new OperateInterfaceProvider();
        // Runs on every user-database switch and rebuilds all per-user objects from the newly
        // opened DAOs. userId is passed on as the user id and isVisitor goes straight to loadUser().
        this.dataManager.setSwitchListener((userId, isVisitor) -> {
            // Replaces any earlier user's settings store with one built on the user config DAO of
            // the database just opened.
            AppCore.setUserDataStore(AppCore.this, new PlaySettingsImpl(AppCore.getDataManager(AppCore.this).getUserConfigDao()));
            // The callback lambda forwards each boolean the repository reports to
            // switchUserCallback, looked up when it fires, so a callback set after initialize
            // still receives it; a null callback is skipped.
            AppCore.setUserRepository(AppCore.this, new UserManagerImpl(userId,
                    AppCore.getDataManager(AppCore.this).getUserBeanDao(), aBoolean -> {
                        if (AppCore.getSwitchUserCallback(AppCore.this) != null) {
                            AppCore.getSwitchUserCallback(AppCore.this).call(aBoolean);
                        }
                    }));
            // loadUser runs on the new repository before the new settings store's init; both
            // objects were created just above.
            AppCore.getUserRepository(AppCore.this).loadUser(isVisitor);
            AppCore.getUserDataStore(AppCore.this).init();
            AppCore.setRecordDao(AppCore.this, new PlaylistCategoryDaoImpl(AppCore.getDataManager(AppCore.this).getUserInfoDao()));
            // When set, this callback runs once at the end of every switch, after the record DAO
            // has been replaced.
            if (AppCore.getSwitchUserErrorCallback(AppCore.this) != null) {
                AppCore.getSwitchUserErrorCallback(AppCore.this).call();
            }
        });
        // The listener is registered before init, so a switch the manager reports during init
        // still reaches it.
        this.dataManager.init(context);
        PlayListManagerImpl playListManagerImpl = new PlayListManagerImpl(this.dataManager.getPlaylistDao());
        this.playbackController = playListManagerImpl;
        // Only the playlist manager needs an init call; the other wrappers below are used as
        // constructed.
        playListManagerImpl.init();
        this.songDao = new HistoryRecordRepositoryImpl(this.dataManager.getPlaylistCategoryDao());
        this.collectDao = new MvDaoImpl(this.dataManager.getPlaylistExtraDao());
        this.recentDao = new KtvSongDaoImpl(this.dataManager.getKtvDao());
        this.downloadDao = new GiftVideoDaoImpl(this.dataManager.getGiftDao());
    }

    /**
     * Also stores the flag through settings, which exists only after initialize; before that
     * getSettings() returns null and this call throws NullPointerException.
     */
    public void setDebugMode(boolean deBug) {
        this.debugMode = deBug;
        getInstance().getSettings().setDebug(deBug);
    }

    /**
     * Static accessors that take the instance explicitly; the switch listener uses them to read
     * and replace fields, and each setter returns the value it stored.
     */
    public static UserSettingsStore getUserDataStore(AppCore appCore) {
        return appCore.userDataStore;
    }

    public static UserSettingsStore setUserDataStore(AppCore appCore, UserSettingsStore userDataStore) {
        appCore.userDataStore = userDataStore;
        return userDataStore;
    }

    public static DatabaseProvider getDataManager(AppCore appCore) {
        return appCore.dataManager;
    }

    public static UserManager2 getUserRepository(AppCore appCore) {
        return appCore.userRepository;
    }

    public static UserManager2 setUserRepository(AppCore appCore, UserManager2 userRepository) {
        appCore.userRepository = userRepository;
        return userRepository;
    }

    public static Consumer<Boolean> getSwitchUserCallback(AppCore appCore) {
        return appCore.switchUserCallback;
    }

    public static PlaylistCategoryDao setRecordDao(AppCore appCore, PlaylistCategoryDao recordDao) {
        appCore.recordDao = recordDao;
        return recordDao;
    }

    public static VoidAction getSwitchUserErrorCallback(AppCore appCore) {
        return appCore.switchUserErrorCallback;
    }

    // 判断状态码是否为 1001、1004、1015、1016 之一
    public static boolean isLoginErrorState(int state) {
        // The order of the four comparisons does not affect the result; every other code,
        // including 0 and negative values, gives false.
        return state == 1001 || state == 1004 || state == 1016 || state == 1015;
    }

    public UserManager2 getUserRepository() {
        return this.userRepository;
    }

    public WxApi getApiClient() {
        return this.apiClient;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public boolean isLogToFile() {
        return this.logToFile;
    }

    public void setFindUserDataErrorCallback(VoidAction mFindUserDateByErrorCallBack) {
        this.findUserDataErrorCallback = mFindUserDateByErrorCallBack;
    }

    public void setLogToFile(boolean outLog) {
        this.logToFile = outLog;
    }

    public void setSwitchUserCallback(Consumer<Boolean> mSwitchUserCallBack) {
        this.switchUserCallback = mSwitchUserCallBack;
    }

    public void setSwitchUserErrorCallback(VoidAction xFunc0) {
        this.switchUserErrorCallback = xFunc0;
    }

    /**
     * The file name is the id plus ".db"; for example, logout passes "-1" and so opens "-1.db".
     */
    public void openUserDatabase(Context context, String id) {
        this.dataManager.openUserDatabase(context, id, id + ".db");
    }

    public OperateInterfaceProvider getCacheManager() {
        return this.cacheManager;
    }

    public ApplicationConfiguration getAppConfig() {
        return this.appConfig;
    }

    public SettingsStore getSettings() {
        return this.settings;
    }

    @NonNull
    public FileAccessor getDatabaseHelper() {
        return this.databaseHelper;
    }

    public VoidAction getFindUserDataErrorCallback() {
        return this.findUserDataErrorCallback;
    }

    public GiftVideoOperations getDownloadDao() {
        return this.downloadDao;
    }

    public GsonProvider getAppState() {
        return this.appState;
    }

    public HistoryRecordRepository getSongDao() {
        return this.songDao;
    }

    public ServiceProvider getMusicService() {
        return this.musicService;
    }

    public KtvSongDao getRecentDao() {
        return this.recentDao;
    }

    public MvDao getCollectDao() {
        return this.collectDao;
    }

    @NonNull
    public PlayListManager getPlaybackController() {
        return this.playbackController;
    }

    public PlaylistCategoryDao getRecordDao() {
        return this.recordDao;
    }

    public RouterInterface getRouter() {
        return this.router;
    }

    public UserSettingsStore getUserDataStore() {
        return this.userDataStore;
    }

    public CoroutineScope getBusinessParams() {
        return this.businessParams;
    }

    public UiState getUiState() {
        return this.uiState;
    }

    /**
     * Handed to ChannelPayHelper.init, which initialises every channel it is given as a pay channel.
     */
    public boolean getChannelPayConfig() {
        // Constant true, with no state read.
        return true;
    }

}
