/*
 * Declares a page with an integer id and a title that can take focus, count exposure, reset and
 * expose its BaseFragment.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.business.ui.BaseFragment;

public interface FragmentPage {
    boolean requestFocus();

    void addStatisticalExposure();

    String getFragmentTitle();

    BaseFragment requestBaseFragment();

    int getFragmentId();

    void reset();

}
