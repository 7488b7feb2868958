/*
 * Makes the view fill its RelativeLayout parent and centers it there, ignoring the holder; the
 * view's params are replaced on every call and it is invalidated.
 */
package ad.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.holder.AdHolder;

public class CenterLayout<V extends View> implements LayoutStrategy<V> {
    @Override
    public void apply(V view, AdHolder holder) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }
}
