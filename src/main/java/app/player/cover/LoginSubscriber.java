/*
 * Reacts to each login event by reading the "mv_picture_quality" group value (default 1) of its
 * NextPlayCover and passing it to that cover's updateDefinition.
 */
package app.player.cover;

import app.rx.SubscriptionManager;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

public class LoginSubscriber extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {

    public final NextPlayCover owner;

    public LoginSubscriber(NextPlayCover owner, SubscriptionManager<LoginEvent> source) {
        // ManagedSubscriber is an inner class, so the SubscriptionManager passed in becomes its
        // enclosing instance.
        source.super();
        this.owner = owner;
    }

    @Override
    public void doOnNext(LoginEvent e) {
        int definition = NextPlayCover.getReceiverGroup(owner).getInt("mv_picture_quality", 1);
        owner.updateDefinition(definition);
    }
}
