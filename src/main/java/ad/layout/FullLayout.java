/*
 * Sets the view to match its parent's width and height through plain ViewGroup params,
 * disregarding the holder, and then requests a redraw.
 */
package ad.layout;

import android.view.View;
import android.view.ViewGroup;

import app.ads.holder.AdHolder;

public class FullLayout<V extends View> implements LayoutStrategy<V> {
    @Override
    public void apply(V view, AdHolder holder) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }
}
