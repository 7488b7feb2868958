package router;

import android.content.Context;
import android.util.Log;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.zenderex.activiyback.ActResultDispatcher;

import app.cache.RouterRequest;
import app.jump2.JumpRouter;
import route.RouterResult;
import router2.RouterConstants;
import routeinfo.DataItem;

/**
 * One navigation: the JumpConfig to open (its link plus its parameters), and what to tell when it
 * is done. Built fluently: {@code JumpRequest.builder(context).config(jumpConfig)...}.
 */
public class JumpRequest extends RouterRequest {

    /**
     * Told of the outcome of the route, whether it opened its target or not.
     */
    public interface OnRouteResult {
        boolean onRouteResult(RouterResult result);
    }

    private JumpConfig config;
    private FocusHandler focusHandler;
    private ActResultDispatcher.ResultCallback callback;
    private EnterAnimation enterAnimation;
    private boolean animated;
    private OnRouteResult onRouteResult;
    private DataItem target;

    public JumpRequest(Context context) {
        super(context);
    }

    public static JumpRequest builder(Context context) {
        return new JumpRequest(context);
    }

    public JumpRequest config(JumpConfig config) {
        this.config = config;
        return this;
    }

    public JumpRequest focusHandler(FocusHandler focusHandler) {
        this.focusHandler = focusHandler;
        return this;
    }

    /**
     * The opened activity's result goes to this callback.
     */
    public JumpRequest callback(ActResultDispatcher.ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public JumpRequest enterAnimation(EnterAnimation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public JumpRequest animated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public void setOnRouteResult(OnRouteResult onRouteResult) {
        this.onRouteResult = onRouteResult;
    }

    public JumpConfig getConfig() {
        return config;
    }

    public ActResultDispatcher.ResultCallback getCallback() {
        return callback;
    }

    public EnterAnimation getEnterAnimation() {
        return enterAnimation;
    }

    public boolean isAnimated() {
        return animated;
    }

    public DataItem getTarget() {
        return target;
    }

    public void setTarget(DataItem target) {
        this.target = target;
    }

    /**
     * The config's link with its parameters added to the query.
     */
    public String buildUrl() {
        if (config == null || config.getLink() == null) {
            return null;
        }
        return JumpRouter.buildUrl(config.getLink(), config.getParameter());
    }

    /**
     * Ends the route: the result listener hears of every outcome, the focus handler only of a
     * target that was opened.
     */
    public void finish(boolean success, Throwable error) {
        if (!success) {
            Log.w(RouterConstants.ROUTER_TAG, "route not opened: " + getUrl(), error);
        }
        RouterResult result = new RouterResult(getUrl(), success, error);
        if (onRouteResult != null) {
            onRouteResult.onRouteResult(result);
        }
        if (success && focusHandler != null) {
            focusHandler.onRouterGoAfter(result);
        }
    }
}
