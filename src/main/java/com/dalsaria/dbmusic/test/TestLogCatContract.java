/*
 * Declares the calls between the log-upload presenter and its view; the view also takes
 * LoadViewer's loading-dialog calls.
 */
package com.dalsaria.dbmusic.test;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;

public class TestLogCatContract {
  public interface Presenter {
    void uploadLogs();

    boolean isDisposed();
  }

  public interface View2 extends LoadViewer {
    void showLogText(String text);

    void onUploadFinished();
  }
}
