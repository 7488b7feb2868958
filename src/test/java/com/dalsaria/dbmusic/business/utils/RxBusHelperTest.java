package com.dalsaria.dbmusic.business.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.rx.SubscriptionManager;

/** A login reaches the screens that listen for it, until they let go of their subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusHelperTest {
    @Test
    public void loginReachesListenersUntilTheyUnregister() {
        AtomicInteger received = new AtomicInteger();
        SubscriptionManager<LoginEvent> manager = RxBusHelper.observeLoginEvent();
        manager.getObservable().subscribe(manager.new ManagedSubscriber<LoginEvent>() {
            @Override
            public void doOnNext(LoginEvent data) {
                received.incrementAndGet();
            }
        });

        RxBusHelper.sendLogin();
        RxBusHelper.sendLoginNotice();
        assertEquals(2, received.get());

        RxBusHelper.unregisterEvent(LoginEvent.class, manager);
        RxBusHelper.sendLogin();
        assertEquals(2, received.get());
    }
}
