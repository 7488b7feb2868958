package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

/**
 * Contract of the "my playlists" page (built and collected playlists). The page's tabs load their
 * own lists, so the contract adds no calls of its own.
 */
public interface NorsaNoContract {

    interface IView extends Viewer {
    }

    interface Presenter {
    }
}
