package jump3;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.zenderex.activiyback.ActResultDispatcher;

import app.jump2.JumpLauncher;
import callback2.VoidAction;

public class DefaultJumpHandler implements JumpHandler {

    @Override
    public void openWebForResult(Context context, String url, VoidAction action) {
        // Route, jump type and url parameter match openWeb exactly; only the result callback
        // differs.
        JumpConfig jumpConfig = new JumpConfig("music://web");
        jumpConfig.setJump_type(2);
        jumpConfig.addParameter("url", url);
        JumpLauncher.startActivityForResult(context, jumpConfig, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // The result code and data are ignored, so the action runs for success and cancel
                // alike; a null action is allowed.
                if (action != null) {
                    action.call();
                }
            }
        });
    }

    @Override
    public void openProtocolText(Context context, String type) {
        JumpConfig jumpConfig = new JumpConfig("music://protocoltext");
        jumpConfig.setJump_type(2);
        jumpConfig.addParameter("type", type);
        JumpLauncher.startActivity(context, jumpConfig);
    }

    @Override
    public void openWeb(Context context, String url) {
        JumpConfig jumpConfig = new JumpConfig("music://web");
        jumpConfig.setJump_type(2);
        jumpConfig.addParameter("url", url);
        JumpLauncher.startActivity(context, jumpConfig);
    }

    @Override
    public void openTransWeb(Context context, String url) {
        JumpConfig jumpConfig = new JumpConfig("music://transweb");
        jumpConfig.setJump_type(2);
        jumpConfig.addParameter("url", url);
        JumpLauncher.startActivity(context, jumpConfig);
    }

    @Override
    public void openTransWebForResult(Context context, String url, VoidAction action) {
        JumpConfig jumpConfig = new JumpConfig("music://transweb");
        jumpConfig.setJump_type(2);
        jumpConfig.addParameter("url", url);
        JumpLauncher.startActivityForResult(context, jumpConfig, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // As in openWebForResult, any result code triggers the action and a null action is
                // skipped.
                if (action != null) {
                    action.call();
                }
            }
        });
    }
}
