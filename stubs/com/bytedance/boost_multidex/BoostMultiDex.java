// Replacement for BoostMultiDex (com.bytedance.boost_multidex), which isn't served on Maven
// Central. It installs the secondary dex files of the app on old platforms; here that work is
// handed to androidx MultiDex, which does the same install (and nothing where the platform loads
// every dex itself).
package com.bytedance.boost_multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class BoostMultiDex {

    private BoostMultiDex() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
