/*
 * Wraps AuthSdk.sp for string values: writes commit synchronously, and reads return an empty
 * string when the key is missing or the read throws.
 */
package com.lanvezo.ott.config.info;

import android.content.SharedPreferences;

import com.lanvezo.ott.auth.AuthSdk;

public class InfoUtils {

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = AuthSdk.sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        String vaule = "";
        try {
            vaule = AuthSdk.sp.getString(key, "");
        } catch (Exception e) {
        }
        return vaule;
    }
}
