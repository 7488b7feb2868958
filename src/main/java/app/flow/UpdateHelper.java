/*
 * Starts an update check through the dalsaria Update component for the current channel, unless
 * configuration turns it off, the activity is null, or the app id is empty. UpdateListener passes
 * the "whether to update" decision and the dialog dismissal back to optional caller callbacks.
 */
package app.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;

import channel.ChannelUtils;
import config.ConfigManager;

public final class UpdateHelper {

    public static void checkUpdate(Activity activity, boolean toast, final Consumer<Boolean> resultCallback,
                                   final VoidAction dismissCallback){
        if (ConfigManager.getInstance().isSettingNoCheckUpdateUI()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // When the app id is empty the check is skipped silently, and no callback is ever invoked.
        String appId = "YOUR_UPDATE_APP_KEY";
        if(TextUtils.isEmpty(appId)){
            return;
        }
        com.dalsaria.update.Update update = new com.dalsaria.update.Update(activity,appId);
        update.setChannel(ChannelUtils.getChannel());
        update.setUpdateLisener(new UpdateListener(resultCallback, dismissCallback));
        update.startUpdate(toast);
    }

    public static void checkUpdateDefault(FragmentActivity activity){
        // Shows no toast and passes no callbacks, so the result and the dismissal are only logged
        // or ignored.
        checkUpdate(activity,false,null,null);
    }


    /**
     * Both callbacks are public, may be null, and are checked before each call.
     */
    public static class UpdateListener implements com.dalsaria.update.Update.UpdateCallback {

        public VoidAction dismissCallback;
        public Consumer<Boolean> resultCallback;

        public UpdateListener(Consumer<Boolean> resultCallback, VoidAction dismissCallback) {
            this.resultCallback = resultCallback;
            this.dismissCallback = dismissCallback;
        }

        @Override
        public void whetherUpdate(boolean isUpdate) {
            if(isUpdate){
                XLog.d("提示更新");
            }else{
                XLog.d("不提示更新（包括网络错误，后台设置不更新等情况）");
            }
            // The result is also reported when no update is offered, which includes network
            // errors.
            if (resultCallback != null) {
                resultCallback.call(isUpdate);
            }
        }

        @Override
        public void onUpdateDialogShow() {

        }

        @Override
        public void onUpdateDialogDismiss() {
            if (dismissCallback != null) {
                dismissCallback.call();
            }
        }
    }
}
