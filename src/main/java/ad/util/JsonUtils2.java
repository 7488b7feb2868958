/*
 * Turns string maps into JSON and replaces request parameters with their encrypted form. It also
 * reads optional values from a JSONObject, returning null where a key is absent or JSON null.
 */
package ad.util;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import app.report3.AesCipher;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {
    public static final String BOOLEAN_TYPE = "boolean";


    /**
     * Any failure, such as a null map, yields an empty string rather than an exception.
     */
    public static String toJson(Map<String, String> params) {
        try {
            JSONObject json = new JSONObject();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Changes and returns the same map. On success it holds only two entries: the JSON text
     * encrypted with the manager's secret under key, and the app key under appkey. Encryption and
     * the key lookup run before clear, so if either throws, the map comes back with its plain
     * entries.
     */
    public static Map<String, String> encryptParams(Map<String, String> params) {
        String json = toJson(params);

        try {
            String encrypted = AesCipher.getInstance().encryptWithKey(json, DalsariaAdManager.getInstance().getSecret());
            String appKey = DalsariaAdManager.getInstance().getKey();
            params.clear();
            params.put("key", encrypted);
            params.put("appkey", appKey);
        } catch (Throwable tr) {

        }
        return params;
    }

    /**
     * Every getter below follows the same rule. isNull is true for a missing key or a JSON null,
     * which gives null. Otherwise the typed getter runs and throws JSONException when the value
     * can't be read as that type, for example the string abc read as an integer.
     */
    @Nullable
    public static Integer getInteger(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getInt(key);
    }

    @Nullable
    public static Double getDouble(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getDouble(key);
    }

    @Nullable
    public static Long getLong(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getLong(key);
    }

    @Nullable
    public static JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getJSONObject(key);
    }

    @Nullable
    public static Boolean getBoolean(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getBoolean(key);
    }

    @Nullable
    public static JSONArray getJSONArray(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getJSONArray(key);
    }

    @Nullable
    public static String getString(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }
}
