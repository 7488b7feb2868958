package record;

import android.content.Context;

import callback2.Consumer;

public interface RecordService {

    /**
     * Calls back true at once for a logged-in user; otherwise opens the login page and calls back
     * with its outcome.
     */
    void checkLogin(Context context, Consumer<Boolean> callback);
}
