// Stand-in for the TV SDK base library's SupportProcessServer (sdk.base.core.tv.service.ipc.server);
// that library is not in this tree or on Maven Central. See ProcessServer.
package sdk.base.core.tv.service.ipc.server;

import android.content.Context;

public class SupportProcessServer extends ProcessServer {

    private SupportProcessServer(Context context) {
        super(context);
    }

    public static ProcessServer create(Context context) {
        return new SupportProcessServer(context);
    }
}
