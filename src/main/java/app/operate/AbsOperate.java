package app.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.AppContext;

import callback2.BiConsumer;

public abstract class AbsOperate {
    /** page_error 代表当前处理失败 */
    public static final String PAGE_ERROR = "page_error";
    /** page_empty 代表当前数据返回空 */
    public static final String PAGE_EMPTY = "page_empty";
    /** finish 代表当前跳转执行完毕*/
    public static final String FINISH = "finish";
    public static final String PAGE_ACTIVATION = "page_activation";

    public static final String PACKAGE_NAME = "com.dalsaria.dbmusic";

    /**
     * Path segment a subclass answers to, set in its constructor and compared with the
     * slash-stripped path in handlePath and consumePath.
     */
    public String pathName;

    /**
     * Next handler in the chain; null marks the end, where dispatch reports PAGE_ERROR and
     * dispatchUri stops silently.
     */
    public AbsOperate nextOperate;

    /**
     * 参数的基本校验
     * @param uri
     */
    public void dispatchUri(Uri uri){
        if (uri == null) {
            return;
        }
        // Unlike dispatch, this check keeps spaces in the uri string, so a link with a space
        // inside the scheme is dropped here.
        if (!uri.toString().toLowerCase().startsWith("music://")){
            return;
        }
        String appPkgName = uri.getHost();
        if (TextUtils.isEmpty(appPkgName)){
            return;
        }
        if (!TextUtils.equals(appPkgName, PACKAGE_NAME)) {
            return;
        }
        String pathName = uri.getPath();
        if (pathName == null || TextUtils.isEmpty(pathName)){
            return;
        }
        // Every slash is removed, not only the leading one: "/background_operate" becomes
        // "background_operate" and "/a/b" becomes "ab".
        pathName = pathName.replace("/", "");
        // A handler that claims the path ends the walk; otherwise the next handler sees the
        // unchanged uri.
        if(consumePath(pathName)){
            return;
        }
        AbsOperate abstractOperate = this.nextOperate;
        if (abstractOperate != null) {
            abstractOperate.dispatchUri(uri);
        }
    }
    public void dispatch(Context context, Uri uri, BiConsumer<String, Object> biConsumer){
        //确保当前uri不为空
        XLog.e("AbsOperate:"+ (uri !=  null?uri.toString():""));
        if (uri == null) {
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: return, uri null");
            return;
        }
        //确保当前字符串为music:// 开头的
        if (!uri.toString().replace(" ", "").toLowerCase().startsWith("music://")){
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: return, uri not startWith music");
            return;
        }
        //判断当前应用是否需要本应用处理
        String appPkgName = uri.getHost();
        if (TextUtils.isEmpty(appPkgName)){
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: return, host empty");
            return;
        }
        if (!TextUtils.equals(appPkgName, PACKAGE_NAME)) {
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: return, key_host not equal");
            return;
        }
        //获取当前应该执行的路径
        String pathName = uri.getPath();
        if (pathName == null || TextUtils.isEmpty(pathName)){
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: return, path empty");
            return;
        }
        pathName = pathName.replace("/", "");
        final String finalPathName = pathName;
        // True means the handler took charge of the link and reports its own outcome; false passes
        // the link down the chain.
        if(handlePath(context, finalPathName, uri, biConsumer)){
            XLog.e("AbsOperate: gotodo ");
            return;
        }

        AbsOperate abstractOperate = this.nextOperate;
        if (abstractOperate != null) {
             abstractOperate.dispatch(context, uri, biConsumer);
            XLog.e("AbsOperate: abstractOperate.start again");
            return;
        }else {
            if(biConsumer != null){
                biConsumer.accept(AbsOperate.PAGE_ERROR, null);
            }
            XLog.e("AbsOperate: error");
        }
    }

    public abstract boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback);
    public abstract boolean consumePath(String pathName);

    public void setNextOperate(AbsOperate nextOperate) {
        this.nextOperate = nextOperate;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    /**
     * Broadcasts a bare intent carrying only the action, sent through the application context so
     * no caller context is needed.
     */
    public static void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        AppContext.getApp().sendBroadcast(intent);
    }
}
