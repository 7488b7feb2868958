package com.dalsaria.dbmusic.business.ui.mvp;

/**
 * The view side of a presenter: an activity, fragment, dialog or view that a BasePresenter talks
 * to. It declares nothing itself; LoadViewer and PageStateViewer add the callbacks.
 */
public interface Viewer {
}
