package transition;

import com.bumptech.glide.load.DataSource;

/**
 * Picks the transition for a loaded resource from where it came from and whether it is the first
 * resource of its request.
 */
public interface TransitionFactory<R> {

    ViewTransition<R> transition(DataSource dataSource, boolean isFirstResource);
}
