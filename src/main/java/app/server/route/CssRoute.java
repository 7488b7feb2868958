/*
 * Serves stylesheet assets: handle registers a GET route for any path under /css/ and hands each
 * request to the inherited serveAsset together with the screen/ asset folder.
 */
package app.server.route;

import app.web.AssetWebServer;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

/**
 * @Description: css
 */
public class CssRoute extends AssetWebServer {

    /**
     * A regular-expression pattern that path() also returns, so both /css/site.css and
     * /css/a/b.css match it.
     */
    public String pathPattern = "/css/.*";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(pathPattern, new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                String assetsPath = "screen/";
                serveFile(CssRoute.this, request, response, assetsPath);
            }
        });
    }

    /**
     * Only forwards the request, the response and the folder prefix to the given instance's
     * serveAsset.
     */
    public static void serveFile(CssRoute webServer, AsyncHttpServerRequest t, AsyncHttpServerResponse s, String assetsPath) {
        webServer.serveAsset(t, s, assetsPath);
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
