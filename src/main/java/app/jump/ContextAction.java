/*
 * Single-method action run against a Context; KtvSingerJump implements it by launching a route.
 */
package app.jump;

import android.content.Context;

public interface ContextAction {

    void launch(Context context);
}
