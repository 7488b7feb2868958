/*
 * Adapts a Drawable transition factory to results of any type R that a subclass can turn into a
 * Bitmap. transition asks the wrapped factory for a Drawable transition with the same data source
 * and first-resource flag, then wraps it. When run, the wrapper builds a BitmapDrawable from
 * getBitmap(data) using the target view's resources and hands it to that Drawable transition,
 * returning its result.
 */
package transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class BitmapTransitionFactory<R> implements TransitionFactory<R> {

    public final TransitionFactory<Drawable> transitionFactory;

    public BitmapTransitionFactory(TransitionFactory<Drawable> transitionFactory) {
        this.transitionFactory = transitionFactory;
    }

    @Override
    public ViewTransition<R> transition(DataSource dataSource, boolean isFirstResource) {
        ViewTransition<Drawable> drawableTransition = transitionFactory.transition(dataSource, isFirstResource);
        // A new wrapper is made on every call, even when the inner transition is the shared no-op.
        return new BitmapViewTransition(drawableTransition);
    }

    /**
     * Subclasses extract the bitmap to display from a loaded result.
     */
    public abstract Bitmap getBitmap(R data);

    public final class BitmapViewTransition implements ViewTransition<R> {

        public final ViewTransition<Drawable> drawableTransition;

        public BitmapViewTransition(ViewTransition<Drawable> drawableTransition) {
            this.drawableTransition = drawableTransition;
        }

        @Override
        public boolean transition(R data, TransitionTarget target) {
            // Passing the view's Resources lets the BitmapDrawable use the display's density.
            Resources resources = target.getView().getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, getBitmap(data));

            return drawableTransition.transition(drawable, target);
        }
    }
}
