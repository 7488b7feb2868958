package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;

import app.web.RequestHandler;

import kf.a_2;
import kf.b;
import kf.d_2;

/**
 * @Description: deviceid
 */
public final class DeviceIdRoute implements RequestHandler {

    public String route = "/deviceid";

    @Override
    public void handle(a_2 router) {
        router.f(route, (request, response) -> handleDeviceId(request,response));
    }

    public static void handleDeviceId(b t, d_2 s){

        String weburl = t.t().getString("deviceid");
        if (!TextUtils.isEmpty(weburl)){
            ServerOperateManager.postDeviceId(weburl);
        }
        s.send("你好：" + weburl);
    }

    @Override
    public String path() {
        return route;
    }


}
