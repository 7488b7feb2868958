/*
 * Provides radio data. The radio list for a group comes from a GET on the shared music service,
 * while the radio titles and a radio's songs come from KgHttpManager.INSTANCE.
 */
package app.api;

import io.reactivex.Observable;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;
import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.mapper.KgHttpManager;
import app.remote.api.TransceiverApi;
import scheduler.Schedulers;

public class TransceiverApiImpl implements TransceiverApi {

    /**
     * The int id is sent as the gid query parameter. The request uses timeout(10L) and subscribes
     * on Schedulers.background().
     */
    @Override
    public Observable<TransceiverListHttpResponse> fetchTransceiverList(int id) {
        return AppCore.getInstance().getMusicService()
                .request(ServerConfig.prependBaseUrl("/v5/radio/radioList"))
                .get()
                .timeout(10L)
                .param("gid", id)
                .toObservable(TransceiverListHttpResponse.class)
                .subscribeOn(Schedulers.background());
    }

    /**
     * This delegation and fetchTransceiverInfo add no scheduler, so their threading is whatever
     * KgHttpManager's Observables use.
     */
    @Override
    public Observable<TransceiverTitleHttpResponse> fetchTransceiverTitle() {
        return KgHttpManager.INSTANCE.fetchRadioList();
    }

    @Override
    public Observable<TransceiverInfoHttpResponse> fetchTransceiverInfo(String id) {
        return KgHttpManager.INSTANCE.fetchRadioSongs(id);
    }

}
