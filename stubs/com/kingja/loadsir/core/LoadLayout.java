// Replacement for LoadSir's LoadLayout (com.kingja.loadsir.core.LoadLayout); LoadSir isn't served
// on Maven Central. This FrameLayout holds a page's own content (the success state) and shows one
// state at a time: the content, or the view of one callback in its place.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Callback current;
    private Class<? extends Callback> currentCallback = SuccessCallback.class;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setSuccessView(View view) {
        successView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    public void showCallback(Class<? extends Callback> callback) {
        showCallback(callback, null);
    }

    /** Shows the state callback, handing extras to its onAttach. */
    public void showCallback(Class<? extends Callback> callback, Bundle extras) {
        if (!isMainThread()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> showCallback(callback, extras));
            return;
        }
        if (callback != SuccessCallback.class && !callbacks.containsKey(callback)) {
            throw new IllegalArgumentException("No state layout registered for " + callback.getName());
        }
        if (current != null) {
            removeView(current.obtainRootView(getContext(), onReloadListener));
            current.onDetach();
            current = null;
        }
        currentCallback = callback;
        if (callback == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
            return;
        }
        Callback next = callbacks.get(callback);
        View view = next.obtainRootView(getContext(), onReloadListener);
        successView.setVisibility(View.INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = next;
        if (extras != null) {
            next.onAttach(getContext(), view, extras);
        } else {
            next.onAttach(getContext(), view);
        }
    }

    Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    void setCallBack(Class<? extends Callback> callback, Transport transport) {
        if (transport == null) {
            return;
        }
        if (callback == SuccessCallback.class) {
            transport.order(getContext(), successView);
            return;
        }
        Callback target = callbacks.get(callback);
        if (target == null) {
            throw new IllegalArgumentException("No state layout registered for " + callback.getName());
        }
        transport.order(getContext(), target.obtainRootView(getContext(), onReloadListener));
    }

    private static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }
}
