package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

/**
 * Play view of the play-effect styles; all behaviour comes from BasePlayViewV2.
 */
public class PlayEffectPlayView extends BasePlayViewV2 {

    public PlayEffectPlayView(ViewGroup rootView) {
        super(rootView);
    }

}
