package com.dalsaria.euthenia.util.bitmap.core;

/**
 * The type of animation.
 */
public class AnimationType {
    /**
     * Plain int codes; any other value matches neither type.
     */
    public static final int USER_DEFINED = 0;
    public static final int FADE_IN = 1;
}
