/*
 * Stateless wrapper that forwards to XRequest's static create and createWithScheduler, which use
 * the shared request pool or the given scheduler.
 */
package app.network;

import ad.response.BaseResponse;
import scheduler.AdRequest;

public class RequestFactory {

    public <T extends BaseResponse> XRequest<T> create(String url, T pendingResponse) {
        return XRequest.create(url, pendingResponse);
    }

    public <T extends BaseResponse> XRequest<T> createWithScheduler(String url, T pendingResponse, AdRequest taskAdScheduler) {
        return XRequest.createWithScheduler(url, pendingResponse, taskAdScheduler);
    }
}
