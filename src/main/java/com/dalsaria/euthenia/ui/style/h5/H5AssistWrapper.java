package com.dalsaria.euthenia.ui.style.h5;

/**
 * Opens ad landing pages in H5Activity.
 */
public class H5AssistWrapper {
    private static final H5AssistWrapper INSTANCE = new H5AssistWrapper();

    public static H5AssistWrapper getInstance() {
        return INSTANCE;
    }

    public H5AssistWrapper init() {
        return this;
    }

    public void startH5(String url, boolean fullScreen) {
        H5Activity.start(url, fullScreen);
    }
}
