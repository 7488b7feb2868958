package app.server.route;

import com.dalsaria.dblog.XLog;

import ff.s_2;

import java.io.IOException;

import app.web.AssetWebServer;

import kf.a_2;
import kf.b;
import kf.d_2;

/**
 * @Description: RootRoute
 *
 */
public class RootRoute extends AssetWebServer {

    public String pathPattern = "/";

    @Override
    public void handle(a_2 router) {
        router.f(pathPattern,(t, s) -> serveIndex(t,s));
    }

    private void serveIndex( b t, d_2 s) {
        try {
            boolean bool = false;
            for (final s_2 item : t.t()) {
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
            s.g(500).j();
        }
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
