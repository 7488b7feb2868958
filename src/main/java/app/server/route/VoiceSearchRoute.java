/*
 * Handles GET /voice_search. It gathers every query parameter into a map, posts that map with the
 * uri parameter to ServerOperateManager.postVoiceSearch, and replies with a text echo of the
 * request.
 */
package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.koushikdutta.async.http.Multimap;

import java.util.HashMap;
import java.util.Set;

import app.web.RequestHandler;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * @Description: voice_search
 *
 */
public class VoiceSearchRoute implements RequestHandler {

    public String route = "/voice_search";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(route, (t,s)->handleVoiceSearch(t,s));
    }

    /**
     * Each key keeps the one string that getString returns, and uri stays in the map. Posting is
     * skipped when uri is missing or empty, for example /voice_search?q=a. The echo is still sent:
     * a prefix line, the request path, then the HTML-escaped query.
     */
    public static void handleVoiceSearch(AsyncHttpServerRequest t, AsyncHttpServerResponse s){
        Multimap multimap = t.getQuery();
        String uri = multimap.getString("uri");
        Set<String> keySet = multimap.keySet();
        HashMap<String, String> map = new HashMap<>();

        for (String key : keySet) {
            map.put(key, multimap.getString(key));
        }
        if (!TextUtils.isEmpty(uri)) {
            ServerOperateManager.postVoiceSearch(uri, map);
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
        return route;
    }

}
