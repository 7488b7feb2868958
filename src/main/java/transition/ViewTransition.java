/*
 * Contract for animating a loaded resource into a target that exposes its current drawable,
 * accepts a new one and gives its View; transition returns whether it handled the update.
 */
package transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface ViewTransition<R> {
    interface TransitionTarget {
        void setDrawable(Drawable drawable);

        @Nullable
        Drawable getCurrentDrawable();

        View getView();
    }

    boolean transition(R current, TransitionTarget view);
}
