// Stand-in for the TV SDK base library's ProcessServer (sdk.base.core.tv.service.ipc.server);
// that library is not in this tree or on Maven Central. A process's server for requests from the
// SDK's other process; here it only holds the application context.
package sdk.base.core.tv.service.ipc.server;

import android.content.Context;

public abstract class ProcessServer {

    protected final Context context;

    protected ProcessServer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
