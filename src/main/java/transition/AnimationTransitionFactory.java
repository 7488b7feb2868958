/*
 * Transition factory that plays a view animation only for the first resource of a load not served
 * from the memory cache. The animation comes from an AnimationFactory, built either from an
 * animation resource id, loaded anew per call, or from one fixed Animation instance. Other
 * requests get the shared no-op transition. Otherwise a single AnimationTransition is created on
 * first need and returned for every later animated request.
 */
package transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

public class AnimationTransitionFactory<R> implements TransitionFactory<R> {
    public final AnimationTransition.AnimationFactory animationFactory;

    /**
     * Created on the first animated request and then reused by all later ones.
     */
    public ViewTransition<R> cachedTransition;

    public AnimationTransitionFactory(final int animationId) {
        this(new ResourceAnimationFactory(animationId));
    }

    public AnimationTransitionFactory(final Animation animation) {
        this(new StaticAnimationFactory(animation));
    }

    public AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public ViewTransition<R> transition(DataSource dataSource, boolean isFirstResource) {
        // Example: a memory-cache hit, or any result with isFirstResource false, returns
        // NoTransition and nothing animates.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return NoTransition.getNoTransition();
        }

        if (cachedTransition == null) {
            cachedTransition = new AnimationTransition<>(animationFactory);
        }
        return cachedTransition;
    }

    public static class ResourceAnimationFactory implements AnimationTransition.AnimationFactory {
        public final int animationId;

        public ResourceAnimationFactory(int animationId) {
            this.animationId = animationId;
        }

        @Override
        public Animation createAnimation(Context context) {
            // Loads a new Animation from resources on each call, using the given context.
            return AnimationUtils.loadAnimation(context, animationId);
        }
    }

    public static class StaticAnimationFactory implements AnimationTransition.AnimationFactory {
        public final Animation animation;

        public StaticAnimationFactory(Animation animation) {
            this.animation = animation;
        }

        @Override
        public Animation createAnimation(Context context) {
            // Returns the same Animation object every call, so all views animated through this
            // factory share one instance.
            return animation;
        }
    }
}
