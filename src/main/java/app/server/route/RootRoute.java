/*
 * Serves the landing page at GET /. The handler reads one of two HTML assets, choosing by a query
 * flag, and sends the file's text as the response body.
 */
package app.server.route;

import com.dalsaria.dblog.XLog;

import com.koushikdutta.async.http.NameValuePair;

import java.io.IOException;

import app.web.AssetWebServer;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * @Description: RootRoute
 *
 */
public class RootRoute extends AssetWebServer {

    public String pathPattern = "/";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(pathPattern,(t, s) -> serveIndex(t,s));
    }

    /**
     * Any query parameter whose name contains request_app_file selects index_app.html, as in
     * /?request_app_file=1; otherwise index.html is sent. Names are logged up to the first match.
     * A read failure is logged and answered with an empty 500 response.
     */
    private void serveIndex( AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            boolean appFileRequested = false;
            for (final NameValuePair item : request.getQuery()) {
                XLog.i("RequestRootGetServer msg:" + item.getName());
                if (item.getName().contains("request_app_file")) {
                    appFileRequested = true;
                    break;
                }
            }
            String indexString;
            if (appFileRequested) {
                indexString = readAsset("screen/index_app.html");
            } else {
                indexString = readAsset("screen/index.html");
            }
            response.send(indexString);
        } catch (IOException e) {
            XLog.i("RequestRootGetServer error:" + e);
            response.code(500).end();
        }
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
