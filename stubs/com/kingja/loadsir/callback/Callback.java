// Replacement for LoadSir's Callback (com.kingja.loadsir.callback.Callback); LoadSir isn't served
// on Maven Central. A callback is one state of a page (loading, empty, error...): a layout that a
// LoadService shows in place of the page's own content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    /** Told when the user asks to load the page again from a state layout. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected OnReloadListener onReloadListener;

    private View rootView;

    /** The layout resource of this state. */
    protected abstract int onCreateView();

    /** Called once, right after the state's view was inflated. */
    public void onViewCreate(Context context, View view) {
    }

    /** Called each time the state is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the state is shown with extras for it; without extras it is onAttach(context, view). */
    public void onAttach(Context context, View view, Bundle extras) {
        onAttach(context, view);
    }

    /** Called when another state replaces this one. */
    public void onDetach() {
    }

    /** The state's view, inflated (with onViewCreate) on first use. */
    public View obtainRootView(Context context, OnReloadListener listener) {
        onReloadListener = listener;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null, false);
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /** The state's view once inflated, else null. */
    public View getRootView() {
        return rootView;
    }

    /** A new instance of the same state for one page, so that pages don't share views. */
    public Callback copy() {
        try {
            java.lang.reflect.Constructor<? extends Callback> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A state layout needs a constructor without arguments: " + getClass().getName(), e);
        }
    }
}
