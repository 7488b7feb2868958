package com.dalsaria.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a toast from any thread. A new toast replaces the one still showing; empty text shows
 * nothing.
 */
public final class ToastUtils {
    private static Toast current;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MainThreadHelper.runOnUiThread(() -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(AppContext.getApp(), text, duration);
            current.show();
        });
    }
}
