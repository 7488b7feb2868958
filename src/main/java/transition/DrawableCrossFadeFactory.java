/*
 * Builds Drawable transitions that fade in the new image unless the result came from the memory
 * cache. Configuration goes through Builder, where duration defaults to 300 ms and crossFade to
 * false, and build copies both into final fields. One CrossFadeTransition is created on first need
 * and shared by all later non-cache requests.
 */
package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        /**
         * Milliseconds, as passed on to TransitionDrawable.startTransition.
         */
        public static final int defaultDuration = 300;
        public final int duration;
        /**
         * Stays false unless setCrossFade is called before build.
         */
        public boolean crossFade;

        public Builder() {
            this(defaultDuration);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration,
                    crossFade);
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }
    }

    public final int duration;
    public final boolean crossFade;
    public CrossFadeTransition crossFadeTransition;

    public DrawableCrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public ViewTransition<Drawable> transition(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored here, so every result not served from the memory cache fades
        // in.
        return dataSource == DataSource.MEMORY_CACHE
                ? NoTransition.<Drawable>getNoTransition() : getTransition();
    }

    public final ViewTransition<Drawable> getTransition() {
        if (crossFadeTransition == null) {
            crossFadeTransition = new CrossFadeTransition(duration, crossFade);
        }
        return crossFadeTransition;
    }
}
