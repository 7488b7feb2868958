/*
 * Maps Advertisement rows to the advertisement table through BaseDaoImpl, keyed by adid, and adds
 * two queries of its own. One deletes every ad whose close_date is before now. The other finds the
 * ad position of a placement by joining ad_placement to advertisement on adid. Both catch and log
 * their errors, and the position lookup falls back to the splash position id whenever it cannot
 * read a position.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.dao.AdvertisementDao;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.model.Advertisement;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.util.log.ELog;

public class AdvertisementDaoImpl extends BaseDaoImpl<Advertisement> implements AdvertisementDao {

    public static final String TAG = "AdvertisementDaoImpl";

    @Override
    public void clearExpiredData() {
        // close_date is compared with the current time in milliseconds, so an ad closing at 1000
        // is deleted when now is 1500. Placement and content rows that point at the deleted ad are
        // not removed here.
        String whereClause = "close_date < " + System.currentTimeMillis();
        try {
            delete(whereClause, null);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
    }

    @Override
    public int getAdPositionByPlaceId(long placementId) {

        // Because of the left join, a placement whose ad is missing still yields a row with null
        // ad columns; only the first row is read.
        String sql = "select ad.* \n"
                + "from " + "ad_placement" + " as ap \n"
                + "left join " + "advertisement" + " as ad \n"
                + "on \n"
                + "        ad.adid = ap.adid \n"
                + "where \n"
                + "    ap.placement_id = ?";

        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, new String[]{String.valueOf(placementId)});
            // No row, a null parse result or an exception all end at the splash position id, so a
            // failed lookup and a real splash ad return the same value.
            if (cursor != null && cursor.moveToFirst()) {
                Advertisement advertisement = DbUtil.parseAdvertisement(cursor);
                return advertisement == null ? AdPosition.SPLASH.getId() : advertisement.getAdPosition();
            }
        } catch (Throwable e) {
            ELog.e(TAG, e);
        } finally {
            DbUtil.closeCursor(cursor);
        }
        return AdPosition.SPLASH.getId();
    }

    @NonNull
    @Override
    public String getTableName() {
        return "advertisement";
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        values.put("adid", advertisement.getAdId());
        values.put("ad_type", advertisement.getAdType());
        values.put("clickable", advertisement.getClickable());
        values.put("click_params", advertisement.getClickParams());
        values.put("is_fullscreen", advertisement.getIsFullscreen());
        values.put("open_date", advertisement.getOpenDate());
        values.put("close_date", advertisement.getCloseDate());
        values.put("seconds", advertisement.getSeconds());
        values.put("settlement", advertisement.getSettlement());
        values.put("skip_time", advertisement.getSkipTime());
        values.put("is_show_ad", advertisement.getShowAd());
        values.put("url", advertisement.getUrl());
        values.put("ad_position", advertisement.getAdPosition());
        values.put("ad_from", advertisement.getAdFrom());
        return values;
    }

    @Override
    public Advertisement parseFromCursor(Cursor c) {
        return DbUtil.parseAdvertisement(c);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        // adid is the key; the update map carries every other column but not adid.
        values.put("adid", advertisement.getAdId());
        return values;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(Advertisement advertisement) {
        ContentValues values = new ContentValues();
        values.put("ad_type", advertisement.getAdType());
        values.put("clickable", advertisement.getClickable());
        values.put("click_params", advertisement.getClickParams());
        values.put("is_fullscreen", advertisement.getIsFullscreen());
        values.put("open_date", advertisement.getOpenDate());
        values.put("close_date", advertisement.getCloseDate());
        values.put("seconds", advertisement.getSeconds());
        values.put("settlement", advertisement.getSettlement());
        values.put("skip_time", advertisement.getSkipTime());
        values.put("is_show_ad", advertisement.getShowAd());
        values.put("url", advertisement.getUrl());
        values.put("ad_position", advertisement.getAdPosition());
        values.put("ad_from", advertisement.getAdFrom());
        return values;
    }
}
