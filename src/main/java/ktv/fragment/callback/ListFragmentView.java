/*
 * Declares the view-facing side of a list fragment: item visibility and click listeners, visible
 * position, data size, tag, focus, scroll-to-top and animation style.
 */
package ktv.fragment.callback;

import callback2.Consumer;
import callback2.MixedConsumer;

public interface ListFragmentView {
    void setOnItemVisibilityListener(MixedConsumer<Integer, Boolean> mixedConsumer);

    void setOnItemClickListener(Consumer<Integer> itemSelectedDispatcher);

    int getVisiblePosition();

    int getCurrentDataSize();

    CharSequence getFragmentTag();

    boolean requestFindFocus();

    void scrollTop();

    void setAnimStyle(int animStyle);
}
