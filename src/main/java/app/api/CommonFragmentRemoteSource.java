package app.api;

import com.dalsaria.dbmusic.model.http.response.common_fragment.CommonFragmentProxyHttpResponse;

import app.remote.api.CommonFragmentApi;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import http.RequestBuilder;
import io.reactivex.Observable;

/**
 * <h2>公共Fragment数据源</h2>
 */
public class CommonFragmentRemoteSource implements CommonFragmentApi {
    @Override
    public Observable<CommonFragmentProxyHttpResponse> fetchCommonFragment(String pagerName, boolean isPost) {
        RequestBuilder requestBuilder = AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v7/getContent"));

        return (isPost ? requestBuilder.post() : requestBuilder.get())
                .addParam("type", pagerName)
                .timeout(10L)
                .toObservable(CommonFragmentProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }
}
