package config;

import android.view.animation.Interpolator;

import animation.AnimationParams;

/**
 * The settings of one animator run: what it changes (transition), how long, how it eases and who is
 * told. BaseAnimator keeps one and hands each view's handle a copy.
 */
public class AnimationConfig {

    /**
     * View tag key under which the view's animation handle is kept.
     */
    public int tagKey;
    public AnimationParams transition;
    public Interpolator interpolator;
    /**
     * Milliseconds.
     */
    public int duration;
    /**
     * Start delay in milliseconds.
     */
    public int delay;
    public StartListener startListener;
    public EndListener endListener;
    public ProgressListener progressListener;

    /**
     * Told the fraction (0 to 1) after each frame.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public static AnimationConfig copy(AnimationConfig from) {
        AnimationConfig config = new AnimationConfig();
        config.tagKey = from.tagKey;
        config.transition = from.transition == null ? null : from.transition.copy();
        config.interpolator = from.interpolator;
        config.duration = from.duration;
        config.delay = from.delay;
        config.startListener = from.startListener;
        config.endListener = from.endListener;
        config.progressListener = from.progressListener;
        return config;
    }
}
