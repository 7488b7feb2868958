/*
 * Declares the host-facing side of a list fragment: listeners for item filtering, page change and
 * item selection; queries for data size, current position and tag; plus focus, scroll-to-top and
 * animation style.
 */
package ktv.fragment.callback;

import callback2.Consumer;
import callback2.MixedConsumer;
import callback2.VoidAction;

public interface ListFragmentHost {
    void setOnItemFilterListener(MixedConsumer<Integer, Boolean> mixedConsumer);

    void setOnPageChangeListener(VoidAction changed);

    void setOnItemSelectedListener(Consumer<Integer> itemSelectedDispatcher);

    int getCurrentDataSize();

    int getCurrentPosition();

    CharSequence getFragmentTag();

    boolean requestFindFocus();

    void scrollTop();

    void setAnimStyle(int animStyle);
}
