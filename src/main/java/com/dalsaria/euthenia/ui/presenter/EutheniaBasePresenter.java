package com.dalsaria.euthenia.ui.presenter;

/** Base of the ad SDK's presenters, which hand work from the queues to the interactors. */
public class EutheniaBasePresenter {
}
