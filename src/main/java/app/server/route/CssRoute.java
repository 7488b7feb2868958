package app.server.route;

import app.web.AssetWebServer;

import kf.a_2;
import kf.b;
import kf.d_2;
import kf.h_2;

/**
 * @Description: css
 */
public class CssRoute extends AssetWebServer {

    public String pathPattern = "/css/.*";

    @Override
    public void handle(a_2 router) {
        router.f(pathPattern, new h_2() {
            @Override
            public void a(b request, d_2 response) {
                String assetsPath = "screen/";
                serveFile(CssRoute.this, request, response, assetsPath);
            }
        });
    }

    public static void serveFile(CssRoute webServer, b t, d_2 s, String assetsPath) {
        webServer.serveAsset(t, s, assetsPath);
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
