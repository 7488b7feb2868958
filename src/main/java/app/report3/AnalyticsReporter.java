/*
 * Implements ReportSink, but most of its report methods do nothing. Three of them forward a
 * function/action pair to UmengEvents as the music player, acc player and video player events.
 * reportSingleEvent maps the player and search tab names to navigation events. A shared instance
 * comes from a nested holder class, and two helpers format an extras map into one log line and
 * turn null values into empty strings.
 */
package app.report3;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报事件，部分转发到友盟统计
 */
public class AnalyticsReporter implements ReportSink {
    public final static String SERVER_URL = "http://analytics.example/util-servlet/clientservice";
    public final static String TOPIC_KEY = "topic";
    public final static String MESSAGE_KEY = "message";
    public final static String CHARSET_NAME = "UTF_8";

    public static boolean initialized;

    public AnalyticsReporter() {

    }

    /**
     * The JVM builds INSTANCE when it first initialises this nested class, which happens on first
     * access to the holder, not when AnalyticsReporter itself loads.
     */
    public static class InstanceHolder {
        public final static AnalyticsReporter INSTANCE = new AnalyticsReporter();

        public static AnalyticsReporter get() {
            return INSTANCE;
        }
    }

    public static AnalyticsReporter getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Appends each entry as key:value plus a newline, in the map's unspecified iteration order,
     * and logs the result at error level after the event name. For example, event play with {id=7}
     * logs "play extra:id:7" followed by a newline. A null map throws NullPointerException.
     */
    public final void logExtras(String event, HashMap<String, String> extra) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            stringBuilder.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append("\n");
        }
        XLog.e(event + " extra:" + stringBuilder.toString());
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so null values become "" and other values
     * stay as they are. setValue does not change the map's structure, so entries can be edited in
     * place during the loop.
     */
    public final void trimEmptyValues(HashMap<String, String> extra) {
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                entry.setValue("");
            }
        }
    }

    @Override
    @Deprecated
    public void reportLegacyEvent(String function, String contentType, String action) {
    }

    @Override
    public void reportIdEvent(String function, String action) {
        UmengEvents.reportMusicPlayer(function, action);
    }

    @Override
    public void reportIndexedEvent(int type, String function) {
    }

    @Override
    public void reportNamedEvent(String function) {
    }

    @Override
    public void reportNameEvent(String function, String action) {
        UmengEvents.reportAccPlayer(function, action);
    }

    @Override
    public void reportTabAction(String function, String contentId, String contentType, String contentName,
            String contentRow) {
    }

    @Override
    public void reportPositionEvent(int type, String function, String contentId, String contentType,
            String contentName, int contentRow) {
    }

    @Override
    public void reportContentEvent(String function, String contentId, String contentType, String contentName,
            int contentRow, int contentColumn) {
    }

    @Override
    public void reportParams(HashMap<String, String> extra) {
    }

    @Override
    public void reportFullEvent(String function, String modelId, String modelName, String contentId,
            String contentType, String contentName, int contentRow, int contentColumn) {
    }

    @Override
    public void reportKeyValue(String function, String action) {
        UmengEvents.reportVideoPlayer(function, action);
    }

    @Override
    public void reportSingleEvent(String tabName) {
        // Only the exact tab names player and search send an event. Any other name, including
        // null, is ignored.
        if ("player".equals(tabName)) {
            UmengEvents.reportNavPlayer();
        } else if ("search".equals(tabName)) {
            UmengEvents.reportNavSearch();
        }
    }
}
