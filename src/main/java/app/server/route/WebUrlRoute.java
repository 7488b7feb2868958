/*
 * Handles GET /weburl: it forwards the weburl query value to ServerOperateManager.postWebView and
 * echoes that value back as text.
 */
package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;

import app.web.RequestHandler;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

public class WebUrlRoute implements RequestHandler {

    public String route = "/weburl";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(route, (t,s)->{
            handleWebUrl(t,s);
        });
    }

    /**
     * The value is posted only when it is non-empty, but the reply is always sent. A missing
     * parameter is echoed as "null" through String.valueOf, and htmlEncode escapes markup such as
     * < and &.
     */
    public static void handleWebUrl(AsyncHttpServerRequest t, AsyncHttpServerResponse s){
        String weburl = t.getQuery().getString("weburl");
        if (!TextUtils.isEmpty(weburl)){
            ServerOperateManager.postWebView(weburl);
        }
        s.send("你好：" + TextUtils.htmlEncode(String.valueOf(weburl)));
    }

    @Override
    public String path() {
        return route;
    }


}
