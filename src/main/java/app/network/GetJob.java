/*
 * Turns a request's submit parameters into the query string of a GET URL and sends no body. The
 * request is supplied at construction and read back through getRequest.
 */
package app.network;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ad.response.BaseResponse;

public class GetJob<R extends BaseResponse> extends HttpRequest<R> {

    public GetJob(@NonNull XRequest<R> request) {
        super(request);
    }

    @NonNull
    @Override
    public String buildUrl(@NonNull String url) throws Throwable {
        TreeMap<String, String> parameters = getRequest().getSubmitParameters();
        if (parameters != null && !parameters.isEmpty()) {
            Uri uri = Uri.parse(url);
            Uri.Builder uBuilder = uri.buildUpon();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                uBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = uBuilder.build().toString();
        }
        return url;
    }

    /**
     * Left empty because GET parameters travel only in the URL.
     */
    @Override
    public void buildBody(@NonNull StringBuilder builder) throws Throwable {

    }
}
