/*
 * Declares three RxJava calls: the transceiver title, a transceiver list selected by an int
 * method, and one transceiver's info.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import io.reactivex.Observable;

public interface TransceiverApi {

    //获取收发器标题
    Observable<TransceiverTitleHttpResponse> fetchTransceiverTitle();

    //获取收发器列表
    Observable<TransceiverListHttpResponse> fetchTransceiverList(int method);

    /**
     * Info is keyed by a user id string.
     */
    Observable<TransceiverInfoHttpResponse> fetchTransceiverInfo(String userId);
}
