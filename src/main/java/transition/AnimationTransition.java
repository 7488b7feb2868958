package transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Starts a view Animation on the target's view; the drawable itself is left to the target.
 */
public class AnimationTransition<R> implements ViewTransition<R> {

    public final AnimationFactory animationFactory;

    public AnimationTransition(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(R current, TransitionTarget target) {
        View view = target.getView();
        if (view != null) {
            // A running animation is stopped before the new one starts.
            view.clearAnimation();
            Animation animation = animationFactory.createAnimation(view.getContext());
            view.startAnimation(animation);
        }
        // False: the target still sets the resource in its usual way.
        return false;
    }

    public interface AnimationFactory {
        Animation createAnimation(Context context);
    }
}
