package jump2;

import android.content.Context;

/**
 * A jump to one screen, started from the caller's Context.
 */
public interface JumpAction {

    void start(Context context);
}
