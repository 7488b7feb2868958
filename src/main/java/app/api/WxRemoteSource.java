/*
 * Wraps the Wx message endpoints. Calls fetch device info, confirm downloaded images by id, and
 * fetch the image list, and the reply bodies are reduced to the shapes the callers want.
 * fetchWxUrl is a one-token case of fetchWxTokens.
 */
package app.api;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.ArrayList;
import java.util.List;

import app.remote.api.WxApi;
import app.core2.AppCore;
import scheduler.Schedulers;
import app.endpoints.ServerConfig;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class WxRemoteSource implements WxApi {

    @Override
    public Observable<WxResponse> fetchWxInfo() {
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v3/wechatMsg/getDeviceGetWechatMsgInfo"))
                .post()
                .timeout(10L)
                .toObservable(WxResponse.class)
                .subscribeOn(Schedulers.net());
    }

    /**
     * Confirms a batch of image ids and emits only the server's message string from the base
     * response.
     */
    @Override
    public Observable<String> fetchWxTokens(List<String> tokens) {
        StringBuilder tokensBuilder = new StringBuilder();
        int size = tokens.size();
        // Joins the tokens with commas, adding none after the last one, so ["a","b"] becomes
        // "a,b". An empty list appends nothing.
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                tokensBuilder.append(tokens.get(i));
            } else {
                tokensBuilder.append(tokens.get(i)).append(",");
            }
        }

        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v3/wechatMsg/alterDownSuc"))
                .post()
                .retryCount(1)
                .addParam("img_ids", tokensBuilder.toString())
                .toObservable(BaseHttpResponse.class)
                .subscribeOn(Schedulers.net())
                .map(new Function<BaseHttpResponse, String>() {
                    @Override
                    public String apply(BaseHttpResponse baseHttpResponse) throws Exception {
                        return baseHttpResponse.getMessage();
                    }
                });
    }

    /**
     * Lists the device's images. A reply with null data is turned into an empty list, so
     * subscribers can iterate without a null check. This call uses timeout 9, where the other
     * calls here use 10, along with one retry.
     */
    @Override
    public Observable<List<WxPicResponse.DataBean>> fetchWxPics() {
        return AppCore.getInstance()
                .getMusicService()
                .newRequest(ServerConfig.prependBaseUrl("/v3/wechatMsg/getDeviceWechatImg"))
                .post()
                .timeout(9L)
                .retryCount(1)
                .toObservable(WxPicResponse.class)
                .map(new Function<WxPicResponse, List<WxPicResponse.DataBean>>() {
                    @Override
                    public List<WxPicResponse.DataBean> apply(WxPicResponse wxResponse) throws Exception {
                        XLog.i("jdoe--->WxPresenter---> requestWxPic---> :requestWxPic " + wxResponse.getData());
                        if (wxResponse.getData() == null) {
                            return new ArrayList<>();
                        } else {
                            return wxResponse.getData();
                        }
                    }
                });
    }

    @Override
    public Observable<String> fetchWxUrl(String token) {
        // Wraps the single token in a one-element list and reuses the batch call, so token "x"
        // sends img_ids "x" with no comma.
        return fetchWxTokens(new ArrayList<String>(1) {{
            add(token);
        }});
    }
}
