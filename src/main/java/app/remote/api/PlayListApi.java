/*
 * Declares one RxJava call that fetches a play list by id and page as PlayListHttpResponse.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import io.reactivex.Observable;

public interface PlayListApi {
    Observable<PlayListHttpResponse> fetchPlayList(String id, int page);
}
