/*
 * Receives personalized-recommendation events for a ChoiceFragment and reloads that page through
 * its presenter.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.PersonalizedRecommendationsEvent;

import app.rx.SubscriptionManager;

public class PersonalizedRecommendationsSubscriber extends SubscriptionManager<PersonalizedRecommendationsEvent>.EventReceiver<PersonalizedRecommendationsEvent> {

    public final ChoiceFragment fragment;

    public PersonalizedRecommendationsSubscriber(ChoiceFragment fragment, SubscriptionManager<PersonalizedRecommendationsEvent> personalizedRecommendationsEventRxBusSubscription) {
        // The manager passed in becomes the enclosing instance, so it must be the same one whose
        // observable this receiver subscribes to.
        personalizedRecommendationsEventRxBusSubscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(PersonalizedRecommendationsEvent personalizedRecommendationsEvent) {
        // The event's own contents are ignored; any event triggers a full refresh.
        fragment.mPresenter.refreshData();
    }
}
