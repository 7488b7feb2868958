/*
 * Builds signed POST requests for the car brand list and for pages of car sounds. Each static
 * method fills a parameter map and hands it to SignUtil.addCommonParamsAndReturnSign. It then
 * sends the returned string as the signature header and the same map as the body through the
 * nested CarService interface.
 */
package com.zaltatro.ultimatetv.api;

import com.zaltatro.ultimatetv.entity.CarList;
import com.zaltatro.ultimatetv.entity.CarModelData;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public class CarApi {

    public static Observable<CarModelData> getCarBrands() {
        HashMap<String, Object> params = new HashMap<>();

        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(CarService.class)
                .fetchCarBrands(sign, params);
    }

    /**
     * Page size is fixed at 30. Only brandId and page come from the caller.
     */
    public static Observable<CarList> getCarSounds(int brandId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("brand_id", brandId);
        params.put("page", page);
        params.put("size", 30);
        String sign = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit()
                .create(CarService.class)
                .fetchCarSounds(sign, params);
    }

    public interface CarService {

        /**
         * The leading slash makes Retrofit resolve these paths from the host root rather than
         * under the base URL's path.
         */
        @POST("/v2/car/brands")
        Observable<CarModelData> fetchCarBrands(@Header("signature") String sign,
                                                 @Body Map<String, Object> params);

        @POST("/v2/car/sounds")
        Observable<CarList> fetchCarSounds(@Header("signature") String sign,
                                            @Body Map<String, Object> params);
    }
}
