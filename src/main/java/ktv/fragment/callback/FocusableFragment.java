/*
 * Declares a fragment that takes focus for a given source string and exposes its BaseFragment.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface FocusableFragment {
    /**
     * 请求焦点
     */
    boolean requestFocus(String from);
    /**
     * 获取BaseFragment实例
     */
    BaseFragment requestBaseFragment();
}
