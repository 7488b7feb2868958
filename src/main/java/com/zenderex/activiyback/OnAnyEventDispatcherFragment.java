/*
 * Headless fragment that runs a caller's action and treats the next onResume as its completion.
 * startRequest marks a request pending before it runs the action. onResume delivers the request
 * once, then clears the flag and the callback entry. The requestCode field holds only the most
 * recent request.
 */
package com.zenderex.activiyback;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

public class OnAnyEventDispatcherFragment extends Fragment {

    public static final String TAG_NAME = "on_any_event_dispatcher";
    public static final int ERROR_NOT_FOUND = -404;

    public SparseArray<AnyEventDispatcher.ResultCallback> callbacks = new SparseArray<>();

    public int requestCode;
    public boolean pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    //请求开启某个操作
    public void startRequest(AnyEventDispatcher.Action action, AnyEventDispatcher.ResultCallback callback) {
        // Set before the action runs, so the resume that follows returning from it is recognized.
        pending = true;
        this.requestCode = (int) (Math.random() * 99 + 1);
        callbacks.put(requestCode, callback);
        try {
            action.run();
        } catch (ActivityNotFoundException e) {
            pending = false;
            callbacks.remove(requestCode);
            callback.onResult(callback.hashCode(), ERROR_NOT_FOUND, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pending) {
            pending = false;
            AnyEventDispatcher.ResultCallback callback = callbacks.get(requestCode);

            if (callback != null) {
                callback.onResult(callback.hashCode(), requestCode, null);
            }

            callbacks.remove(requestCode);
        }
    }
}
