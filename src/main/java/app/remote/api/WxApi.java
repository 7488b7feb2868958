/*
 * Declares four RxJava calls; the token and URL fetches emit raw Strings, and the picture fetch
 * emits lists of WxPicResponse.DataBean.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.List;

import io.reactivex.Observable;

public interface WxApi {
    Observable<WxResponse> fetchWxInfo();

    Observable<String> fetchWxTokens(List<String> from);

    Observable<String> fetchWxUrl(String from);

    Observable<List<WxPicResponse.DataBean>> fetchWxPics();
}
