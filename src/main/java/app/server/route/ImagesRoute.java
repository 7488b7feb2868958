package app.server.route;

import app.web.AssetWebServer;

import kf.a_2;
import kf.b;
import kf.d_2;
import kf.h_2;

/**
 * @Description: images
 */
public class ImagesRoute extends AssetWebServer {

    public String pathPattern = "/images/.*";

    @Override
    public void handle(a_2 router) {
        router.f(pathPattern, new h_2() {
            @Override
            public void a(b request, d_2 response) {
                String assetsPath = "screen/";
                serveFile(ImagesRoute.this, request, response, assetsPath);
            }
        });
    }

    public static void serveFile(ImagesRoute webServer, b t, d_2 s, String assetsPath) {
        webServer.serveAsset(t, s, assetsPath);
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
