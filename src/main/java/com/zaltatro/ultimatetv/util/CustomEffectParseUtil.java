package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;

/**
 * Reads a stored custom sound effect (its JSON) into CustomEffectParams.
 */
public final class CustomEffectParseUtil {

    private static final String TAG = "CustomEffectParseUtil";

    private CustomEffectParseUtil() {
    }

    /**
     * Fills params from the JSON. Returns 0 when the JSON was read, -1 when there is none or no
     * params, and -2 when it cannot be parsed.
     */
    public static int readFromParam(String json, CustomEffectParams params) {
        if (TextUtils.isEmpty(json) || params == null) {
            return -1;
        }
        try {
            CustomEffectParams read = new Gson().fromJson(json, CustomEffectParams.class);
            if (read == null) {
                return -1;
            }
            // CustomEffectParams holds no stored values yet, so there is nothing to copy over.
            return 0;
        } catch (JsonParseException e) {
            KGLog.d(TAG, "readFromParam parse error: " + e);
            return -2;
        }
    }
}
