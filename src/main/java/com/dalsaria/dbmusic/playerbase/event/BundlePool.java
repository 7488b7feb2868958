package com.dalsaria.dbmusic.playerbase.event;

import android.os.Bundle;

/**
 * Hands out the bundles that carry event arguments. A bundle is passed on to listeners that may
 * keep it, so each call gives a fresh one.
 */
public final class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }
}
