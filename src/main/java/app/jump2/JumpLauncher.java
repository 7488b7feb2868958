/*
 * A static facade over JumpRouter for starting screens from a JumpConfig. Each overload builds or
 * forwards a JumpRequest: plain, animated with a given enter animation, with a focus handler, or
 * with a result callback. Every path ends in the shared Router's route call.
 */
package app.jump2;

import android.content.Context;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.zenderex.activiyback.ActResultDispatcher;

import router.EnterAnimation;
import router.FocusHandler;
import router.JumpRequest;

public class JumpLauncher {
    public static void startActivity(Context context, JumpConfig jumpConfig) {
        JumpRouter.launchActivity(context, jumpConfig);
    }

    /**
     * Sets animated(true) together with the chosen animation; other options keep their builder
     * defaults.
     */
    public static void startAnimActivity(Context context, JumpConfig jumpConfig, EnterAnimation animation) {
        JumpRouter.launchRequest(JumpRequest.builder(context)
                .enterAnimation(animation)
                .animated(true)
                .config(jumpConfig));
    }

    /**
     * Routes a request the caller has already built, for options the other overloads do not
     * expose.
     */
    public static void startActivity(JumpRequest request) {
        JumpRouter.launchRequest(request);
    }

    public static void startActivity(Context context, FocusHandler focusHandler, JumpConfig jumpConfig) {
        JumpRouter.launchActivityWithListener(context, focusHandler, jumpConfig);
    }

    /**
     * The callback travels inside the request, so the result is delivered through whatever the
     * router does with it.
     */
    public static void startActivityForResult(Context context, JumpConfig jumpConfig, ActResultDispatcher.ResultCallback callback) {
        JumpRouter.launchRequest(JumpRequest.builder(context).config(jumpConfig).callback(callback));
    }
}
