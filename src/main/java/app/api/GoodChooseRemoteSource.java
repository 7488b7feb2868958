/*
 * Fetches the choice page data with a POST that tells the server whether the recommendation switch
 * is on.
 */
package app.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import app.remote.api.ChoiceProxyGateway;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import io.reactivex.Observable;

public class GoodChooseRemoteSource implements ChoiceProxyGateway {

    @Override
    public Observable<ChoiceProxyHttpResponse> fetch() {

        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v1/goodChoose/getGoodChooseInfo"))
                .post()
                .addParam("is_it_recommended", AppCore.getInstance().getSettings().isRecommendedSwitchOn() ? 1 : 0)
                .timeout(10L)
                .toObservable(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.net());
    }
}
