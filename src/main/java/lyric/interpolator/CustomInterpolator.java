package lyric.interpolator;

import android.view.animation.Interpolator;

/**
 * The slide-in curve of the scattered lyric words: fast at first, easing into place (cubic ease-out).
 * ScatterLyricText reverses the same animator for the exit, so the words then leave slowly and speed up.
 */
public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        return 1f - rest * rest * rest;
    }
}
