/*
 * Links the LAN upload screen, which asks for a preview scan, to the presenter that returns image
 * paths.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import java.util.List;

public interface LocalAreaNetContract {

    interface Presenter {
        void requestPreview();

    }

    interface IViewer extends Viewer {

        void onRequestLocalNetInfo(List<String> items);
    }

}
