package app.api;

import async.Observable3;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.ChoiceProxyRepository;
import scheduler.AppSchedulers;

public class MusicLibraryApiImpl implements ChoiceProxyRepository {

    @Override
    public Observable3<ChoiceProxyHttpResponse> fetch() {
        // Sent as a POST with no parameters. It uses the same timeout of 10 and retry(1) as the
        // main menu request.
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v3/musicLibrary/getMusicLibraryInfo"))
                .post()
                .timeout(10L)
                .retry(1)
                .toObservable(ChoiceProxyHttpResponse.class)
                .subscribeOn(AppSchedulers.background());
    }
}
