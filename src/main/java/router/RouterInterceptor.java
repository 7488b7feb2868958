package router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;

import app.cache.RouterRequest;
import route.InterceptorCallback;
import routeinfo.DataItem;

/**
 * A node of the router's chain. This first node resolves the request: it lets the registered url
 * interceptors rewrite the url, finds its route, builds the intent for the target (query
 * parameters as extras, typed as the route declares them), then runs the registered route
 * interceptors in order before handing the request to the next node.
 */
public class RouterInterceptor {
    private RouterInterceptor next;

    /**
     * Appends a node at the end of the chain and returns this node, the chain's head.
     */
    public RouterInterceptor next(RouterInterceptor node) {
        RouterInterceptor last = this;
        while (last.next != null) {
            last = last.next;
        }
        last.next = node;
        return this;
    }

    public void intercept(JumpRequest request) {
        String url = RouterRegistry.rewrite(request.buildUrl());
        request.setUrl(url);
        DataItem item = RouterRegistry.find(url);
        if (item == null) {
            request.finish(false, new ActivityNotFoundException("no route for " + url));
            return;
        }
        request.setTarget(item);
        request.setIntent(buildIntent(request.getContext(), request.getIntent(), url, item));
        runInterceptors(request, RouterRegistry.getInterceptors(), 0);
    }

    protected final void proceed(JumpRequest request) {
        if (next != null) {
            next.intercept(request);
        }
    }

    private void runInterceptors(JumpRequest request, List<route.RouterInterceptor> interceptors, int index) {
        if (index >= interceptors.size()) {
            proceed(request);
            return;
        }
        interceptors.get(index).intercept(request, new InterceptorCallback() {
            @Override
            public void onContinue(RouterRequest routerRequest) {
                runInterceptors(request, interceptors, index + 1);
            }

            @Override
            public void onInterrupt(Throwable reason) {
                request.finish(false, reason);
            }
        });
    }

    /**
     * Keeps the flags and extras of the caller's intent. A context that is not an activity needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    static Intent buildIntent(Context context, Intent base, String url, DataItem item) {
        Intent intent = base == null ? new Intent() : new Intent(base);
        intent.setClass(context, item.getTarget());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return intent;
        }
        HashMap<String, Class> params = item.getParams();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Class type = params == null ? null : params.get(name);
            try {
                if (type == int.class || type == Integer.class) {
                    intent.putExtra(name, Integer.parseInt(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    intent.putExtra(name, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(name, value);
                }
            } catch (NumberFormatException e) {
                // Not a number: the extra is left out, so the target reads its default.
            }
        }
        return intent;
    }
}
