package transition;

import android.view.View;

/**
 * Runs a property animation on the target's view; the drawable itself is left to the target.
 */
public class ViewPropertyTransition<R> implements ViewTransition<R> {

    public final ViewPropertyAnimationFactory animator;

    public ViewPropertyTransition(ViewPropertyAnimationFactory animator) {
        this.animator = animator;
    }

    @Override
    public boolean transition(R current, TransitionTarget target) {
        View view = target.getView();
        if (view != null) {
            animator.animate(view);
        }
        // False: the target still sets the resource in its usual way.
        return false;
    }

    /**
     * Starts the animation on the view, for example view.animate().alpha(1f).
     */
    public interface ViewPropertyAnimationFactory {
        void animate(View view);
    }
}
