/*
 * Declares an update contract taking a FragmentActivity, URL and force flag, with results reported
 * through a nested listener's two callbacks.
 */
package com.dalsaria.jumpbridge.pay_base;

import androidx.fragment.app.FragmentActivity;

public interface IUpdate {
    interface OnDalsariaUpdateUtilListener {
        void whetherUpdate(boolean update);

        void exit();
    }

    void onUpdate(FragmentActivity activity, String url, boolean force,
                  final OnDalsariaUpdateUtilListener listener);
}
