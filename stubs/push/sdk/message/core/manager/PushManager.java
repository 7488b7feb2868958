// Replacement for the push SDK's message manager (push.sdk.message.core.manager.PushManager); the SDK is not
// served. A pushed message (JSON) becomes a MessageBean shown in DBMessageActivity; the apps being installed
// for messages are kept in memory for the package broadcasts.
package push.sdk.message.core.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.ui.DBMessageActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import push.sdk.message.core.data.local.app.model.AppInstallInfo;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final List<AppInstallInfo> pendingApps = new CopyOnWriteArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** apps downloaded for a message and not yet installed (or removed) */
    public List<AppInstallInfo> getPendingApps() {
        return pendingApps;
    }

    public void handleMessage(Context context, String message, String channel) {
        MessageBean bean = TextUtils.isEmpty(message) ? null : MessageBean.toMessageBean(message);
        if (bean == null) {
            Log.w("PushManager", "unreadable " + channel + " message: " + message);
            return;
        }
        Intent intent = new Intent(context, DBMessageActivity.class);
        intent.putExtra("bean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
