package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;

import app.web.RequestHandler;

import kf.a_2;
import kf.b;
import kf.d_2;

public class WebUrlRoute implements RequestHandler {

    public String route = "/weburl";

    @Override
    public void handle(a_2 router) {
        router.f(route, (t,s)->{
            handleWebUrl(t,s);
        });
    }

    public static void handleWebUrl(b t, d_2 s){
        String weburl = t.t().getString("weburl");
        if (!TextUtils.isEmpty(weburl)){
            ServerOperateManager.postWebView(weburl);
        }
        s.send("你好：" + weburl);
    }

    @Override
    public String path() {
        return route;
    }


}
