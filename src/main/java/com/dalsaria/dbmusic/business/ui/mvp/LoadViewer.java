package com.dalsaria.dbmusic.business.ui.mvp;

/**
 * A viewer that can show and hide the loading dialog while a request runs.
 */
public interface LoadViewer extends Viewer {

    void showLoadingDialog();

    void cancelLoadingDialog();
}
