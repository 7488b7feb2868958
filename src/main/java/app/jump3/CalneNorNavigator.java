/*
 * Declares two KTV ranking jumps that take the same type, group id and top id arguments.
 */
package app.jump3;

import android.content.Context;

public interface CalneNorNavigator {
    void openKtvTopRank(Context context, String type, String groupId, String topId);

    void openKtvGroupRank(Context context, String type, String groupId, String topId);
}
