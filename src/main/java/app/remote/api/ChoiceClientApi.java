package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import async.Observable3;

/**
 * Has the same single fetch() signature as the other choice interfaces.
 */
public interface ChoiceClientApi {
    Observable3<ChoiceProxyHttpResponse> fetch();
}
