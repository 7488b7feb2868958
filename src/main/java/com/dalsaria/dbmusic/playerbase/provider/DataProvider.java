package com.dalsaria.dbmusic.playerbase.provider;

import android.os.Bundle;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

/**
 * Turns the DataSource a player is given into the one it can play (for example by asking a
 * server for the address). It reports through its OnProviderListener; on success the bundle
 * holds the playable DataSource under "serializable_data".
 */
public interface DataProvider {

    void handleSourceData(DataSource sourceData);

    void cancel();

    void destroy();

    void setOnProviderListener(OnProviderListener onProviderListener);

    interface OnProviderListener {
        void onProviderDataStart();

        void onProviderDataSuccess(int code, Bundle bundle);

        void onProviderError(int code, Bundle bundle);
    }
}
