/*
 * Swaps a target's drawable for a TransitionDrawable that fades from the current drawable to the
 * new one over the configured duration, and always reports that it handled the update.
 */
package transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements ViewTransition<Drawable> {

    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable current, TransitionTarget view) {
        Drawable previous = view.getCurrentDrawable();
        // A target with no drawable fades in from transparent, so the TransitionDrawable never
        // gets a null layer.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                previous, current
        });
        // With crossFade false the old layer stays drawn while the new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);

        view.setDrawable(transitionDrawable);
        return true;
    }
}
