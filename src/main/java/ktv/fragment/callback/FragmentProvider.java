/*
 * Declares a single method that hands out a BaseFragment.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface FragmentProvider {
    BaseFragment requestBaseFragment();
}
