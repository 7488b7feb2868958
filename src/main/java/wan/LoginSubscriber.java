/*
 * Reacts to every LoginEvent by rereading the login state instead of the event's contents: when
 * logged in it releases the owner's client, and otherwise it reconnects it. WanConnector registers
 * it for the "login_success" key.
 */
package wan;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.core2.UserHelper;
import app.rx.SubscriptionManager;

final class LoginSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {

    LoginSubscriber(WanConnector owner, SubscriptionManager<LoginEvent> sub) {
        sub.super();
        this.owner = owner;
    }

    private final WanConnector owner;

    @Override
    public void onEvent(LoginEvent loginEvent) {
        boolean login = UserHelper.isUserLoggedIn();
        if (login) {
            WanConnector.disconnect(owner);
        } else {
            WanConnector.connectStatic(owner);
        }
    }
}
