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

    private void serveIndex( AsyncHttpServerRequest t, AsyncHttpServerResponse s) {
        try {
            boolean bool = false;
            for (final NameValuePair item : t.getQuery()) {
                XLog.i("RequestRootGetServer msg:" + item.getName());
                if (item.getName().contains("request_app_file")) {
                    bool = true;
                    break;
                }
            }
            String indexString;
            if (bool) {
                indexString = readAsset("screen/index_app.html");
            } else {
                indexString = readAsset("screen/index.html");
            }
            s.send(indexString);
        } catch (IOException e) {
            XLog.i("RequestRootGetServer error:" + e);
            s.code(500).end();
        }
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
