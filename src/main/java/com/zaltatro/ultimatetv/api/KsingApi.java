/*
 * Fetches Ksing member info with one signed POST. The parameter map starts empty, so the body
 * carries only what SignUtil.addCommonParamsAndReturnSign adds, and the returned signature goes in
 * the header.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KsingMember;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class KsingApi {

    private static final String TAG = "kgl";

    /**
     * 获取K歌信息
     *
     * @return obtainer
     */
    public static Observable<Response<KsingMember>> getKsingMember() {
        // The map goes to the signer before the request is built, so any keys the signer adds end
        // up in the posted body.
        HashMap<String, Object> params = new HashMap<>();

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(KsingService.class)
                .fetchKsingMember(sign, params);
    }

    /**
     * K歌接口
     */
    public interface KsingService {

        @POST("vip/ksing/info")
        Observable<Response<KsingMember>> fetchKsingMember(@Header("signature") String sign,
                                                                  @Body Map<String, Object> params);

    }

}
