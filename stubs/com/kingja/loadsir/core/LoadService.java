// Replacement for LoadSir's LoadService (com.kingja.loadsir.core.LoadService); LoadSir isn't served
// on Maven Central. It is the handle that a page keeps to switch its LoadLayout between states.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /** Shows the state and then hands its view to transport. */
    public void showCallback(Class<? extends Callback> callback, Transport transport) {
        loadLayout.showCallback(callback);
        loadLayout.setCallBack(callback, transport);
    }

    /** The state on screen; SuccessCallback while the page's own content shows. */
    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    /** The layout that wraps the page's content and holds its states. */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    /** Hands the view of a state to transport, creating that view first if it doesn't exist yet. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
