/*
 * Handles GET /deviceid: it forwards the deviceid query value to ServerOperateManager and echoes
 * that value back as text.
 */
package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;

import app.web.RequestHandler;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

/**
 * @Description: deviceid
 */
public final class DeviceIdRoute implements RequestHandler {

    public String route = "/deviceid";

    @Override
    public void handle(AsyncHttpServer router) {
        router.get(route, (request, response) -> handleDeviceId(request,response));
    }

    /**
     * The value is posted only when it is non-empty, but the reply is always sent. A missing
     * parameter is echoed as "null" through String.valueOf, and htmlEncode escapes markup, so a<b
     * comes back as a&lt;b.
     */
    public static void handleDeviceId(AsyncHttpServerRequest t, AsyncHttpServerResponse s){

        String weburl = t.getQuery().getString("deviceid");
        if (!TextUtils.isEmpty(weburl)){
            ServerOperateManager.postDeviceId(weburl);
        }
        s.send("你好：" + TextUtils.htmlEncode(String.valueOf(weburl)));
    }

    @Override
    public String path() {
        return route;
    }


}
