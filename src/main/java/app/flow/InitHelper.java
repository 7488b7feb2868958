package app.flow;

import android.app.Application;
import android.util.Log;

import com.dalsaria.dbmusic.model.router.RouterInterface;
import com.dalsaria.utils.AppContext;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.discovery.Discoveries;

/**
 * Start-up of the app's core, called once from the application's onCreate.
 */
public final class InitHelper {

    private static final String TAG = "InitHelper";

    private InitHelper() {
    }

    /**
     * Brings up the core in dependency order: the application context, the stores and DAOs of
     * AppCore (which read the debug flag once), the services of AppConfigManager, and last the
     * routes of every router module.
     */
    public static void init(Application app, boolean isDebug, boolean isLogEnabled) {
        AppContext.init(app);
        PageStateRegistry.Companion.registerPageStates(); // the loading/empty/error pages every LoadSir page shows
        AppCore core = AppCore.getInstance();
        core.debugMode = isDebug;
        core.setLogToFile(isLogEnabled);
        core.initialize(app);
        AppConfigManager.getInstance().initServices(app);
        for (RouterInterface router : Discoveries.getDiscoveries().getImplementInstances(RouterInterface.class)) {
            router.initRouter();
        }
    }

    /**
     * Runs once the user has accepted the protocol. No analytics SDK is part of this build, so
     * there is nothing to start beyond noting the consent in the log.
     */
    public static void initAnalytics() {
        Log.i(TAG, "user protocol accepted; analytics may start");
    }
}
