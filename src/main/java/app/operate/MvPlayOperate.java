/*
 * Handles operate links by forwarding their type code to handleCode, but only while the top
 * activity is an AbsSongPlayBusinessActivity reporting isIntercept. In every other case handlePath
 * returns false and dispatch passes the link on.
 */
package app.operate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.play.ui.AbsSongPlayBusinessActivity;
import com.dalsaria.utils.ActivityUtils;

import callback2.BiConsumer;

public class MvPlayOperate extends RxBusOperate {

    public MvPlayOperate(){
        setPathName("operate");
    }

    @Override
    public boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback) {
        XLog.e("AbsOperate: MusicMvPlayOperate gotodo " + uri);
        if (!TextUtils.equals(pathName, this.pathName)) {
            return false;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (!(activity instanceof AbsSongPlayBusinessActivity)) {
            return false;
        }
        if (!((AbsSongPlayBusinessActivity) activity).isIntercept()){
            return false;
        }
        String code = uri.getQueryParameter("type");
        return handleCode(uri, code);
    }

    @Override
    public boolean consumePath(String pathName){
        // In the dispatchUri walk a matching path ends the walk regardless of which activity is on
        // top.
        if (!TextUtils.equals(pathName, this.pathName)) {
            return false;
        }
        return true;
    }
}
