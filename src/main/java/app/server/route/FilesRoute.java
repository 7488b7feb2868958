package app.server.route;

import org.json.JSONArray;

import app.web.RequestHandler;

import kf.a_2;
import kf.b;
import kf.d_2;

/**
 * files
 */
public class FilesRoute implements RequestHandler {

    public String route = "/files";

    @Override
    public void handle(a_2 router) {
        router.f(route + "files", (t,s)->{
            handleFiles(t,s);
        });
    }

    public static void handleFiles(b t, d_2 s) {
        JSONArray array = new JSONArray();
        s.send(array.toString());
    }

    @Override
    public String path() {
        return route;
    }

}
