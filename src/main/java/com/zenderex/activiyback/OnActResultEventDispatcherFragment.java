/*
 * Headless fragment that starts activities for a result and routes each result to the callback
 * stored under its request code. Retaining the instance keeps the callback table across
 * configuration changes. Each entry is removed once it has been delivered.
 */
package com.zenderex.activiyback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

public class OnActResultEventDispatcherFragment extends Fragment {

    public static final String TAG_NAME = "on_act_result_event_dispatcher";
    public static final int ERROR_NOT_FOUND = -404;

    public SparseArray<ActResultDispatcher.ResultCallback> callbacks = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void startRequest(Intent intent, ActResultDispatcher.ResultCallback callback) {
        // Yields 1 to 99: Math.random() is below 1, so times 99 plus 1 stays under 100 and the
        // cast gives at most 99.
        int requestCode = (int) (Math.random() * 99 + 1);
        callbacks.put(requestCode, callback);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            callbacks.remove(requestCode);
            // When no activity matches, the callback is told at once with -404 and null data.
            callback.onResult(callback.hashCode(), ERROR_NOT_FOUND, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ActResultDispatcher.ResultCallback callback = callbacks.get(requestCode);

        if (callback != null) {
            callback.onResult(callback.hashCode(), resultCode, data);
        }

        callbacks.remove(requestCode);
    }
}
