/*
 * Opens an in-app page described by a foreign_router link, whose path parameter carries a
 * URL-encoded JSON JumpConfig. handlePath decodes it, adds GO and is_from_third parameters, and
 * starts the jump through JumpLauncher with a fresh-task intent. The route result and activity
 * result then report FINISH through the caller's callback. The service_mode read from the target
 * link is held in a field between handlePath and onRouterResult, which applies it to the
 * background-play setting.
 */
package app.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.utils.MainThreadHelper;

import java.net.URLDecoder;
import java.util.Set;

import callback2.BiConsumer;

import route.RouterResult;

import app.jump2.JumpLauncher;
import router.JumpRequest;

import app.prefs.GsonProvider;

import app.core2.AppCore;

import config.ConfigManager;

public class RouterOperate extends AbsOperate {
    public static final String TAG = "AbsOperate";

    public RouterOperate() {
        setPathName("foreign_router");
    }

    @Override
    public boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback) {
        XLog.e("AbsOperate: MusicRouterOperate gotodo " + uri);
        if (!TextUtils.equals(pathName, this.pathName)){
            return false;
        }
        Set<String> params = uri.getQueryParameterNames();
        // Once the path matches, every outcome returns true, errors included, so the chain stops
        // here and the callback carries PAGE_ERROR instead.
        if (params == null || params.isEmpty()){
            XLog.w("AbsOperate-----没有参数");
            if (callback != null){
                callback.accept(AbsOperate.PAGE_ERROR, null);
            }
            return true;
        }
        String data = uri.getQueryParameter("path");
        if (TextUtils.isEmpty(data)){
            XLog.w("AbsOperate-----没有指定的参数path");
            if (callback != null){
                callback.accept(AbsOperate.PAGE_ERROR, null);
            }
            return true;
        }
        try {
            // Decoded as UTF-8 before Gson parses it into a JumpConfig; a decode or parse failure
            // lands in the outer catch, which shows a toast and reports PAGE_ERROR.
            data = URLDecoder.decode(data, "utf-8");
            XLog.w("AbsOperate-----" + data);
            JumpConfig jumpConfig = GsonProvider.getGson().fromJson(data, JumpConfig.class);
            try {
                // GO=1 is added only when the link lacks GO and ConfigManager enables it; any
                // failure while reading the link's query is ignored so the jump still goes ahead.
                if (TextUtils.isEmpty(Uri.parse(jumpConfig.getLink()).getQueryParameter("GO"))) {
                    if (ConfigManager.isGoEnabled()) {
                        jumpConfig.addParameter("GO", "1");
                    }
                }
                serviceMode = Uri.parse(jumpConfig.getLink()).getQueryParameter("service_mode");
            } catch (Exception ignore) {
                //ignore
            }
            jumpConfig.addParameter("is_from_third", "1");
            JumpRequest jumpRequest = JumpRequest.builder(context).config(jumpConfig);
            Intent targetIntent = new Intent();
            // NO_ANIMATION, CLEAR_TASK and NEW_TASK make the target replace the current task
            // without a transition.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            jumpRequest.setIntent(targetIntent);
            jumpRequest.setOnRouteResult(result -> onRouterResult(callback, result));
            jumpRequest.callback((requestCode, resultCode, data1) -> handleActivityResult(callback, requestCode, resultCode, data1));
            JumpLauncher.startActivity(jumpRequest);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToastOnMainThread("数据解析异常！");
            if (callback != null){
                callback.accept(AbsOperate.PAGE_ERROR, null);
            }
        }
        return true;
    }


    /**
     * Posts FINISH to the callback on the UI thread, then applies serviceMode: 1 turns background
     * play on, 2 turns it off, anything else leaves it; always returns false.
     */
    private boolean onRouterResult(BiConsumer<String, Object> callback, RouterResult result){
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.accept(AbsOperate.FINISH, null);
                }
            }
        });
        if (!TextUtils.isEmpty(serviceMode)) {
            if (TextUtils.equals(serviceMode, String.valueOf(1))) {
                setBackgroundPlay(true);
            } else if (TextUtils.equals(serviceMode, String.valueOf(2))) {
                setBackgroundPlay(false);
            }
        }
        return false;
    }

    /**
     * 设置是否允许后台播放
     * @param backgroundPlay
     */
    public final void setBackgroundPlay(boolean backgroundPlay) {
        if (AppCore.getInstance().getUserDataStore().isBackgroundPlay() == backgroundPlay) {
            return;
        } else {
            AppCore.getInstance().getUserDataStore().setBackgroundPlay(backgroundPlay ? 1 : 0);
        }
    }

    /**
     * Result codes 12 and 22 report FINISH and 31 shows a failure toast; all other codes are only
     * logged.
     */
    public static void handleActivityResult(BiConsumer<String, Object> callback, int requestCode, int resultCode, Intent data) {
        XLog.i("onActivityResult:" + resultCode);
        if (resultCode == 12 || resultCode == 22) {
            if (callback != null) {
                callback.accept(AbsOperate.FINISH, null);
            }
        } else if (resultCode == 31) {
            ToastHelper.showToastOnMainThread("跳转失败");
        }
    }

    /**
     * service_mode参数，1开启后台播放，2关闭后台播放
     */
    public String serviceMode;

    @Override
    public boolean consumePath(String pathName) {
        if (!TextUtils.equals(pathName, this.pathName)) {
            return false;
        }
        return true;
    }


}
