package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.PlayData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Monitor reports of the SDK (see MonitorManager): play records and API-call records, each batch
 * in one signed request under "data".
 */
public class AccInnerApi {

    private static AccInnerService service() {
        return RetrofitHolder.getRetrofit().create(AccInnerService.class);
    }

    public static Observable<Response<Object>> playDataMonitor(PlayData... playData) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", Arrays.asList(playData));
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().playDataMonitor(signature, params);
    }

    public static Observable<Response<Object>> interfaceMonitor(List<InterfaceCallData> callData) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", callData);
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return service().interfaceMonitor(signature, params);
    }

    public interface AccInnerService {
        @POST("monitor/play")
        Observable<Response<Object>> playDataMonitor(@Header("signature") String signature, @Body Map<String, Object> params);

        @POST("monitor/interface")
        Observable<Response<Object>> interfaceMonitor(@Header("signature") String signature, @Body Map<String, Object> params);
    }
}
