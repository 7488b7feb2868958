package com.dalsaria.dbmusic.model.play.ui.screensaver.playview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Play view of the vinyl-record styles. The scene and lyric-template pages change the views
 * under it while it is shown; refreshView puts its own layers back on top.
 */
public class VinylRecordPlayView extends BasePlayViewV2 {

    public VinylRecordPlayView(ViewGroup rootView) {
        super(rootView);
    }

    /**
     * Brings the tips, menu, progress and toast layers back above views added to the container
     * after them, in the order initViews added them.
     */
    public void refreshView() {
        if (container == null) {
            return;
        }
        View[] layers = {marketAdView, aiDjSkipView, menuLayout, progressView, toastView};
        for (View layer : layers) {
            if (layer != null && layer.getParent() == container) {
                layer.bringToFront();
            }
        }
        container.requestLayout();
        container.invalidate();
    }
}
