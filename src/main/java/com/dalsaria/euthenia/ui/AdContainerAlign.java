package com.dalsaria.euthenia.ui;

/** The corner of its parent a small ad is pinned to; DEFAULT is the right-bottom corner. */
public enum AdContainerAlign {
    DEFAULT,
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
