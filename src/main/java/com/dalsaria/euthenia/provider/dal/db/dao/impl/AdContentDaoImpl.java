/*
 * Stores AdContent records in the ad_content table through BaseDaoImpl, supplying the insert,
 * update and primary-key column maps and the cursor parser that the base class works with. Cleanup
 * runs in two passes: rows whose closetime has passed are queried, their cached video files are
 * removed by md5 and the rows are deleted, then every row for the given ad id is deleted. Failures
 * in cleanup and in the md5 update are logged, not thrown.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.cache.VideoCacheHelper;
import com.dalsaria.euthenia.provider.dal.db.dao.AdContentDao;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.model.AdContent;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.List;

public class AdContentDaoImpl extends BaseDaoImpl<AdContent> implements AdContentDao {

    public static final String TAG = "AdContentDaoImpl";

    @Override
    public void clearAdContent(long adId) {
        //删除过期ad_content
        try {
            // The current time in milliseconds is joined into the clause, so a row with closetime
            // 1000 is removed when now is 1500, while a row whose closetime equals now is kept.
            String whereClause = "closetime < " + System.currentTimeMillis();
            List<AdContent> contents = query(null, whereClause, null, null);
            for (int i = 0; contents.size() > i; i++) {
                String md5 = contents.get(i).getMd5();
                // Files are removed before the rows so the md5 keys are still at hand; if removing
                // one file throws, the catch also skips the row delete below.
                VideoCacheHelper.removeFile(md5);
            }
            delete(contents);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }

        //删除无效ad_content
        String whereClause = "adid = ?";
        String[] whereArgs = {String.valueOf(adId)};
        // Kept in its own try so the ad id pass still runs after a failed expiry pass; cached
        // files of rows removed here are not touched.
        try {
            delete(whereClause, whereArgs);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    @Override
    public void updateFileMd5(String uuid, String md5) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("file_md5", md5);
            String whereClause = "uuid = ?";
            String[] whereArgs = {uuid};
            // Only file_md5 is written, for the row with this uuid; neither column map in this
            // class carries that column.
            rawUpdate(getTableName(), contentValues, whereClause, whereArgs);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(AdContent adContent) {
        //将数据库列名与字段对应起来
        ContentValues values = new ContentValues();
        values.put("uuid", adContent.getUuid());
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());
        values.put("convermd5", adContent.getConvermd5());
        values.put("converurl", adContent.getConverurl());
        values.put("m3u8url", adContent.getM3u8url());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("closetime", adContent.getClosetime());
        values.put("materialbyte", adContent.getFileLength());
        return values;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "ad_content";
    }

    @Override
    public AdContent parseFromCursor(Cursor c) {
        return DbUtil.parseAdContent(c);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(AdContent adContent) {
        //将数据库列名与字段对应起来
        ContentValues values = new ContentValues();
        // uuid alone identifies a row; updateContentValues leaves it out, so an update does not
        // rewrite the key.
        values.put("uuid", adContent.getUuid());
        return values;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(AdContent adContent) {
        //将数据库列名与字段对应起来
        ContentValues values = new ContentValues();
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("m3u8url", adContent.getM3u8url());
        values.put("convermd5", adContent.getConvermd5());
        values.put("converurl", adContent.getConverurl());
        values.put("closetime", adContent.getClosetime());
        values.put("materialbyte", adContent.getFileLength());
        return values;
    }
}
