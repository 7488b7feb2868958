/*
 * Builds the URL-encoded events string for an HTTP report from an action name and a map of
 * parameters.
 */
package com.dalsaria.dbmusic.model.bean.report;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.GsonProvider;

public class Event {
    public String action;
    public String content;//字段内容采用json方式
    public String insertTime;

    /**
     * Http events参数拼接
     */
    public static String createMessageList(String action, HashMap<String, String> params) {
        // The params map becomes a JSON object that is URL-encoded into content. The whole Event
        // is then turned into JSON with Gson, URL-encoded, and wrapped as the only element of a
        // JSON array, and that array is URL-encoded again, so content ends up encoded three times.
        // Any exception, including a null params map, returns "" instead of failing.
        Event event = new Event();
        event.action = action;
        // insertTime is epoch milliseconds as a decimal string, for example "1700000000000".
        event.insertTime = String.valueOf(System.currentTimeMillis());
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            event.content = URLEncoder.encode(jsonObject.toString(), "UTF_8");
            String eventsJsonStr = URLEncoder.encode(GsonProvider.getGson().toJson(event), "UTF_8");

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(eventsJsonStr);
            return URLEncoder.encode(jsonArray.toString(), "UTF_8");
        } catch (Exception e) {
            return "";
        }
    }
}
