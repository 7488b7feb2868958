package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

/**
 * Play view of the singer-picture styles; all behaviour comes from BasePlayViewV2.
 */
public class SingerPlayView extends BasePlayViewV2 {

    public SingerPlayView(ViewGroup rootView) {
        super(rootView);
    }

}
