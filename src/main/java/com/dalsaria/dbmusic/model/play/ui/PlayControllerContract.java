/*
 * Contract for a play-control bar offering previous, next and play/pause toggle, with one view
 * callback.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

public interface PlayControllerContract {

    interface Presenter {

        void playPrevious();

        void playNext();

        void playIfPlaying();
    }

    interface IView extends Viewer {

        void onRequestPlay();

    }

}
