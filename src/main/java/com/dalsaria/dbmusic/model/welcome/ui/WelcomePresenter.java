/*
 * Binds the generic ActivationPresenter to the WelcomeContract viewer type and adds no behavior of
 * its own.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

/**
 * {@link WelcomeActivity}
 * {@link WelcomeContract}
 *
 */

public class WelcomePresenter extends ActivationPresenter<WelcomeContract.IViewer> implements WelcomeContract.Presenter {

    public WelcomePresenter(WelcomeContract.IViewer iViewer) {
        super(iViewer);
    }
}
