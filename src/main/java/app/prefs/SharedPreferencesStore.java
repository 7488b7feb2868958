package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * CacheStore on the app's SharedPreferences, for channels that don't use MMKV. Writes are applied
 * in the background.
 */
public final class SharedPreferencesStore implements CacheStore {

    private final SharedPreferences prefs;

    public SharedPreferencesStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("dalsaria", Context.MODE_PRIVATE);
    }

    @Override
    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    @Override
    public long getLongValue(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public String getStringValue(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public float getFloatValue(String key) {
        return prefs.getFloat(key, 0f);
    }

    @Override
    public boolean getBoolean(String k, boolean def) {
        return prefs.getBoolean(k, def);
    }

    @Override
    public float getFloat(String k, float def) {
        return prefs.getFloat(k, def);
    }

    @Override
    public int getInt(String k, int def) {
        return prefs.getInt(k, def);
    }

    @Override
    public long getLong(String k, long def) {
        return prefs.getLong(k, def);
    }

    @Override
    public String getString(String k, String def) {
        return prefs.getString(k, def);
    }

    @Override
    public void putBoolean(String k, boolean def) {
        prefs.edit().putBoolean(k, def).apply();
    }

    @Override
    public void putFloat(String k, float def) {
        prefs.edit().putFloat(k, def).apply();
    }

    @Override
    public void putInt(String k, int def) {
        prefs.edit().putInt(k, def).apply();
    }

    @Override
    public void putLong(String k, long def) {
        prefs.edit().putLong(k, def).apply();
    }

    @Override
    public void putString(String k, String def) {
        prefs.edit().putString(k, def).apply();
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
