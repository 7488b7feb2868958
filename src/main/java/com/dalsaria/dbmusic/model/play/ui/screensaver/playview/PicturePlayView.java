/*
 * Adds nothing to BasePlayViewV2; its constructor only passes the root view up.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.ViewGroup;

public class PicturePlayView extends BasePlayViewV2 {

    public PicturePlayView(ViewGroup rootView) {
        super(rootView);
    }

}
