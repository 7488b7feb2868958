/*
 * Registers GET /files, whose handler answers every request with the same JSON body.
 */
package app.server.route;

import org.json.JSONArray;

import app.web.RequestHandler;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * files
 */
public class FilesRoute implements RequestHandler {

    public String route = "/files";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(route, (t,s)->{
            handleFiles(t,s);
        });
    }

    /**
     * Always replies with an empty JSON array, "[]", whatever the request's path and query are.
     */
    public static void handleFiles(AsyncHttpServerRequest t, AsyncHttpServerResponse s) {
        JSONArray array = new JSONArray();
        s.send(array.toString());
    }

    @Override
    public String path() {
        return route;
    }

}
