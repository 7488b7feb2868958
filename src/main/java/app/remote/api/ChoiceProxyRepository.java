/*
 * Declares one no-argument fetch that yields ChoiceProxyHttpResponse values through an RxJava
 * Observable.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import io.reactivex.Observable;

public interface ChoiceProxyRepository {
    Observable<ChoiceProxyHttpResponse> fetch();
}
