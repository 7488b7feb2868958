/*
 * Decides which host requests go to. A fixed serverMode picks primary, test or mirror directly;
 * mode 0 falls back to the isBstvTest setting, then a timed mirror fallback, then the primary host
 * over http or https. All state is static and shared: serverMode, the fallback flag and its start
 * time, and an optional socket override. baseUrl feeds prependBaseUrl, isMirrorServer,
 * isTestServer and wsUrl, and calling it can end an expired fallback.
 */
package app.endpoints;

import android.text.TextUtils;

import config.ConfigManager;
import app.core2.AppCore;

/**
 * Chooses the API and WebSocket base URLs for the selected server mode.
 */
public final class ServerConfig {

    /**
     * baseUrl tests serverMode against the literals 1, 2 and 3 that these match; 0, the default,
     * and any other value take the automatic path.
     */
    public static final int modePrimary = 1;
    public static final int modeTest = 2;
    public static final int modeMirror = 3;

    public static final String httpPrimaryApiUrl = "http://api.primary.example";
    public static final String httpsPrimaryApiUrl = "https://api.primary.example";

    public static final String primaryApiHost = "api.primary.example";

    public static final String testApiUrl = "http://testapi.service.example";

    public static final String mirrorApiHost = "api.mirror.example";
    public static final String httpMirrorApiUrl = "http://api.mirror.example";

    public static final String wsConnectUrlBackup = "ws://ws.service.example/connect";
    public static final String wsConnectUrl =  "ws://ws.service.example/connect";

    public static final String wsMirrorUrl = "ws://ws.mirror.example";
    public static final String httpMirrorWsUrl = "http://ws.mirror.example";

    /**
     * fallbackTimestamp holds the milliseconds at the last non-debug toggle, and baseUrl ends a
     * fallback once 2*60*60*1000 = 7,200,000 ms, two hours, have passed since then.
     */
    public static boolean useMirrorFallback;
    public static long fallbackTimestamp;

    public static void toggleMirrorFallback() {
        // In debug mode the flag is forced off and the timestamp left alone, so toggling never
        // turns the fallback on there.
        if(AppCore.getInstance().isDebugMode()) {
            useMirrorFallback = false;
            return;
        }
        fallbackTimestamp = System.currentTimeMillis();
        useMirrorFallback = !useMirrorFallback;
    }

    public static String prependBaseUrl(String httpWebApi) {
        String base = baseUrl();
        if (!httpWebApi.contains(base)) {
            httpWebApi = base + httpWebApi;
        }
        return httpWebApi;
    }

    public static int serverMode;

    public static String baseUrl() {
        if (serverMode == 1) {
            if (ConfigManager.getInstance().useHttpSchema()) {
                return httpPrimaryApiUrl;
            } else {
                return httpsPrimaryApiUrl;
            }
        } else if (serverMode == 2) {
            return testApiUrl;
        } else if (serverMode == 3) {
            return httpMirrorApiUrl;
        }

        if (AppCore.getInstance().getSettings().isBstvTest()) {
            return testApiUrl;
        }

        if (useMirrorFallback) {
            // When expired, the toggle turns the flag off in both debug and normal builds, so the
            // recursive call takes a non-fallback branch and recursion stops after one step.
            boolean pastDuration = (System.currentTimeMillis() - fallbackTimestamp) > 2*60*60*1000;
            if (pastDuration) {
                // switch back to main server after 2 hrs
                toggleMirrorFallback();
                return baseUrl();
            }
            return httpMirrorApiUrl;
        } else if (ConfigManager.getInstance().useHttpSchema()) {
            return httpPrimaryApiUrl;
        }

        return httpsPrimaryApiUrl;
    }

    /**
     * The long-connection (pay and sign-in result) socket's address when set, in place of the fixed host: a test or
     * a try points it at a server on this machine. Null leaves the fixed host.
     */
    public static String wsUrlSetting;

    public static void setWsUrl(String url) {
        wsUrlSetting = url;
    }

    public static String wsUrl() {
        if (!TextUtils.isEmpty(wsUrlSetting)) {
            return wsUrlSetting;
        }
        // isMirrorServer calls baseUrl, so this check can itself end an expired fallback.
        if (isMirrorServer()) {
            return wsMirrorUrl;
        }
        // Every case past the mirror check yields wsConnectUrl.
        if (serverMode != 0) {
            return wsConnectUrl;
        }

        if (AppCore.getInstance().getSettings().isBstvTest()) {
            return wsConnectUrl;
        }

        return wsConnectUrl;
    }

    public static boolean isMirrorServer() {
        return TextUtils.equals(baseUrl(), httpMirrorApiUrl);
    }

    public static boolean isTestServer() {
        return TextUtils.equals(baseUrl(), testApiUrl);
    }

    public static void setServerMode(int setting) {
        serverMode = setting;
    }
}
