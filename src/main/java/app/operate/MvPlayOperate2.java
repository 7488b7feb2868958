/*
 * Routes URIs whose path name is "operate" to the inherited code handler, but only while an
 * MVPlayOnlyActivity is the top activity; the URI's "type" query parameter is passed as the code.
 */
package app.operate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyActivity;
import com.dalsaria.utils.ActivityUtils;

import callback2.BiConsumer;

public class MvPlayOperate2 extends RxBusOperate {

    public MvPlayOperate2() {
        super();
        setPathName("operate");
    }

    @Override
    public boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback) {
        XLog.e("AbsOperate: MvPlayOperate gotodo uri:" + uri);
        // Any other path name is declined before the top-activity check and before the query is
        // read.
        if (!TextUtils.equals(pathName, this.pathName)) return false;
        if ((ActivityUtils.getTopActivity() instanceof MVPlayOnlyActivity)) {
            String code = uri.getQueryParameter("type");
            return handleCode(uri, code);
        }
        return false;
    }

    @Override
    public boolean consumePath(String pathName) {
        if (!TextUtils.equals(pathName, this.pathName)) return false;
        // A matching path name also yields false, so this operate never reports the path as
        // consumed.
        return false;
    }
}
