/*
 * Handles requests whose pending response is a MonitorRequest, which XRequest.createJob routes
 * here before any method lookup. It sends the URL as given with no body. It records the status
 * code and the body texts on that same pending response object without parsing them.
 */
package app.network;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import ad.response.MonitorRequest;
import app.ads.error.AdException;

public class SyncJob extends HttpRequest<MonitorRequest> {

    public SyncJob(@NonNull XRequest<MonitorRequest> request) {
        super(request);
    }

    @NonNull
    @Override
    public String buildUrl(@NonNull String url) throws Throwable {
        return url;
    }

    @Override
    public MonitorRequest handleResponse(HttpURLConnection connection, int code) throws Throwable {
        MonitorRequest response = request.getPendingResponse();
        // Codes 1 to 399 count as success, so 204 or 302 are stored. Zero, negative codes and
        // codes of 400 or above, such as 404, throw AdException carrying the code, error text and
        // request.
        if (code > 0 && code < 400) {
            response.setCode(code);
            StringBuilder responseText = readStream(connection.getInputStream());
            StringBuilder errorText = readStream(connection.getErrorStream());
            response.setResponseBody(responseText.toString());
            response.setErrorBody(errorText.toString());
        } else {
            StringBuilder errorText = readStream(connection.getErrorStream());
            throw new AdException("ResponseCode: "
                    + code + ", errorStream: "
                    + errorText.toString() + ", request: " + request, null);
        }
        return response;
    }

    @Override
    public void notifyBeforeExecute() throws Throwable {

    }

    @Override
    public void buildBody(@NonNull StringBuilder builder) throws Throwable {

    }
}
