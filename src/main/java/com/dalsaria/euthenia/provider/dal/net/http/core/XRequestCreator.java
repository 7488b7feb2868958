/*
 * Gives callers an instance to hold instead of calling the static XRequest.create methods. Each
 * overload forwards its arguments unchanged.
 */
package com.dalsaria.euthenia.provider.dal.net.http.core;

import com.dalsaria.euthenia.provider.dal.configuration.scheduler.IAdScheduler;
import com.dalsaria.euthenia.provider.dal.net.http.response.BaseHttpResponse;

public class XRequestCreator {

    public <T extends BaseHttpResponse> XRequest<T> createRequest(String url, T cacheResponse) {
        return XRequest.create(url, cacheResponse);
    }

    public <T extends BaseHttpResponse> XRequest<T> createRequest(String url, T cacheResponse, IAdScheduler scheduler) {
        return XRequest.create(url, cacheResponse, scheduler);
    }
}
