/*
 * Process-wide registry that maps an HTTP method name to the factory that builds its job, and
 * holds shared lists of interceptors and result callbacks. XRequest.createJob looks up factories
 * through getInstance, so only registered methods can run. The constructor registers GetJob for
 * GET_METHOD and PostJob for POST_METHOD; more can be put into the public map.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.Transformer;
import app.ads.error.AdException;

final public class RequestDispatcher {

    public HashMap<String, Transformer<XRequest<?>, HttpRequest<?>>> factories = new HashMap<>();

    public List<Interceptor> interceptors = new ArrayList<>();
    public List<ResultCallback> listeners = new ArrayList<>();

    private RequestDispatcher() {
        factories.put(XRequest.GET_METHOD, new Transformer<XRequest<?>, HttpRequest<?>>() {

            @Override public HttpRequest<?> transform(XRequest<?> request) {
                return new GetJob<>(request);
            }
        });

        factories.put(XRequest.POST_METHOD, new Transformer<XRequest<?>, HttpRequest<?>>() {

            @Override public HttpRequest<?> transform(XRequest<?> request) {
                return new PostJob<>(request);
            }
        });
    }

    /**
     * The single instance is created when this holder class is first initialized, which happens on
     * the first getInstance call.
     */
    public static class InstanceHolder {

        public static RequestDispatcher INSTANCE = new RequestDispatcher();

        public static RequestDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static RequestDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * An interceptor already present by equals is skipped, so adding one twice keeps a single
     * entry; returns this for chaining.
     */
    public RequestDispatcher addInterceptor(Interceptor interceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public RequestDispatcher addListener(ResultCallback resultCallback) {
        if (!listeners.contains(resultCallback)) {
            listeners.add(resultCallback);
        }
        return this;
    }

    @NonNull
    public Transformer<XRequest<?>, HttpRequest<?>> getFactory(String method) throws Throwable {
        Transformer<XRequest<?>, HttpRequest<?>> transformer = factories.get(method);

        // Lookup is by exact string, so "GET" or "get" finds nothing and throws AdException
        // instead of returning null.
        if (transformer == null) {
            throw new AdException("");
        }

        return transformer;
    }

    public List<ResultCallback> getListeners() {
        return listeners;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
