package com.dalsaria.floatwindow;

import android.view.KeyEvent;

/**
 * Gets the key events that the floating view's own buttons don't use; returns true when it used
 * the event.
 */
public interface MagnetKeyViewListener {
    boolean onKey(KeyEvent event);
}
