package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.common_fragment.CommonFragmentProxyHttpResponse;

import async.Observable3;

/**
 * The tracking choice is passed on each call rather than held as shared state.
 */
public interface CommonFragmentApi {
    /**
     * 获取通用fragment内容
     */
    Observable3<CommonFragmentProxyHttpResponse> fetchCommonFragment(String fragmentCode, boolean eventTracking);
}
