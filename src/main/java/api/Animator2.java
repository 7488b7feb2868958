package api;

import android.view.View;

/**
 * A reusable view animation: start runs it forward, reverse(true) plays it in and reverse(false)
 * plays it back out from wherever it is.
 */
public interface Animator2 {

    void start(View target);

    void reverse(View target, boolean reverse);
}
