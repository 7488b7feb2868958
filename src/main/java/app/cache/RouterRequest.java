package app.cache;

import android.content.Context;
import android.content.Intent;

/**
 * What the route interceptors see of a request: the context it starts from, its full url (query
 * included) and the intent that will open the target, its extras already filled from the query.
 */
public class RouterRequest {
    private final Context context;
    private String url;
    private Intent intent;

    public RouterRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Before routing this is the caller's base intent (its flags are kept); the router then
     * replaces it with the intent for the resolved target.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
