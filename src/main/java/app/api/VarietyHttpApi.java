/*
 * Fetches the variety listing through the music service's request builder as a POST with a timeout
 * value of 10 and cacheMode(1), and delivers the parsed ChoiceProxyHttpResponse on the network
 * scheduler.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.ChoiceClientApi;

import io.reactivex.Observable;

import scheduler.Schedulers;

/**
 * 综艺列表
 */
public class VarietyHttpApi implements ChoiceClientApi {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetch() {
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v3/variety/getVarietyInfo"))
                .post()
                .timeout(10L)
                .cacheMode(1)
                .execute(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }
}
