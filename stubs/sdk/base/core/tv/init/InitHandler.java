// Stand-in for the TV SDK base library's init handler type (sdk.base.core.tv.init); that library
// is not in this tree or on Maven Central. A handler does one process's start-up work when the
// SDK's init provider is called.
package sdk.base.core.tv.init;

import android.content.Context;

public interface InitHandler {

    void onInit(Context context);
}
