// Stand-in for the ad SDK's HTTP client registry (an ad service, not run here): every method
// ("GET", "POST") gets the failing HttpRequestCallable.
package com.dalsaria.euthenia.provider.dal.net.http.core;

import com.dalsaria.euthenia.util.usage.Func1R;

public class XHttpManager {
    private static final XHttpManager INSTANCE = new XHttpManager();

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final Func1R<XRequest, HttpRequestCallable<?>> requestFunc = new Func1R<XRequest, HttpRequestCallable<?>>() {
        @Override
        public HttpRequestCallable<?> call(XRequest request) {
            return new HttpRequestCallable(request);
        }
    };

    public static XHttpManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("rawtypes")
    public Func1R<XRequest, HttpRequestCallable<?>> getHttpRequestCallableFunc(String method) {
        return requestFunc;
    }
}
