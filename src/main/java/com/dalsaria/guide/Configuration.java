package com.dalsaria.guide;

import android.graphics.PorterDuff;
import android.view.View;

/**
 * Settings collected by {@link GuideBuilder} and read by {@link Guide}.
 */
class Configuration {
    View mTargetView = null;
    int mAlpha = 255;
    int mFullingColorId = android.R.color.black;
    int mCorner = 0;
    int mPadding = 0;
    int mPaddingLeft = 0;
    int mPaddingTop = 0;
    int mPaddingRight = 0;
    int mPaddingBottom = 0;
    int mGraphStyle = 0;
    int mOutBottomHeight = 0;
    boolean mOverlayTarget = false;
    boolean mAutoDismiss = true;
    boolean mOutsideTouchable = false;
    int mEnterAnimationId = -1;
    int mExitAnimationId = -1;
    PorterDuff.Mode mPorterMode = PorterDuff.Mode.CLEAR;
}
