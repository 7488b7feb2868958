/*
 * Subclasses OrientationEventListener with an empty callback, so orientation readings are received
 * and ignored.
 */
package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

//方向监听
public class OrientationListener extends OrientationEventListener {

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }
}
