// Stand-in for the TV SDK base library's InitManager (sdk.base.core.tv.init); that library is not
// in this tree or on Maven Central. It keeps the registered handlers and runs them, each once,
// when init is called (by the SDK's init provider).
package sdk.base.core.tv.init;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InitManager {

    private static final InitManager INSTANCE = new InitManager();

    private final List<InitHandler> handlers = new ArrayList<>();

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(InitHandler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void init(Context context) {
        List<InitHandler> pending;
        synchronized (this) {
            pending = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (InitHandler handler : pending) {
            handler.onInit(context);
        }
    }
}
