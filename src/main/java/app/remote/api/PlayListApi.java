package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;

import async.Observable3;

/**
 * Paging uses only a caller-supplied page number; there is no size parameter.
 */
public interface PlayListApi {
    Observable3<PlayListHttpResponse> fetchPlayList(String id, int page);
}
