package com.dalsaria.floatwindow;

/**
 * Told when the floating view is clicked or taken off its page.
 */
public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
