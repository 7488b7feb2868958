/*
 * Fetches scene configuration, entrance data and file metadata from the backend, and downloads
 * scene files. Each signed call builds a fresh parameter map and lets SignUtil fill in the common
 * fields and return a signature. It then sends that signature in a header and the same map as the
 * JSON body, so the map must not change between signing and sending. Only the download skips
 * signing, because it goes to whatever absolute URL it is given.
 */
package com.zaltatro.ultimatetv.api;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.SceneConfig;
import com.zaltatro.ultimatetv.entity.SceneFileInfo;
import com.zaltatro.ultimatetv.entity.SceneMv;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

@Keep
public class SceneApi {

    private static final String TAG = "SceneApi";

    public static Observable<Response<SceneConfig>> getSceneConfig() {

        final Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(SceneService.class)
                .getSceneConfig2(signature, params);
    }

    public static Observable<Response<SceneMv>> getSceneEntrance() {

        final Map<String, Object> params = new HashMap<>();
        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(SceneService.class)
                .getSceneEntrance2(signature, params);
    }

    public static Observable<Response<SceneFileInfo>> getSceneFileInfo(String fileName,
            String bucket) {

        final Map<String, Object> params = new HashMap<>();
        // file_name and bucket are added before signing, so the signature covers them.
        params.put("file_name", fileName);
        params.put("bucket", bucket);

        String signature = SignUtil.addCommonParamsAndReturnSign(params);
        return RetrofitHolder.getRetrofit().create(SceneService.class)
                .querySceneFileInfo(signature, params);
    }

    public static Observable<ResponseBody> downloadFile(String url) {
        // Unsigned and with no common parameters; the given URL replaces the Retrofit base URL.
        return RetrofitHolder.getRetrofit().create(SceneService.class).fetchStreamingFile(url);
    }

    public interface SceneService {

        /**
         * Streaming lets the caller read the body as it arrives, instead of Retrofit loading the
         * whole file into memory first.
         */
        @Streaming
        @GET
        Observable<ResponseBody> fetchStreamingFile(@Url String url);

        /**
         * Relative paths like this one resolve against the base URL of the Retrofit instance from
         * RetrofitHolder.
         */
        @POST("radio/paint/resource")
        Observable<Response<SceneFileInfo>> querySceneFileInfo(
                @Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/paint/list")
        Observable<Response<SceneConfig>> getSceneConfig2(
                @Header("signature") String signature, @Body Map<String, Object> params);

        @POST("radio/paint/entrance")
        Observable<Response<SceneMv>> getSceneEntrance2(
                @Header("signature") String signature, @Body Map<String, Object> params);

    }
}
