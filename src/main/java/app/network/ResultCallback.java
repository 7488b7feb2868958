package app.network;

import ad.response.BaseResponse;

/**
 * <br> ClassName:   ResultCallback
 * <br> Description: Request result callback.
 */
public interface ResultCallback {

    /**
     * Receive the result of the request, if there are exceptions will be thrown here.
     *
     * @param request  the request
     * @param response the response
     */
    void onResult(XRequest request, BaseResponse response) throws Throwable;

}
