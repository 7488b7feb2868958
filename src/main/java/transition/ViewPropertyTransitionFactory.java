/*
 * Works like the animation factory but for view-property animations: memory-cache hits and results
 * that are not the first get NoTransition, and otherwise one ViewPropertyTransition built from
 * animatorFactory is created on first need and reused.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class ViewPropertyTransitionFactory<R> implements TransitionFactory<R> {
    public final ViewPropertyTransition.ViewPropertyAnimationFactory animatorFactory;

    public ViewPropertyTransition<R> cachedTransition;

    public ViewPropertyTransitionFactory(
            ViewPropertyTransition.ViewPropertyAnimationFactory animatorFactory) {
        this.animatorFactory = animatorFactory;
    }

    @Override
    public ViewTransition<R> transition(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return NoTransition.getNoTransition();
        }
        if (cachedTransition == null) {
            cachedTransition = new ViewPropertyTransition<>(animatorFactory);
        }
        return cachedTransition;
    }
}
