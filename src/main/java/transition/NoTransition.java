/*
 * Do-nothing transition kept as one shared untyped instance, together with a factory that always
 * returns it. The unchecked casts hold because transition never touches its arguments and just
 * returns false.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements ViewTransition<R> {

    public static final NoTransition<?> noTransition = new NoTransition<Object>();
    public static final TransitionFactory<?> noTransitionFactory =
            new NoTransitionFactory<Object>();

    @SuppressWarnings("unchecked")
    public static <R> ViewTransition<R> getNoTransition() {
        return (ViewTransition<R>) noTransition;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getNoTransitionFactory() {
        return (TransitionFactory<R>) noTransitionFactory;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        // False reports that no transition was applied.
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {

        @Override
        @SuppressWarnings("unchecked")
        public ViewTransition<R> transition(DataSource dataSource, boolean isFirstResource) {
            return (ViewTransition<R>) noTransition;
        }
    }
}
