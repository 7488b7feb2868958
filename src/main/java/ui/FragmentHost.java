/*
 * Lets a host answer a focus request and supply a BaseFragment.
 */
package ui;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface FragmentHost {
    boolean requestFocus();

    BaseFragment requestBaseFragment();
}
