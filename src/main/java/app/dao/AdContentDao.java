/*
 * Maps AdContent rows to and from the ad_content table through AbstractDao, keyed by the uuid
 * column. clearBefore removes expired content from both the database and the file cache. put
 * writes a per-row checksum value through the KeyValueDao interface. Both swallow every error.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.ad.model.AdContent;

import cache.CacheFileUtils;

import dao.AbstractDao;
import dao.KeyValueDao;

import util.AdSettings;

/**
 * 保存广告 广告素材 相关的数据库事务
 */
public class AdContentDao extends AbstractDao<AdContent> implements KeyValueDao {


    /**
     * Carries every column of the insert values except uuid, which getKeyValues supplies on its
     * own to identify the row.
     */
    @Override
    @NonNull
    public ContentValues toUpdateValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("m3u8url", adContent.getM3u8url());
        values.put("convermd5", adContent.getConvermd5());
        values.put("converurl", adContent.getConverurl());
        values.put("closetime", adContent.getCloseTime());
        values.put("materialbyte", adContent.getFileLength());

        return values;
    }

    @Nullable
    @Override
    public ContentValues getKeyValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("uuid", adContent.getUuid());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(AdContent adContent) {
        ContentValues values = new ContentValues();
        values.put("uuid", adContent.getUuid());
        values.put("adid", adContent.getAdId());
        values.put("ad_media_url", adContent.getAdMediaUrl());

        values.put("convermd5", adContent.getConvermd5());
        values.put("converurl", adContent.getConverurl());
        values.put("m3u8url", adContent.getM3u8url());
        values.put("ad_type", adContent.getAdType());
        values.put("md5", adContent.getMd5());
        values.put("closetime", adContent.getCloseTime());
        values.put("materialbyte", adContent.getFileLength());
        return values;
    }

    @Override
    public AdContent fromCursor(Cursor cursor) {
        // Column reading lives in AdSettings.toAdContent, so the column names here and there have
        // to change together.
        return AdSettings.toAdContent(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "ad_content";
    }

    public static final String SYNCHRONIZED="synchronized";

    /**
     * 清除过期失效的广告素材 数数据库和文件存储中的数据也都删除
     */
    @Override
    public void clearBefore(long adId) {
        // Rows whose closetime lies before the current clock count as expired. A closetime one
        // millisecond ago is selected; one in the future is kept.
        String whereClause = "closetime < " + System.currentTimeMillis();
        try {
            List<AdContent> list = query(null, whereClause, null, null);
            for (int i = 0;list.size()>i; i++) {
                // Cached files are deleted by each row's md5 before the rows themselves. If a
                // delete throws partway, the catch also skips deleteAll, leaving rows whose files
                // may already be gone.
                CacheFileUtils.delete(list.get(i).getMd5());
            }
            deleteAll(list);
        }catch (Throwable e){
            // 忽略异常
        }

        // Runs in its own try, so it happens even when the expiry step failed. It removes every
        // row of the given ad whatever its closetime, and does not delete the files of those rows.
        String whereClause2 = "adid = ?";
        String[] whereArgs2 = new String[]{String.valueOf(adId)};
        try {
            deleteWhere(whereClause2, whereArgs2);
        }catch (Throwable e){
            // 忽略异常
        }


    }

    /**
     * 更新广告素材 md5
     */
    @Override
    public void put(String uuid, String value) {
        try {
            String whereClause = "uuid = ?";
            String[] whereArgs = new String[]{uuid};
            ContentValues values = new ContentValues();
            // Writes the file_md5 column, which is separate from the md5 column that
            // toInsertValues and toUpdateValues fill.
            values.put("file_md5", value);
            updateWhere("ad_content", values, whereClause, whereArgs);
        }catch (Throwable e){
            // 忽略异常
        }

    }
}
