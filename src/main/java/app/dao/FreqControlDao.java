/*
 * Keeps per-ad frequency limits and display counters in freq_control, keyed by adid together with
 * scope_package_name. The insert paths call updateScopePackageName on each record before the base
 * class writes it. updateFreqControlCount finds a placement's frequency row through ad_placement
 * and checks the daily and total limits. It then writes back the new counters, or throws
 * AdException when a limit has already been reached.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.FreqControl;
import app.ads.error.AdException;
import app.network.LogUtil;

import ad.util.TimeUtil;

import dao.AbstractDao;
import dao.IdDao;

import dbutil.AdSettings;

public class FreqControlDao extends AbstractDao<FreqControl> implements IdDao {
    public static final String TAG = "interface";

    @Override
    @Nullable
    public ContentValues toIdValues(final FreqControl freqControl) {
        // The key is the pair adid and scope_package_name, which is the same pair the ad_placement
        // joins match on.
        ContentValues values = new ContentValues();
        values.put("adid", freqControl.getAdId());
        values.put("scope_package_name", freqControl.getScopePackageName());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(final FreqControl freqControl) {
        ContentValues values = new ContentValues();
        values.put("adid", freqControl.getAdId());
        values.put("scope_package_name", freqControl.getScopePackageName());
        values.put("daily_freq", freqControl.getDailyFreq());
        values.put("daily_freq_count", freqControl.getDailyFreqCount());
        values.put("daily_freq_time", freqControl.getDailyFreqTime());
        values.put("freq_scope", freqControl.getFreqScope());
        values.put("total_freq", freqControl.getTotalFreq());
        values.put("total_freq_count", freqControl.getTotalFreqCount());
        return values;
    }

    @Override
    public void insert(final FreqControl freqControl) throws Throwable {
        freqControl.updateScopePackageName();
        super.insert(freqControl);
    }

    @Override
    public void insertAllArray(final FreqControl[] freqControls) throws Throwable {
        for (final FreqControl freqControl : freqControls) {
            freqControl.updateScopePackageName();
        }
        super.insertAllArray(freqControls);
    }

    @Override
    @NonNull
    public ContentValues toValues(final FreqControl freqControl) {
        ContentValues values = new ContentValues();
        // Only the configured limits and scope are set here; the counters daily_freq_count,
        // daily_freq_time and total_freq_count appear only in toAllValues.
        values.put("daily_freq", freqControl.getDailyFreq());
        values.put("freq_scope", freqControl.getFreqScope());
        values.put("total_freq", freqControl.getTotalFreq());
        return values;
    }


    /**
     * Counts one more display of the ad bound to the placement, throwing when
     * the daily or total limit has been reached.
     */
    @Override
    public void updateFreqControlCount(final Long placementId) throws Throwable {
        // A null placement id counts nothing and throws nothing.
        if (placementId == null) {
            return;
        }

        // Because of the left join, a placement with no matching freq_control row still gives a
        // row with null fc columns, and the next step depends on what fromCursor makes of it.
        String sql = "select fc.* \n" +
                "from ad_placement as ap \n" +
                "left join freq_control as fc\n" +
                "on \n" +
                "        ap.adid = fc.adid \n" +
                "    and \n" +
                "        ap.scope_package_name = fc.scope_package_name\n" +
                "where \n" +
                "    ap.placement_id = ?";

        Cursor cursor = rawQuery(sql, new String[]{
                String.valueOf(placementId)
        });

        LogUtil.log(cursor);

        if (cursor != null) {
            try {
                // No row means the placement id is unknown, so nothing is counted.
                if (!cursor.moveToFirst()) {
                    return;
                }

                FreqControl freqControl = fromCursor(cursor);
                LogUtil.log(freqControl);

                if (freqControl == null) {
                    return;
                }

                boolean update = false;
                int dreq = freqControl.getDailyFreq(0);
                // A daily_freq of 0 or less, or a missing one read as 0, turns off the daily
                // check.
                if (dreq > 0) {
                    update = true;
                    long dailyTime = freqControl.getDailyFreqTime(0L);
                    final long currentTime = TimeUtil.currentTime();

                    // A stored time different from TimeUtil.currentTime() starts a new count at 1.
                    // Example: with daily_freq 3 and a matching time, a count of 2 becomes 3,
                    // while a count of 3 throws.
                    if (currentTime != dailyTime) {
                        freqControl.setDailyFreqCount(1);
                        freqControl.setDailyFreqTime(currentTime);
                    } else {
                        int freqCount = freqControl.getDailyFreqCount(0);
                        if (freqCount >= dreq) {
                            throw new AdException("[updateFreqControlCount >> Daily Freq]Ad display have reached the limit today!");
                        }
                        freqControl.setDailyFreqCount(++freqCount);
                    }
                }

                int treq = freqControl.getTotalFreq(0);
                // Example: with total_freq 5, a count of 4 becomes 5, while a count of 5 throws,
                // even after the daily branch has changed the in-memory counters.
                if (treq > 0) {
                    update = true;
                    int totalCount = freqControl.getTotalFreqCount(0);
                    if (totalCount < treq) {
                        freqControl.setTotalFreqCount(++totalCount);
                    } else {
                        throw new AdException("[updateFreqControlCount >> Total Freq]Ad display have reached the limit!");
                    }
                }

                // Nothing is written until both checks pass, so a thrown AdException leaves the
                // stored counters unchanged. When neither limit is positive, nothing is written at
                // all.
                if (update) {
                    ContentValues values = new ContentValues();
                    values.put("daily_freq_count", freqControl.getDailyFreqCount());
                    values.put("daily_freq_time", freqControl.getDailyFreqTime());
                    values.put("total_freq_count", freqControl.getTotalFreqCount());
                    updateWhere(getTableName(), values, "adid = ? and scope_package_name = ? ",
                            new String[]{
                                    String.valueOf(freqControl.getAdId()),
                                    freqControl.getScopePackageName()
                            });
                }
            } finally {
                AdSettings.closeCursor(cursor);
            }
        } else {
            AdSettings.closeCursor(cursor);
        }
    }

    @Override
    public void deleteByIdQuiet(final Long adId) {
        // Only adid is matched, so the rows for this ad are removed in every scope; errors are
        // swallowed.
        final String[] nullStrings = new String[] { String.valueOf(adId) };
        try {
            deleteWhere("adid = ?", nullStrings);
        } catch (final Throwable e) {
        }
    }

    @Override
    @NonNull
    public String getTableName() {
        return "freq_control";
    }

    @Override
    public FreqControl fromCursor(final Cursor cursor) {
        return AdSettings.parseFreqControl(cursor);
    }

}
