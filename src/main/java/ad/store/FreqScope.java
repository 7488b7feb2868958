/*
 * Maps a frequency-scope code to the name string for that scope, with the package scope resolving
 * to the host package name from DalsariaAdManager at call time.
 */
package ad.store;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * 频次作用域
 */

public final class FreqScope {

    public static final String VALUE_DEVICE = "DEVICE";
    public static final String VALUE_UNLIMITED = "UNLIMITED";

    public static final int TYPE_UNLIMITED = 0;                 // 全部包名
    public static final int TYPE_PACKAGE = 1;                   // 单个包名
    public static final int TYPE_DEVICE = 2;                    // 机器

    /**
     * Null or an unrecognised code, e.g. 5, gives null; 1 gives whatever package name the manager
     * reports at that moment.
     */
    @Nullable
    public static String scopeToName(Integer scope) {
        if (null == scope) return null;
        String ret = null;
        switch (scope) {
            case TYPE_DEVICE:
                ret = VALUE_DEVICE;
                break;
            case TYPE_PACKAGE:
                ret = DalsariaAdManager.getInstance().getPackageName();
                break;
            case TYPE_UNLIMITED:
                ret = VALUE_UNLIMITED;
                break;
        }
        return ret;
    }
}
