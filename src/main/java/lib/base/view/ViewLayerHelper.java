package lib.base.view;

import android.view.View;

/**
 * Puts a view on its own layer (hardware or software) while enabled, and back to none when not.
 */
public final class ViewLayerHelper {
    private ViewLayerHelper() {
    }

    public static void setLayer(View view, boolean enable, int layerType) {
        view.setLayerType(enable ? layerType : View.LAYER_TYPE_NONE, null);
    }
}
