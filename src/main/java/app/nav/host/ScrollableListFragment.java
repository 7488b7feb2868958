package app.nav.host;

import callback2.Consumer;
import callback2.MixedConsumer;
import callback2.VoidAction;

/**
 * A list page shown inside a tab host: the host asks it for focus and its size, and listens to
 * its selected index and its retry event.
 */
public interface ScrollableListFragment {

    int getCurrentDataSize();

    int getCurrentIndex();

    CharSequence getFragmentTag();

    /**
     * Moves focus into the list; false when there is nothing to focus.
     */
    boolean requestFindFocus();

    void scrollTop();

    void setAnimStyle(int animStyle);

    void setOnIndexChangeListener(Consumer<Integer> listener);

    void setOnEventListener(VoidAction listener);

    void setOnIndexFilter(MixedConsumer<Integer, Boolean> listener);
}
