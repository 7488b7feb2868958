package route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.zenderex.activiyback.ActResultDispatcher;

import router.EnterAnimation;
import router.JumpRequest;
import routeinfo.DataItem;

/**
 * Opens activity targets. A request with a result callback goes through ActResultDispatcher when
 * it starts from a FragmentActivity (or a context wrapped around one, such as a dialog's);
 * otherwise the activity is started plainly.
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
        Activity host = ViewHelper.getActivity(context);
        if (callback != null && host instanceof FragmentActivity) {
            new ActResultDispatcher((FragmentActivity) host).request(intent, callback);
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
