/*
 * Contract for setting a view's layout params from its ad holder.
 */
package ad.layout;

import android.view.View;

import app.ads.holder.AdHolder;

public interface LayoutStrategy<V extends View> {
    void apply(V view, AdHolder holder);
}
