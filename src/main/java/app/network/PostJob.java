/*
 * Sends a request's submit parameters as an encoded POST body and leaves the URL untouched, unlike
 * GetJob, which puts the same map into the query string.
 */
package app.network;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ad.response.BaseResponse;

public class PostJob<R extends BaseResponse> extends HttpRequest<R> {

    public PostJob(@NonNull XRequest<R> request) {
        super(request);
    }

    @NonNull
    @Override
    public String buildUrl(@NonNull String url) throws Throwable {
        return url;
    }

    @Override
    public void buildBody(@NonNull StringBuilder builder) throws Throwable {
        TreeMap<String, String> parameters = getRequest().getSubmitParameters();
        if (parameters != null && !parameters.isEmpty()) {
            // A fresh Uri.Builder is used only to percent-encode the pairs: {b=2, a=x y} yields
            // "a=x%20y&b=2", with keys sorted by the TreeMap. With null or empty parameters
            // nothing is appended to builder.
            Uri.Builder uBuilder = new Uri.Builder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                uBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.append(uBuilder.build().getEncodedQuery());
        }
    }
}
