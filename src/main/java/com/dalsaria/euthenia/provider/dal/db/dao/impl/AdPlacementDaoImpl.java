/*
 * Reads and writes AdPlacement rows in the ad_placement table through BaseDaoImpl, and selects the
 * placements that may be shown now for a given ad position. The selection joins each placement
 * with its advertisement and its frequency-control row, filters by position, calling package, date
 * window, remaining frequency quota and the placement's own time_stamp, and returns the newest
 * p_time first. Deletes go by placement_id and timestamp updates go by adid. All three insert
 * overloads run ensureScopePackage on each placement before handing it to the base insert.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.dal.db.dao.AdPlacementDao;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.model.AdPlacement;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import ad.util.CollectionUtils;
import com.dalsaria.euthenia.util.TimeUtil;
import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.Func0RE;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementDaoImpl extends BaseDaoImpl<AdPlacement> implements AdPlacementDao {

    public static final String TAG = "AdPlacementDaoImpl";

    @Override
    public int deletePlacementById(@Nullable Long placementId) throws Throwable {
        if (placementId != null) {
            // A null id deletes nothing and yields 0; otherwise the result is the base delete
            // count for that placement_id.
            return delete("placement_id = ? ", new String[]{String.valueOf(placementId)});
        }
        return 0;
    }

    @Override
    public int deletePlacementByIds(@Nullable final Long[] placementIds) throws Throwable {
        // A null or empty array returns 0 before any transaction is opened.
        if (CollectionUtils.isArrayEmpty(placementIds)) {
            return 0;
        }
        // All single deletes share one transaction and their counts add up; ids {5, null, 7},
        // where 5 matches one row and 7 matches none, give 1.
        return executeInTx(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                int count = 0;
                for (Long placementId : placementIds) {
                    count += deletePlacementById(placementId);
                }
                return count;
            }
        });
    }

    @Nullable
    @Override
    public List<AdPlacement> queryAvailableAdPlacements(AdPosition adPosition) throws Throwable {
        // A null position gives null rather than an empty list.
        if (adPosition == null) {
            ELog.w(TAG, "[queryAvailableAdPlacement]...adPosition is null!");
            return null;
        }
        // The check fc.adid is not null drops placements that have no matching frequency-control
        // row, despite the left join. A placement passes the quota test when its scope is
        // UNLIMITED, when the daily counter was last set today and is under daily_freq, when it
        // was last set before today or never (so the old count is ignored), or when
        // total_freq_count is under total_freq. For example, daily_freq 3 with daily_freq_time at
        // today's start passes at count 2 and fails at count 3 unless the total quota still has
        // room. The date window is inclusive at both ends.
        String whereClause =
                "select ap.* \n"
                        + "from " + "ad_placement" + " as ap \n"
                        + "left join " + "advertisement" + " as ad\n"
                        + "on\n"
                        + "    ap.adid = ad.adid\n"
                        + "left join " + "freq_control" + " as fc\n"
                        + "on " + "\n"
                        + "        ap.adid = fc.adid \n"
                        + "    and " + "\n"
                        + "        ap.scope_package_name = fc.scope_package_name\n"
                        + "where " + "\n"
                        + "        ad.ad_position = ?\n"
                        + "    and " + "\n"
                        + "        fc.adid is not null\n"
                        + "    and " + "\n"
                        + "        ap.from_package_name = ?\n"
                        + "    and " + "\n"
                        + "        (\n"
                        + "            ? >= ad.open_date\n"
                        + "            and\n"
                        + "            ? <= ad.close_date\n"
                        + "        ) " + "\n"
                        + "    and\n"
                        + "        (\n"
                        + "            fc.scope_package_name = 'UNLIMITED' \n"
                        + "            or\n"
                        + "                (\n"
                        + "                    fc.daily_freq > 0 \n"
                        + "                    and\n"
                        + "                     (\n"
                        + "                        (fc.daily_freq_time = ? and (fc.daily_freq_count is null or  fc.daily_freq_count < fc.daily_freq))\n"
                        + "                        or\n"
                        + "                        (fc.daily_freq_time is null or fc.daily_freq_time < ?)\n"
                        + "                     )\n"
                        + "                )\n"
                        + "            or\n"
                        + "                (fc.total_freq > 0 and (fc.total_freq_count is null or  fc.total_freq_count < fc.total_freq))\n"
                        + "        )\n"
                        + "    and\n"
                        + "        (\n"
                        + "            ? > ap.time_stamp\n"
                        + "            or\n"
                        + "            ap.time_stamp is null\n"
                        + "        ) \n"
                        + "order by ap.p_time desc";

        // The seven arguments must follow the placeholder order: position id, calling package, now
        // twice for the date window, today's start twice for the daily test, and now for
        // time_stamp.
        final String todayStartTimeString = String.valueOf(TimeUtil.getTodayStartTime());
        final String nowTimeString = String.valueOf(System.currentTimeMillis());
        Cursor cursor = null;
        try {
            cursor = rawQuery(whereClause, new String[]{
                    String.valueOf(adPosition.getId()),
                    DalsariaAdManager.getInstance().getPackageName(),
                    nowTimeString, nowTimeString, todayStartTimeString, todayStartTimeString,
                    nowTimeString
            });
            // A cursor with no rows gives an empty list; only a null cursor gives null.
            if (cursor != null) {
                List<AdPlacement> adPlacements = new ArrayList<>();
                while (cursor.moveToNext()) {
                    adPlacements.add(DbUtil.parseAdPlacement(cursor));
                }
                return adPlacements;
            }
            return null;
        } finally {
            // Closed in finally so the cursor is released even when parsing throws.
            DbUtil.closeCursor(cursor);
        }
    }

    /**
     * Rows are matched by adid, not placement_id, so every placement of that ad gets the timestamp
     * of the last element naming it. Each update runs on its own with no transaction; an exception
     * stops the loop and leaves earlier rows updated. The query above hides a placement until now
     * passes its time_stamp.
     */
    @Override
    public void updateTimeStamp(List<AdPlacement> adPlacements) throws Throwable {
        //update time stamp for ad placement
        for (AdPlacement placement : adPlacements) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time_stamp", placement.getTimeStamp());
            String whereClause = "adid = ?";
            String[] whereArgs = {String.valueOf(placement.getAdId())};
            rawUpdate(getTableName(), contentValues, whereClause, whereArgs);
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "ad_placement";
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        values.put("placement_id", adPlacement.getPlacementId());
        values.put("adid", adPlacement.getAdId());
        values.put("freq_scope", adPlacement.getFreqScope());
        values.put("p_time", adPlacement.getpTime());
        values.put("from_package_name", adPlacement.getFromPackageName());
        values.put("scope_package_name", adPlacement.getScopePackageName());
        values.put("ad_key", adPlacement.getAdkey());
        values.put("app_icon_switch", adPlacement.getAppIconSwitch());
        values.put("ad_sign", adPlacement.getAdSign());
        values.put("time_stamp", adPlacement.getTimeStamp());
        return values;
    }

    @Override
    public AdPlacement parseFromCursor(Cursor c) {
        return DbUtil.parseAdPlacement(c);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        // placement_id is the row key; it appears in the insert map but not in the update map.
        values.put("placement_id", adPlacement.getPlacementId());
        return values;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(AdPlacement adPlacement) {
        ContentValues values = new ContentValues();
        values.put("adid", adPlacement.getAdId());
        values.put("freq_scope", adPlacement.getFreqScope());
        values.put("p_time", adPlacement.getpTime());
        values.put("from_package_name", adPlacement.getFromPackageName());
        values.put("scope_package_name", adPlacement.getScopePackageName());
        values.put("ad_key", adPlacement.getAdkey());
        values.put("app_icon_switch", adPlacement.getAppIconSwitch());
        values.put("ad_sign", adPlacement.getAdSign());
        values.put("time_stamp", adPlacement.getTimeStamp());
        return values;
    }

    /**
     * Each overload calls ensureScopePackage before the base insert, so the same preparation
     * applies whichever overload a caller uses.
     */
    @Override
    public void insert(AdPlacement adPlacement) throws Throwable {
        adPlacement.ensureScopePackage();
        super.insert(adPlacement);
    }

    @Override
    public void insert(AdPlacement[] adPlacements) throws Throwable {
        for (AdPlacement adPlacement : adPlacements) {
            adPlacement.ensureScopePackage();
        }
        super.insert(adPlacements);
    }

    @Override
    public void insert(List<AdPlacement> adPlacements) throws Throwable {
        for (AdPlacement adPlacement : adPlacements) {
            adPlacement.ensureScopePackage();
        }
        super.insert(adPlacements);
    }
}
