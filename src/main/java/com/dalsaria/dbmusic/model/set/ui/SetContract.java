/*
 * Pairs the settings view's callbacks, which receive loaded info or end the loading state, with
 * the loader that starts the request.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

public interface SetContract {
    interface IViewer extends Viewer {
        void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean data);

        void hideProtocolLoading();
    }

    interface SettingInfoLoader {
        void loadSettingInfo();

    }
}
