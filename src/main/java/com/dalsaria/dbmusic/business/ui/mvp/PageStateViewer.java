package com.dalsaria.dbmusic.business.ui.mvp;

/**
 * A viewer whose page shows the state of its request: loading, content, empty, error or no
 * network.
 */
public interface PageStateViewer extends Viewer {

    void onRequestLoading();

    void onRequestPageSuccess();

    void onRequestPageEmpty();

    void onRequestPageNetError();

    void onRequestPageError(int code, String errorMsg);

    /**
     * The error page without a message.
     */
    default void onRequestPageError(int code) {
        onRequestPageError(code, null);
    }

    void onRequestFinish();
}
