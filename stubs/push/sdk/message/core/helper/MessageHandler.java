// Replacement for the push SDK's message actions (push.sdk.message.core.helper.MessageHandler); the SDK is
// not served. showAgreement shows the message in DBMessageActivity; when a callback is given it runs once the
// user confirms there (the activity's download call), instead of that download. jump opens the message's
// app; download hands the app's url to the system DownloadManager and keeps the app in
// PushManager's pending list for the package broadcasts.
package push.sdk.message.core.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.ui.DBMessageActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import push.sdk.message.core.callback.Callbacks;
import push.sdk.message.core.data.local.app.model.AppInstallInfo;
import push.sdk.message.core.manager.PushManager;

public final class MessageHandler {

    private static final String TAG = "MessageHandler";
    private static final MessageHandler INSTANCE = new MessageHandler();

    /** message id -> the shown message and what to run once the user agrees */
    private final Map<String, Agreement> agreements = new ConcurrentHashMap<>();

    private static final class Agreement {
        final MessageBean bean;
        final Callbacks.ResultCallback callback;

        Agreement(MessageBean bean, Callbacks.ResultCallback callback) {
            this.bean = bean;
            this.callback = callback;
        }
    }

    private MessageHandler() {
    }

    public static MessageHandler getInstance() {
        return INSTANCE;
    }

    public void showAgreement(Context context, MessageBean bean, Callbacks.ResultCallback callback) {
        if (callback != null && bean.getId() != null) {
            agreements.put(bean.getId(), new Agreement(bean, callback));
        }
        Intent intent = new Intent(context, DBMessageActivity.class);
        intent.putExtra("bean", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** opens the first of the message's packages that can be launched */
    public void jump(Context context, MessageBean bean) {
        if (TextUtils.isEmpty(bean.getPackageName())) {
            return;
        }
        for (String pkg : bean.getPackageName().split(",")) {
            Intent launch = context.getPackageManager().getLeanbackLaunchIntentForPackage(pkg.trim());
            if (launch == null) {
                launch = context.getPackageManager().getLaunchIntentForPackage(pkg.trim());
            }
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
        }
        Log.w(TAG, "nothing to open for " + bean.getPackageName());
    }

    /** agreed: the agreement callback has already run for this message */
    public void download(Context context, String messageId, AppInstallInfo entry, boolean agreed) {
        Agreement agreement = agreed || messageId == null ? null : agreements.remove(messageId);
        if (agreement != null) {
            agreement.callback.onResult(agreement.bean);
            return;
        }
        if (entry == null || TextUtils.isEmpty(entry.getDownloadUrl())) {
            Log.w(TAG, "no download url for message " + messageId);
            return;
        }
        PushManager.getInstance().getPendingApps().add(entry);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(entry.getDownloadUrl()));
        request.setTitle(entry.getPackageName());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
