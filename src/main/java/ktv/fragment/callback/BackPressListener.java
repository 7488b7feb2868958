/*
 * Declares a back-key hook that receives a fallback action and returns a boolean.
 */
package ktv.fragment.callback;

import callback2.VoidAction;

public interface BackPressListener {
    boolean onBackPressed(VoidAction handleKeyBack);
}
