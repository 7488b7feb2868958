/*
 * Maps FreqControl rows in the freq_control table to and from ContentValues for the shared
 * BaseDaoImpl machinery, and enforces per-ad display limits. Rows are keyed by the pair adid and
 * scope_package_name, and both insert paths fill in the scope package before delegating so that
 * key is set. updateFreqControlCount finds a placement's row through ad_placement and checks the
 * daily and total limits. It then either throws EutheniaException when a limit is reached or
 * writes back the raised counters. clearExpiredData removes every row for one ad and logs failures
 * rather than passing them on.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.expection.EutheniaException;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.FreqControlDao;
import com.dalsaria.euthenia.provider.dal.db.model.FreqControl;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import com.dalsaria.euthenia.util.TimeUtil;
import com.dalsaria.euthenia.util.log.ELog;

/**
 * 广告频次控制数据接口
 */
public class FreqControlDaoImpl extends BaseDaoImpl<FreqControl> implements FreqControlDao {

    public static final String TAG = "FreqControlDaoImpl";

    /**
     * Deletes every freq_control row for the given ad, whatever its scope package; any Throwable
     * from the delete is logged and swallowed, so callers never see a failure.
     */
    @Override
    public void clearExpiredData(Long adId) {
        String sql = "adid = ?";
        String[] selectionArg = {String.valueOf(adId)};
        try {
            delete(sql, selectionArg);
        } catch (Throwable throwable) {
            ELog.e(TAG, throwable);
        }
    }

    /**
     * Counts one display against the placement's limits: returning normally means the display is
     * allowed and recorded, while an EutheniaException means a limit was already reached and
     * nothing is written.
     */
    @Override
    public void updateFreqControlCount(Long placementId) throws Throwable {

        // A null placement id is logged and treated as nothing to count, so the method returns
        // without querying or throwing.
        if (placementId == null) {
            ELog.w(TAG, "[updateFreqControlCount]...placementId is null!");
            return;
        }

        ELog.i(TAG, "[updateFreqControlCount]...placementId: " + placementId);
        /**
         * 通过 placementId 关联 AdPlacement 获取
         * {@link com.dalsaria.euthenia.provider.dal.db.model.AdPlacement}
         */
        String sql = "select fc.* \n" +
                "from ad_placement as ap \n" +
                "left join freq_control as fc\n" +
                "on \n" +
                "        ap.adid = fc.adid \n" +
                "    and \n" +
                "        ap.scope_package_name = fc.scope_package_name\n" +
                "where \n" +
                "    ap.placement_id = ?";
        // The join requires both adid and scope_package_name to match, so the freq_control row
        // chosen is the one for the placement's own scope package.
        String[] selectionArg = {String.valueOf(placementId)};

        Cursor cursor = rawQuery(sql, selectionArg);
        try {
            ELog.i(TAG, "[updateFreqControlCount]...cursor: " + cursor);
            // Only the first row is used; a null cursor or an empty result leaves the counters
            // untouched, and the finally block still closes the cursor.
            if (cursor != null && cursor.moveToFirst()) {

                FreqControl freqControl = DbUtil.parseFreqControl(cursor);
                ELog.i(TAG, "[updateFreqControlCount]...freqControl: " + freqControl);
                if (freqControl != null) {
                    boolean isNeedToUpdate = false;

                    // 每日频次
                    int dailyFreq = freqControl.getDailyFreq(0);
                    // A daily limit of 0 or below switches the daily check off. The stored
                    // daily_freq_time marks the day the count belongs to: when it is not today's
                    // start, this display opens a new day with count 1; otherwise the count is
                    // checked and raised. Example: with limit 3 and a stored count of 2 today, the
                    // count becomes 3 and is saved; the next call finds 3 >= 3 and throws.
                    if (dailyFreq > 0) {
                        long todayStartTimestamp = TimeUtil.getTodayStartTime();
                        if (todayStartTimestamp != freqControl.getDailyFreqTime(0L)) {
                            freqControl.setDailyFreqCount(1);
                            freqControl.setDailyFreqTime(todayStartTimestamp);
                        } else {
                            int dailyFreqCount = freqControl.getDailyFreqCount(0);
                            if (dailyFreqCount >= dailyFreq) {
                                throw new EutheniaException("[updateFreqControlCount >> Daily Freq]Ad display have reached the limit today!");
                            } else {
                                dailyFreqCount++;
                                freqControl.setDailyFreqCount(dailyFreqCount);
                            }
                        }

                        isNeedToUpdate = true;
                    }

                    // 总频次
                    int totalFreq = freqControl.getTotalFreq(0);
                    // The total limit works like the daily one but never resets, and a limit of 0
                    // or below disables it. Because it is checked after the daily step, a throw
                    // here also drops the daily increment made in memory above, since the update
                    // below is never reached.
                    if (totalFreq > 0) {
                        int totalFreqCount = freqControl.getTotalFreqCount(0);

                        if (totalFreqCount >= totalFreq) {
                            throw new EutheniaException("[updateFreqControlCount >> Total Freq]Ad display have reached the limit!");
                        } else {
                            totalFreqCount++;

                            freqControl.setTotalFreqCount(totalFreqCount);
                        }

                        isNeedToUpdate = true;
                    }

                    // Only the three counter columns are written, keyed by the row's adid and
                    // scope package; the limits read from the row are left as stored.
                    if (isNeedToUpdate) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("daily_freq_count", freqControl.getDailyFreqCount());
                        contentValues.put("daily_freq_time", freqControl.getDailyFreqTime());
                        contentValues.put("total_freq_count", freqControl.getTotalFreqCount());

                        String updateSql = "adid = ? and scope_package_name = ? ";
                        String[] updateArg = {String.valueOf(freqControl.getAdId()),
                                freqControl.getScopePackageName()};
                        rawUpdate("freq_control", contentValues, updateSql, updateArg);
                    } else {
                        ELog.w(TAG, "[updateFreqControlCount]Need not to update freqControl: " + freqControl);
                    }
                }
            }
        } finally {
            // Runs even when a limit throws, so the cursor is closed on every path.
            DbUtil.closeCursor(cursor);
        }
    }

    @NonNull
    @Override
    public ContentValues insertContentValues(FreqControl model) {
        // Writes all eight columns, including the counters and daily_freq_time, so a new row
        // starts from whatever counts the model carries.
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", model.getAdId());
        contentValues.put("scope_package_name", model.getScopePackageName());
        contentValues.put("daily_freq", model.getDailyFreq());
        contentValues.put("daily_freq_count", model.getDailyFreqCount());
        contentValues.put("daily_freq_time", model.getDailyFreqTime());
        contentValues.put("freq_scope", model.getFreqScope());
        contentValues.put("total_freq", model.getTotalFreq());
        contentValues.put("total_freq_count", model.getTotalFreqCount());
        return contentValues;
    }

    @Override
    public FreqControl parseFromCursor(Cursor cursor) {
        return DbUtil.parseFreqControl(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(FreqControl model) {
        // Identifies a row by the composite key adid plus scope_package_name, the same pair the
        // where clause in updateFreqControlCount uses.
        ContentValues contentValues = new ContentValues();
        contentValues.put("adid", model.getAdId());
        contentValues.put("scope_package_name", model.getScopePackageName());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(FreqControl model) {
        // Holds only the limit settings. The counters and daily_freq_time are absent, so in this
        // class they change only through insertContentValues and updateFreqControlCount.
        ContentValues contentValues = new ContentValues();
        contentValues.put("daily_freq", model.getDailyFreq());
        contentValues.put("freq_scope", model.getFreqScope());
        contentValues.put("total_freq", model.getTotalFreq());
        return contentValues;
    }

    @Override
    public void insert(FreqControl model) throws Throwable {

        /**
         * scope_package_name有默认值
         * see {@link FreqControl#ensureScopePackage()}
         */
        model.ensureScopePackage();
        // ensureScopePackage must run first, because scope_package_name is half of the row key
        // used by pkContentValues and by the counter update.
        super.insert(model);
    }

    @Override
    public void insert(FreqControl[] models) throws Throwable {
        // Each model gets its scope package before the batch is handed on, so a null array or null
        // element fails here before anything is inserted.
        for (FreqControl model : models) {
            model.ensureScopePackage();
        }

        super.insert(models);
    }


    @NonNull
    @Override
    public String getTableName() {
        return "freq_control";
    }
}
