package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import async.Observable3;

/**
 * Its fetch() signature matches ChoiceProxyService, so one class can implement both.
 */
public interface ChoiceProxyGateway {
    Observable3<ChoiceProxyHttpResponse> fetch();
}
