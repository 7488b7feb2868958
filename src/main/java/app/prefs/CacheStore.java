package app.prefs;

/**
 * The key-value store under the app's settings (MMKV, or SharedPreferences when the channel asks
 * for it). The get*Value methods read a key with the type's zero value (null for a String) as the
 * default.
 */
public interface CacheStore {
    boolean containsKey(String key);

    long getLongValue(String key);

    int getIntValue(String key);

    void clear();

    String getStringValue(String key);

    float getFloatValue(String key);

    boolean getBoolean(String k, boolean def);

    float getFloat(String k, float def);

    int getInt(String k, int def);

    long getLong(String k, long def);

    String getString(String k, String def);

    void putBoolean(String k, boolean def);

    void putFloat(String k, float def);

    void putInt(String k, int def);

    void putLong(String k, long def);

    void putString(String k, String def);

    void remove(String key);
}
