/*
 * Declares a transceiver list page that takes a page state callback, counts exposure, scrolls to
 * top, reports data size and tag, and takes focus.
 */
package ktv.fragment.callback;

import com.dalsaria.dbmusic.model.transceiver.ui.fragment.TransceiverHomeListFragment;

public interface TransceiverListCallback {
    void setPageStateCallBack(TransceiverHomeListFragment.PageStateCallBack pageStateCallBack);

    void addStatisticalExposure();

    void scrollTop();

    int getCurrentDataSize();

    CharSequence getFragmentTag();

    boolean requestFindFocus();
}
