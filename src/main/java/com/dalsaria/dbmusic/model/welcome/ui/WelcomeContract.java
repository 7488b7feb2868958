/*
 * Combines the activation view and controller contracts into the welcome screen's view and
 * presenter types.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface WelcomeContract {
    interface IViewer extends PageStateViewer, ActivationContract.IViewer {

    }

    interface Presenter extends ActivationContract.ActivationController {
    }
}
