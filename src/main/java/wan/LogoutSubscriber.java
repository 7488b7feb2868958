/*
 * Reacts to every LoginEvent by rereading the login state, in the opposite direction to
 * LoginSubscriber: it reconnects the owner's client while logged in and releases it when logged
 * out. WanConnector registers it for keys in WanConnectionManager.successTypes.
 */
package wan;

import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;

import app.core2.UserHelper;
import app.rx.SubscriptionManager;

final class LogoutSubscriber extends SubscriptionManager<LoginEvent>.EventReceiver<LoginEvent> {

        LogoutSubscriber(WanConnector owner, SubscriptionManager<LoginEvent> sub) {
            sub.super();
            this.owner = owner;
        }

        private final WanConnector owner;

        @Override
        public void onEvent(LoginEvent loginEvent) {
            boolean login = UserHelper.isUserLoggedIn();
            if (!login) {
                WanConnector.disconnect(owner);
            } else {
                WanConnector.connectStatic(owner);
            }
        }
    }
