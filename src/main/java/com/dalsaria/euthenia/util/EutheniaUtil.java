package com.dalsaria.euthenia.util;

import android.content.res.Resources;

/** Screen units. */
public class EutheniaUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
