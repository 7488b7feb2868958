/*
 * Fetches the music library info for ChoiceProxyRepository with a single POST on the shared music
 * service, mapped to ChoiceProxyHttpResponse.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.ChoiceProxyRepository;
import scheduler.Schedulers;

public class MusicLibraryApiImpl implements ChoiceProxyRepository {

    /**
     * Uses POST even though no parameters are added. Like the main menu fetch, it sets
     * timeout(10L) and retry(1).
     */
    @Override
    public Observable<ChoiceProxyHttpResponse> fetch() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v3/musicLibrary/getMusicLibraryInfo"))
                .post()
                .timeout(10L)
                .retry(1)
                .toObservable(ChoiceProxyHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }
}
