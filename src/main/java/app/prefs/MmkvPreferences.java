/*
 * Implements CacheStore on Tencent's MMKV key-value store. The constructor sets up the library and
 * keeps its default instance, and every method forwards straight to that instance with no extra
 * logic.
 */
package app.prefs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

public final class MmkvPreferences implements CacheStore {

	@NonNull public MMKV mmkv;

	public MmkvPreferences(Context context) {
		// MMKV.initialize must run before defaultMMKV can be used. Passing the application context
		// keeps this object from holding on to an Activity.
		MMKV.initialize(context.getApplicationContext());
		this.mmkv = MMKV.defaultMMKV();
	}

	@Override
	public boolean containsKey(String key) {
		return mmkv.containsKey(key);
	}

	@Override
	public long getLongValue(String key) {
		return mmkv.decodeLong(key);
	}

	/**
	 * Goes through the SharedPreferences-style getInt with an explicit 0, so an absent key reads
	 * as 0.
	 */
	@Override
	public int getIntValue(String key) {
		return mmkv.getInt(key, 0);
	}

	@Override
	public void clear() {
		mmkv.clear();
	}

	@Override
	public String getStringValue(String key) {
		return mmkv.decodeString(key);
	}

	@Override
	public float getFloatValue(String key) {
		return mmkv.decodeFloat(key);
	}

	@Override
	public boolean getBoolean(String k, boolean def) {
		return mmkv.decodeBool(k, def);
	}

	/**
	 * Mixes the SharedPreferences-style getFloat with the decode* calls used elsewhere. The def
	 * argument is what is returned when the key is missing.
	 */
	@Override
	public float getFloat(String k, float def) {
		return mmkv.getFloat(k, def);
	}

	@Override
	public int getInt(String k, int def) {
		return mmkv.decodeInt(k, def);
	}

	@Override
	public long getLong(String k, long def) {
		return mmkv.decodeLong(k, def);
	}

	@Override
	public String getString(String k, String def) {
		return mmkv.decodeString(k, def);
	}

	/**
	 * Here def is the value written, not a default. The encode overload is picked by the
	 * parameter's static type, so each put method stores its own value type.
	 */
	@Override
	public void putBoolean(String k, boolean def) {
		mmkv.encode(k, def);
	}

	@Override
	public void putFloat(String k, float def) {
		mmkv.encode(k, def);
	}

	@Override
	public void putInt(String k, int def) {
		mmkv.encode(k, def);
	}

	@Override
	public void putLong(String k, long def) {
		mmkv.encode(k, def);
	}

	@Override
	public void putString(String k, String def) {
		mmkv.encode(k, def);
	}

	@Override
	public void remove(String key) {
		mmkv.remove(key);
	}
}
