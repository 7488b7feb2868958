package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;

import java.util.List;

import async.Observable3;

public interface WxApi {
    Observable3<WxResponse> fetchWxInfo();

    /**
     * The token and URL calls return raw strings rather than response wrappers.
     */
    Observable3<String> fetchWxTokens(List<String> from);

    Observable3<String> fetchWxUrl(String from);

    /**
     * Returns the DataBean list directly, without a response wrapper.
     */
    Observable3<List<WxPicResponse.DataBean>> fetchWxPics();
}
