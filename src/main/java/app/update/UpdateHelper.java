/*
 * Starts an update check by filling the Update builder with the caller's activity, identifiers and
 * log flag, building it and calling startUpdate(false). Install and dialog events are received and
 * ignored. Only the exit event and the need-update answer are passed on to the optional
 * UpdateStateListener.
 */
package app.update;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.update.Update;

public final class UpdateHelper {
    public static final String TAG = "b";

    public static void checkUpdate(final FragmentActivity activity, String appKey, String channel,
                                   String uid, String out_deviceEid, String mac, boolean showLog,
                                   final UpdateStateListener listener) {
        // A null activity ends the call at once, and the listener is never notified.
        if (activity == null) {
            return;
        }
        Update.UpdateBuilder
                .updateBuilder()
                .setChannel(channel)
                .setUid(uid)
                .setOut_deviceEid(out_deviceEid)
                .setMac(mac)
                .setShowLog(showLog)
                .setAppKey(appKey)
                .setChannel(channel)
                .setContext(activity)
                .setInstallCallback(new Update.InstallCallback() {
                    @Override
                    public void installFail() {

                    }

                    @Override
                    public void installSucess() {

                    }
                })
                .setExitCallback(new Update.ExitCallback() {
                    public void onExit() {
                        // The listener is optional, so each forwarding callback checks it for null
                        // before calling it.
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                })
                .setUpdateCallback(new Update.UpdateCallback() {
                    @Override
                    public void whetherUpdate(boolean needUpdate) {
                        if (listener != null) {
                            // Passes the library's answer through unchanged: true when an update
                            // is needed.
                            listener.whetherUpdate(needUpdate);
                        }
                    }

                    @Override
                    public void onUpdateDialogShow() {

                    }

                    @Override
                    public void onUpdateDialogDismiss() {

                    }
                })
                .build()
                .startUpdate(false);
    }

    /**
     * Callers implement this to learn whether an update is needed and when the update flow exits.
     * The listener may be passed as null, and then neither method is called.
     */
    public interface UpdateStateListener {
        void whetherUpdate(boolean needUpdate);

        void onExit();
    }
}
