// Stand-in for the TV SDK base library's default init handler (sdk.base.core.tv.init); that
// library is not in this tree or on Maven Central. It has no start-up work of its own here: it
// only records that init ran.
package sdk.base.core.tv.init;

import android.content.Context;
import android.util.Log;

public class DefaultInitHandler implements InitHandler {

    private static final String TAG = "DefaultInitHandler";

    @Override
    public void onInit(Context context) {
        Log.d(TAG, "init in " + context.getPackageName());
    }
}
