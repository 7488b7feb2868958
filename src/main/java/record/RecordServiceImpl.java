package record;

import android.content.Context;

import app.core2.AppConfigManager;
import app.core2.UserHelper;
import callback2.Consumer;

public class RecordServiceImpl implements RecordService {

    @Override
    public void checkLogin(Context context, Consumer<Boolean> callback) {
        if (UserHelper.isUserLoggedIn()) {
            if (callback != null) {
                callback.call(true);
            }
            return;
        }
        AppConfigManager.getInstance().getEqualizerService().login(context, callback);
    }
}
