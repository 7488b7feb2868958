/*
 * Handles GET /image. It copies all query parameters into a map, posts them with the path
 * parameter to ServerOperateManager.postRouter, and echoes the request back as text.
 */
package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.koushikdutta.async.http.Multimap;

import java.util.HashMap;
import java.util.Set;

import app.web.AssetWebServer;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

public class ImageRoute extends AssetWebServer {

    public String pathPattern = "/image";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(pathPattern, (t,s)-> handleImage(t,s));
    }

    /**
     * Each key keeps the single string that getString returns, so repeated keys collapse into one
     * entry, and the map still includes path itself. Nothing is posted when path is missing or
     * empty. The reply is always sent anyway: a prefix line, then the request path, then the
     * HTML-escaped query.
     */
    public static void handleImage(AsyncHttpServerRequest t, AsyncHttpServerResponse s){
        Multimap multimap = t.getQuery();
        String path = multimap.getString("path");
        Set<String> keySet = multimap.keySet();
        HashMap<String, String> map = new HashMap<>();
        for (String key : keySet) {
            map.put(key, multimap.getString(key));
        }
        if (!TextUtils.isEmpty(path)) {
            ServerOperateManager.postRouter(path, map);
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("你好：");
        buffer.append("\n");
        buffer.append(t.getPath());
        buffer.append("\n");
        buffer.append(TextUtils.htmlEncode(multimap.toString()));
        s.send(buffer.toString());
    }

    @Override
    public String path() {
        return pathPattern;
    }


}
