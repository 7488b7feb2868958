package config;

import android.view.View;

/**
 * Told when an animation of the view starts.
 */
public interface StartListener {
    void onAnimationStart(View view);
}
