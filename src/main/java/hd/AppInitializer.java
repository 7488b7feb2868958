package hd;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.utils.AppContext;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.dbmusic.ultimatetv.mv.UltimatetvPlayer;
import com.zenderex.dbmusic.ultimatetv.song.DbUltimateSongPlayer;
import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;
import com.zenderex.logupdate.LogConfiguration;
import com.zenderex.logupdate.LogLoader;
import com.zenderex.logupdate.logcollect.LogcatCollectStrategy;
import com.zenderex.logupdate.logload.OssLogLoadStrategy;
import com.zenderex.logupdate.logwrite.DatatranshubLogWriteStrategy;

import app.music.MusicManager;
import app.receiver.ScreenStateMonitor;
import descriptor.PlayerDescriptor;
import player.registry.PlayerRegistry;

/**
 * The app's own start-up, run once from App.onCreate after DBMusicApplication.onCreate has brought
 * up the core (InitHelper: context, stores, services, routes). It does the start-up steps that
 * belong to the app's entry and that nothing else runs: the karaoke/MV SDK's application hook
 * (UltimateTv.onApplicationCreate, "only at the app's entry"), the MV engine's decoder plan, and
 * the connection of MusicManager to the playback service, the screen-off playback policy, and the log upload of the
 * feedback page.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        Application app = AppContext.getApp();
        boolean logEnabled = app instanceof DBMusicApplication && ((DBMusicApplication) app).isLogEnabled();
        MvHelper.initSdk(app, logEnabled);
        // Decoder plan 4 is the MV engine's player, the one MvVideoPlayerView asks AVPlayer for.
        PlayerRegistry.register(new PlayerDescriptor(4, UltimatetvPlayer.class.getName(), "UltimatetvPlayer"));
        // Plan 5 is the built-in audio player (the music SDK's song player), the settings' default
        // and first choice (PlayerSetDialog); the music service's player switches to it once the SDK starts.
        PlayerRegistry.register(new PlayerDescriptor(5, DbUltimateSongPlayer.class.getName(), "DbUltimateSongPlayer"));
        // Plans 1 (hard decoding, the MediaPlayer a decoder error falls back to) and 2 (soft decoding, the settings'
        // system player), stored by broadcast types 17 and 18 and the player settings: the MediaPlayer engine.
        PlayerRegistry.register(new PlayerDescriptor(1, SysMediaPlayer.class.getName(), "MediaPlayer"));
        PlayerRegistry.register(new PlayerDescriptor(2, SysMediaPlayer.class.getName(), "MediaPlayer"));
        MusicManager.getInstance().init(app);
        // The screen-off playback policy (ReceiverManager, which adds the shutdown and home receivers, is out of the build).
        new ScreenStateMonitor(app).register();
        initLogUpload(app);
    }

    /**
     * The feedback page's log collection and upload (LogLoader). The log service's key and secret are
     * not in the sources: they are read from the system properties logupdate.appkey and
     * logupdate.appsecret. Without them the logs are still collected, and the upload says the key is missing.
     */
    static void initLogUpload(Application app) {
        String appkey = System.getProperty("logupdate.appkey");
        String appSecret = System.getProperty("logupdate.appsecret");
        LogConfiguration configuration = LogConfiguration.create().setAppkey(appkey).setAppSecret(appSecret)
                .setLogCollectStrategy(new LogcatCollectStrategy(app))
                .setLogLoadStrategy(new OssLogLoadStrategy())
                .setLogWriteStrategy(new DatatranshubLogWriteStrategy(app.getFilesDir() + "/log_update"));
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appSecret)) {
            Log.i("AppInitializer", "no log service key: logs are collected, not uploaded");
            LogLoader.getInstance().initLog(app, configuration);
        } else {
            configuration.init(app);
        }
    }
}
