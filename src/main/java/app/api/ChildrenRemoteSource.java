/*
 * Fetches the children page data with a POST and no params, as one Observable on the net
 * scheduler. It is the only source in these files that sets cacheMode(1), so how its replies are
 * cached depends on what the builder does for that mode.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.remote.api.ChoiceProxyService;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import io.reactivex.Observable;

public class ChildrenRemoteSource implements ChoiceProxyService {
    @Override
    public Observable<ChoiceProxyHttpResponse> fetch() {
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v3/children/getChildrenInfo"))
                .post()
                .timeout(10L)
                .cacheMode(1)
                .toObservable(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }
}
