/*
 * Declares one RxJava call that takes a fragment code and an eventTracking flag and emits
 * CommonFragmentProxyHttpResponse values.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.common_fragment.CommonFragmentProxyHttpResponse;

import io.reactivex.Observable;

public interface CommonFragmentApi {
    /**
     * 获取通用fragment内容
     */
    Observable<CommonFragmentProxyHttpResponse> fetchCommonFragment(String fragmentCode, boolean eventTracking);
}
