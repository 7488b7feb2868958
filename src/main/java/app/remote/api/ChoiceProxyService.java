/*
 * Declares a lone argumentless fetch that emits ChoiceProxyHttpResponse values via an RxJava
 * Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

public interface ChoiceProxyService {
    Observable<ChoiceProxyHttpResponse> fetch();
}
