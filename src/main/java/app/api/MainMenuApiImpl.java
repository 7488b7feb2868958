/*
 * Fetches the main menu program list with one GET on the shared music service, mapped to
 * MainMenuHttpResponse and subscribed on the background scheduler.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.MainMenuApi;
import scheduler.Schedulers;

public class MainMenuApiImpl implements MainMenuApi {

    /**
     * Of the request-based calls in these files, only this one and the music library fetch add
     * retry(1).
     */
    @Override
    public Observable<MainMenuHttpResponse> fetchMainMenu() {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v5/setting/getProgramList"))
                .get()
                .timeout(10L)
                .retry(1)
                .toObservable(MainMenuHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }
}
