/*
 * Maps a type code from a link to a sendMvOperate event for subclasses such as MvPlayOperate; the
 * boolean result tells dispatch whether the link counts as handled.
 */
package app.operate;

import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.utils.RxBusHelper;

public abstract class RxBusOperate extends AbsOperate{

    /**
     * Codes 1 to 5, 7, 12, 13 and 19 send the bare code, while 9, 10 and 11 also send the uri.
     * Code 11 still returns false after sending, so dispatch also offers the link to the next
     * handler; code 14, null and unknown codes send nothing and return false. Matching is by exact
     * string, so "01" matches nothing.
     */
    public boolean handleCode(Uri uri, String code) {
        if (TextUtils.equals(code, String.valueOf(1))) {
            RxBusHelper.sendMvOperate(1);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(2))) {
            RxBusHelper.sendMvOperate(2);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(3))) {
            RxBusHelper.sendMvOperate(3);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(4))) {
            RxBusHelper.sendMvOperate(4);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(5))) {
            RxBusHelper.sendMvOperate(5);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(7))) {
            RxBusHelper.sendMvOperate(7);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(9))) {
            RxBusHelper.sendMvOperateWithUri(9, uri);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(10))) {
            RxBusHelper.sendMvOperateWithUri(10, uri);
            return true;
        } else if (TextUtils.equals(code, String.valueOf(11))) {
            RxBusHelper.sendMvOperateWithUri(11, uri);
            return false;
        } else if (TextUtils.equals(code, String.valueOf(12))) {
            RxBusHelper.sendMvOperate(12);
            return true;
        }else if (TextUtils.equals(code, String.valueOf(13))) {
            RxBusHelper.sendMvOperate(13);
            return true;
        }else if (TextUtils.equals(code, String.valueOf(14))) {
            return false;
        } else if (TextUtils.equals(code, String.valueOf(19))) {
            RxBusHelper.sendMvOperate(19);
            return true;
        }
        return false;
    }

}
