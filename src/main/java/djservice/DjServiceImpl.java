package djservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.zenderex.activiyback.ActResultDispatcher;

import app.core.BoolCallback;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

/**
 * Goes through the "music://vip" route, so the router's VIP interceptor and the pay page decide;
 * the listener only reads the user's VIP state afterwards.
 */
public class DjServiceImpl implements DjService {

    @Override
    public void startPay(Context context, final PayInfoBuild payInfo) {
        JumpConfig config = new JumpConfig("music://vip");
        putIfPresent(config, "from", payInfo.getFrom());
        putIfPresent(config, "from_content_id", payInfo.getContentId());
        putIfPresent(config, "from_content_name", payInfo.getContentName());
        putIfPresent(config, "from_activity_id", payInfo.getJumpConfigId());
        JumpLauncher.startActivityForResult(context, config, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int hashCode, int resultCode, Intent data) {
                BoolCallback listener = payInfo.getVipReturnListener();
                if (listener != null) {
                    listener.onResult(UserHelper.isCurrentUserVip());
                }
            }
        });
    }

    @Override
    public void open(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://vip"));
    }

    private static void putIfPresent(JumpConfig config, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            config.addParameter(key, value);
        }
    }
}
