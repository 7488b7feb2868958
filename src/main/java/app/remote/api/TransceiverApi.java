package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverTitleHttpResponse;

import async.Observable3;

public interface TransceiverApi {

    //获取收发器标题
    Observable3<TransceiverTitleHttpResponse> fetchTransceiverTitle();

    //获取收发器列表
    Observable3<TransceiverListHttpResponse> fetchTransceiverList(int method);

    /**
     * Only this call is keyed by user; the title fetch takes nothing and the list fetch takes an
     * int method.
     */
    Observable3<TransceiverInfoHttpResponse> fetchTransceiverInfo(String userId);
}
