/*
 * Lets Room store a list of VipInfoBean in one text column by converting it to and from JSON with
 * a single shared Gson instance.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class VipInfoConverter {

     /**
      * Keeps the generic element type, so Gson builds VipInfoBean objects instead of untyped maps.
      */
     public static final Type vipInfoListType = new TypeToken<List<UserBean.VipInfoBean>>(){}.getType();

     public static final Gson gson = new Gson();

    @TypeConverter
    public static List<UserBean.VipInfoBean> parseVipInfoList(String vipInfoJson) {
        // Both null and empty strings become a null list; malformed JSON makes Gson throw.
        if (TextUtils.isEmpty(vipInfoJson)) {
            return null;
        }

        return gson.fromJson(vipInfoJson, vipInfoListType);
    }


    @TypeConverter
    public static String toVipInfoJson(List<UserBean.VipInfoBean> vipInfoBeans) {

        // A null list is stored as NULL, so null survives the round trip; an empty list becomes
        // "[]".
        if (vipInfoBeans == null) {
            return null;
        }
        return gson.toJson(vipInfoBeans, vipInfoListType);
    }
}
