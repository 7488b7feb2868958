/*
 * Reports an account-missing event to the server as a fire-and-forget POST and drops the reply.
 * onRefresh does nothing.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import io.reactivex.disposables.Disposable;

import app.remote.api.StatusCallback;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import observer.Observer2;

/**
 * <h1> 错误事件上传到远程服务器 </h1>
 */
public class ErrorRemoteSource implements StatusCallback {
    /**
     * Sends uid as "acc_id" and reason as "msg" and sets no timeout, so the builder's default
     * applies. The subscription is made here, so the request starts as soon as onEvent is called,
     * and the caller gets no result or error back.
     */
    @Override
    public void onEvent(String uid, String reason) {
        AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v5/error/accIsNull"))
                .post()
                .addParam("acc_id", uid)
                .addParam("msg", reason)
                .toObservable(PhoneHttpResponse.class)
                .subscribeOn(Schedulers.net())
                .subscribe(new Observer2<PhoneHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PhoneHttpResponse phoneHttpResponse) {
                    }
                });
    }

    @Override
    public void onRefresh() {
    }
}
