/*
 * Maps advertisements to the advertisement table, with adid as the row key and the other ad
 * attributes, including the open/close dates and ad_position, as value columns. flush removes ads
 * whose close_date has passed. findAdPosition reads the ad_position of the advertisement a
 * placement points to and returns the splash position id whenever no advertisement can be read.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.Advertisement;

import dao.AbstractDao;
import dao.RowCountDao;

import dbutil.AdSettings;

public class AdvertisementDao extends AbstractDao<Advertisement> implements RowCountDao {
    public static final String TAG = "implements";

    @Override
    @NonNull
    public ContentValues toValues(final Advertisement advertisement) {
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

    @Override
    @Nullable
    public ContentValues toIdValues(final Advertisement advertisement) {
        // adid alone identifies a row, and toAllValues is this key plus every column of toValues.
        ContentValues values = new ContentValues();
        values.put("adid", advertisement.getAdId());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(final Advertisement advertisement) {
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
    public void flush() {
        // close_date is compared with epoch milliseconds, so it must be stored in that unit. The
        // comparison is strict, so a row whose close_date equals now is kept, and a null
        // close_date never matches.
        final long calendar = System.currentTimeMillis();
        final String whereClause = "close_date < " + calendar;
        try {
            // Any failure is swallowed, so callers get no sign of whether rows were deleted.
            deleteWhere(whereClause, null);
        } catch (Throwable e) {
        }
    }


    /**
     * Returns the ad position of the advertisement bound to the placement,
     * falling back to the splash position.
     */
    @Override
    public int findAdPosition(long placementId) {
        Cursor cursor = null;
        try {
            // Because of the left join, a placement whose ad is missing still returns a row with
            // null advertisement columns, and fromCursor decides whether that becomes an
            // Advertisement.
            String sql = "select ad.* \n" +
                    "from ad_placement as ap \n" +
                    "left join advertisement as ad \n" +
                    "on \n" +
                    "        ad.adid = ap.adid \n" +
                    "where \n" +
                    "    ap.placement_id = ?";

            cursor = rawQuery(sql, new String[]{
                    String.valueOf(placementId)
            });

            // Only the first row is read. An unknown placement gives no row and falls through to
            // the splash default.
            if (cursor != null && cursor.moveToFirst()) {
                Advertisement advertisement = fromCursor(cursor);

                return advertisement != null ? advertisement.getAdPosition() : AdPosition.SPLASH.getId();
            }

        } catch (Throwable throwable) {

        } finally {
            // The cursor is closed on every path. A caught exception also leads to the splash
            // default.
            if (cursor != null) {
                cursor.close();
            }
        }

        return AdPosition.SPLASH.getId();
    }

    @Override
    @NonNull
    public String getTableName() {
        return "advertisement";
    }

    @Override
    public Advertisement fromCursor(final Cursor cursor) {
        return AdSettings.parseAdvertisement(cursor);
    }

}
