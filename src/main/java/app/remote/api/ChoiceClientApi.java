/*
 * Declares one argumentless fetch that emits ChoiceProxyHttpResponse values through an RxJava
 * Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

public interface ChoiceClientApi {
    Observable<ChoiceProxyHttpResponse> fetch();
}
