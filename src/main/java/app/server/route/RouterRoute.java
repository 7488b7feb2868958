package app.server.route;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.upload.service.ServerOperateManager;
import com.lerad.async.http.Multimap;

import java.util.HashMap;
import java.util.Set;

import app.web.AssetWebServer;

import kf.a_2;
import kf.b;
import kf.d_2;

/**
 * Router
 */
public class RouterRoute extends AssetWebServer {

    public String pathPattern = "/router";

    @Override
    public void handle(a_2 router) {
        router.f(pathPattern, (t,s)->{
            handleRouter(t,s);
        });
    }

    public static void handleRouter(b t, d_2 s){
        Multimap multimap = t.t();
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
        buffer.append(multimap.toString());
        s.send(buffer.toString());
    }

    @Override
    public String path() {
        return pathPattern;
    }

}
