/*
 * Declares a single parameterless fetch that streams ChoiceProxyHttpResponse values as an RxJava
 * Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

public interface ChoiceProxyGateway {
    Observable<ChoiceProxyHttpResponse> fetch();
}
