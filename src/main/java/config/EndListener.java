package config;

import android.view.View;

/**
 * Told when an animation of the view ends or is cut short by a new one.
 */
public interface EndListener {
    void onAnimationEnd(View view);
}
