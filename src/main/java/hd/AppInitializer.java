package hd;

import android.app.Application;

import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.utils.AppContext;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;
import com.zenderex.dbmusic.ultimatetv.mv.UltimatetvPlayer;
import com.zenderex.dbmusic.ultimatetv.song.DbUltimateSongPlayer;

import app.music.MusicManager;
import descriptor.PlayerDescriptor;
import player.registry.PlayerRegistry;

/**
 * The app's own start-up, run once from App.onCreate after DBMusicApplication.onCreate has brought
 * up the core (InitHelper: context, stores, services, routes). It does the start-up steps that
 * belong to the app's entry and that nothing else runs: the karaoke/MV SDK's application hook
 * (UltimateTv.onApplicationCreate, "only at the app's entry"), the MV engine's decoder plan, and
 * the connection of MusicManager to the playback service.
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
        MusicManager.getInstance().init(app);
    }
}
