package route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zenderex.activiyback.ActResultDispatcher;

import router.EnterAnimation;
import router.JumpRequest;
import routeinfo.DataItem;

/**
 * Opens activity targets. A request with a result callback goes through ActResultDispatcher when
 * it starts from a FragmentActivity; otherwise the activity is started plainly.
 */
public class ModuleRoute implements RouteHandler {

    @Override
    public boolean open(JumpRequest request, DataItem item) {
        if (!Activity.class.isAssignableFrom(item.getTarget())) {
            return false;
        }
        Context context = request.getContext();
        Intent intent = request.getIntent();
        ActResultDispatcher.ResultCallback callback = request.getCallback();
        if (callback != null && context instanceof FragmentActivity) {
            new ActResultDispatcher((FragmentActivity) context).request(intent, callback);
        } else {
            context.startActivity(intent);
        }
        EnterAnimation animation = request.getEnterAnimation();
        if (request.isAnimated() && animation != null && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(animation.getEnterAnim(), animation.getExitAnim());
        }
        return true;
    }
}
