/*
 * Declares how callers obtain the "My" page fragment and open the user-info screen.
 */
package ui.entry;

import android.content.Context;

import ktv.fragment.callback.FragmentPage;

public interface MyPageEntry {

    /**
     * 获取“我的”页面
     */
    FragmentPage getFragment();

    void openUserInfo(Context context);
}
