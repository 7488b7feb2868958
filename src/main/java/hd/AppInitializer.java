package hd;

import android.app.Application;

import com.dalsaria.dbmusic.common.DBMusicApplication;
import com.dalsaria.utils.AppContext;
import com.zenderex.dbmusic.ultimatetv.mv.MvHelper;

import app.music.MusicManager;

/**
 * The app's own start-up, run once from App.onCreate after DBMusicApplication.onCreate has brought
 * up the core (InitHelper: context, stores, services, routes). It does the two start-up steps that
 * belong to the app's entry and that nothing else runs: the karaoke/MV SDK's application hook
 * (UltimateTv.onApplicationCreate, "only at the app's entry"), and the connection of MusicManager
 * to the playback service.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        Application app = AppContext.getApp();
        boolean logEnabled = app instanceof DBMusicApplication && ((DBMusicApplication) app).isLogEnabled();
        MvHelper.initSdk(app, logEnabled);
        MusicManager.getInstance().init(app);
    }
}
