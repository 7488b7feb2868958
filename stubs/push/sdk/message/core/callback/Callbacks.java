// Stand-in for the push SDK's callback interfaces (push.sdk.message.core.callback.Callbacks); the SDK is
// not served. Only the one the app implements.
package push.sdk.message.core.callback;

public final class Callbacks {

    private Callbacks() {
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
