package com.dalsaria.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a {@link Guide} next to the highlighted target. Anchor and fit values are the
 * {@link MaskView.MaskLayoutParams} ALIGN_* and FIT_* constants; offsets are in dp; a width or
 * height of 0 means WRAP_CONTENT.
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int ANCHOR_INSIDE_TOP = 6;

    int FIT_START = 16;
    int FIT_END = 48;
    int FIT_CENTER = 32;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();

    int width();

    int height();
}
