/*
 * Loads one content page by name, with the caller choosing GET or POST, and parses the body with a
 * dedicated Gson instead of the builder's own response mapping. A new Gson is built on every call,
 * so the custom item deserializer never leaks into the shared instance.
 */
package app.api;

import com.dalsaria.dbmusic.model.cache.deserializer.CommonItemJsonDeserializer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common_fragment.CommonFragmentProxyHttpResponse;
import com.google.gson.Gson;

import app.remote.api.CommonFragmentApi;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import app.prefs.GsonProvider;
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

        // The page name goes out as "type", so "home" requests the content for type=home on
        // "/v7/getContent".
        RequestBuilder request = (isPost ? requestBuilder.post() : requestBuilder.get())
                .addParam("type", pagerName)
                .timeout(10L);
        // A common page's rows are read with their own type table (CommonItemJsonDeserializer),
        // not the choice rows' one that the shared gson holds.
        Gson gson = GsonProvider.createGsonBuilder()
                .registerTypeAdapter(HomeBaseItem.class, new CommonItemJsonDeserializer())
                .create();
        // fromCallable defers request.fetch() until subscription, so both the network read and the
        // JSON parse run on the net scheduler rather than on the caller's thread.
        return Observable.fromCallable(() -> gson.fromJson(request.fetch(), CommonFragmentProxyHttpResponse.class))
                .subscribeOn(Schedulers.net());
    }
}
