package com.dalsaria.dbmusic.common.helper.statistic;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.utils.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Analytics events of errors and of a few buttons, sent to the analytics agent as named events
 * with string attributes.
 */
public final class DataAnalyzeHelper {

    private static final String TAG = "DataAnalyzeHelper";

    private static final ExecutorService REPORTER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "data-analyze");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The action the user chose on the login entry ("login" or "manage"), sent with the next login
     * events.
     */
    private static volatile String logTag = "";

    private DataAnalyzeHelper() {
    }

    public static void setLogTag(String tag) {
        logTag = tag == null ? "" : tag;
    }

    public static void onLoginButtonClick(String action) {
        setLogTag(action);
        event("dbyy_login_button_click", "action", logTag);
    }

    public static void onAppBackground() {
        event("dbyy_app_background");
    }

    /**
     * Called right before the process is killed; there is nothing to report there.
     */
    public static void noOpHook() {
    }

    /**
     * An error of the MV player: its event, its code and the text describing it.
     */
    public static void reportMvError(int event, String code, String detail) {
        event("dbyy_mv_error", "event", String.valueOf(event), "code", code, "detail", detail);
    }

    /**
     * Writes the MV player error, with the full text describing it, to the app's log, off the
     * calling thread.
     */
    public static void reportMvErrorAsync(int event, String code, String detail) {
        REPORTER.execute(() -> XLog.e(TAG, "mv error event=" + event + " code=" + code + "\n" + detail));
    }

    public static void reportPlayerStateError(String message) {
        event("dbyy_player_state_error", "message", message);
    }

    public static void reportAccompanimentError(String songId, String accUrl, String hitState, String errCode,
                                                KtvSongBean song) {
        event("dbyy_ktv_acc_error", "song_id", songId, "acc_url", accUrl, "hit_state", hitState,
                "err_code", errCode, "song_name", song == null ? "" : song.getContentName());
    }

    public static void reportAccUrlNull(KtvSongBean song) {
        event("dbyy_ktv_acc_url_null", "song_id", song == null ? "" : song.getContentId(),
                "song_name", song == null ? "" : song.getContentName());
    }

    public static void reportExit() {
        event("dbyy_exit");
    }

    public static void reportBackEvent() {
        event("dbyy_back");
    }

    public static void reportLeftDescClick() {
        event("dbyy_vip_left_desc_click");
    }

    public static void reportBuyMic() {
        event("dbyy_buy_mic");
    }

    /**
     * keysAndValues: attribute names and values in turn; null values are sent as "".
     */
    private static void event(String eventId, String... keysAndValues) {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            attributes.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        MobclickAgent.onEvent(AppContext.getApp(), eventId, attributes);
    }
}
