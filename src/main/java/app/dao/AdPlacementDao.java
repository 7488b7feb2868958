/*
 * Stores ad placements in the ad_placement table and selects the ones that may be shown for an ad
 * position. Every insert path refreshes each placement's time stamp before the base class writes
 * it, and insertAll2 later rewrites only time_stamp for rows that match an ad id. findByPosition
 * joins each placement to its advertisement and frequency-control rows and keeps only some of
 * them, based on position, package name, date window, remaining frequency and time stamp. It maps
 * each row it keeps through AdSettings. Deletion goes by placement_id, one at a time or in a
 * single transaction over an array.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdPlacement;

import ad.util.CollectionUtils;
import ad.util.TimeUtil;

import dao.AbstractDao;
import dao.AdEntryDao;

import dbutil.AdSettings;

import task.DbTask;

public class AdPlacementDao extends AbstractDao<AdPlacement> implements AdEntryDao {
    public static final String TAG = "instanceof";

    @Override
    public void insertAll(final List<AdPlacement> placements) throws Throwable {
        // Each time stamp is refreshed first, so the time_stamp column read by toValues and
        // toAllValues holds the new value when the base class writes the list.
        for (final AdPlacement placement : placements) {
            placement.updateTimeStamp();
        }
        super.insertAll(placements);
    }

    @Override
    @Nullable
    public ContentValues toIdValues(final AdPlacement placement) {
        // placement_id alone identifies a row, and toAllValues is this key plus every column of
        // toValues.
        ContentValues values = new ContentValues();
        values.put("placement_id", placement.getPlacementId());
        return values;
    }

    @Override
    @NonNull
    public ContentValues toAllValues(final AdPlacement placement) {
        ContentValues values = new ContentValues();
        values.put("placement_id", placement.getPlacementId());
        values.put("adid", placement.getAdId());
        values.put("freq_scope", placement.getFreqScope());
        values.put("p_time", placement.getPTime());
        values.put("from_package_name", placement.getFromPackageName());
        values.put("scope_package_name", placement.getScopePackageName());
        values.put("ad_key", placement.getAdKey());
        values.put("app_icon_switch", placement.getAppIconSwitch());
        values.put("ad_sign", placement.getAdSign());
        values.put("time_stamp", placement.getTimeStamp());
        return values;
    }

    @Override
    public void insertAll2(final List<AdPlacement> placements) throws Throwable {
        // One ContentValues object is reused, and each pass overwrites its only key, time_stamp,
        // before the update.
        final ContentValues values = new ContentValues();

        for (final AdPlacement placement : placements) {
            values.put("time_stamp", placement.getTimeStamp());
            // The match is on adid, not placement_id, so every stored placement of that ad gets
            // this time stamp. When two listed placements share an adid, the later one's value is
            // the one that remains.
            updateWhere(getTableName(), values, "adid = ?", new String[]{
                    String.valueOf(placement.getAdId())
            });
        }
    }

    @Override
    @Nullable
    public List<AdPlacement> findByPosition(final AdPosition position) throws Throwable {
        // A null position gives null rather than an empty list, the same result as a null cursor.
        if (position == null) {
            return null;
        }

        // The query uses two clocks. Epoch milliseconds are checked against open_date, close_date
        // and time_stamp, while the TimeUtil value is checked against daily_freq_time.
        final long currentTime = TimeUtil.currentTime();
        final long currentTimeMillis = System.currentTimeMillis();
        // fc.adid is not null drops placements that have no matching frequency row. A row passes
        // the frequency test in three cases: its scope is UNLIMITED; daily_freq is positive and
        // either the count is below it for the current daily_freq_time or that time is missing or
        // earlier; or total_freq is positive and total_freq_count is below it. Example: daily_freq
        // 3, a matching time, count 3 and total_freq 0 exclude the row, while count 2 keeps it.
        String sql = "select ap.* \n" +
                "from ad_placement as ap \n" +
                "left join advertisement as ad\n" +
                "on\n" +
                "    ap.adid = ad.adid\n" +
                "left join freq_control as fc\n" +
                "on \n" +
                "        ap.adid = fc.adid \n" +
                "    and \n" +
                "        ap.scope_package_name = fc.scope_package_name\n" +
                "where \n" +
                "        ad.ad_position = ?\n" +
                "    and \n" +
                "        fc.adid is not null\n" +
                "    and \n" +
                "        ap.from_package_name = ?\n" +
                "    and \n" +
                "        (\n" +
                "            ? >= ad.open_date\n" +
                "            and\n" +
                "            ? <= ad.close_date\n" +
                "        ) \n" +
                "    and\n" +
                "        (\n" +
                "            fc.scope_package_name = 'UNLIMITED' \n" +
                "            or\n" +
                "                (\n" +
                "                    fc.daily_freq > 0 \n" +
                "                    and\n" +
                "                     (\n" +
                "                        (fc.daily_freq_time = ? and (fc.daily_freq_count is null or  fc.daily_freq_count < fc.daily_freq))\n" +
                "                        or\n" +
                "                        (fc.daily_freq_time is null or fc.daily_freq_time < ?)\n" +
                "                     )\n" +
                "                )\n" +
                "            or\n" +
                "                (fc.total_freq > 0 and (fc.total_freq_count is null or  fc.total_freq_count < fc.total_freq))\n" +
                "        )\n" +
                "    and\n" +
                "        (\n" +
                "            ? > ap.time_stamp\n" +
                "            or\n" +
                "            ap.time_stamp is null\n" +
                "        ) \n" +
                "order by ap.p_time desc";

        // Arguments must follow the placeholder order: position id, package name, milliseconds
        // twice for the date window, the TimeUtil value twice for the daily checks, and
        // milliseconds again for time_stamp.
        Cursor cursor = rawQuery(sql, new String[]{
                String.valueOf(position.getId()),
                DalsariaAdManager.getInstance().getPackageName(),
                String.valueOf(currentTimeMillis),
                String.valueOf(currentTimeMillis),

                String.valueOf(currentTime),
                String.valueOf(currentTime),

                String.valueOf(currentTimeMillis),
        });

        if (cursor != null) {
            try {

                // When nothing matches, the result is an empty list, not null, and rows keep the
                // highest p_time first.
                List<AdPlacement> placements = new ArrayList<>();
                AdPlacement tmp;

                while (cursor.moveToNext()) {
                    tmp = fromCursor(cursor);

                    placements.add(tmp);
                }

                return placements;
            } finally {
                // The cursor is closed even if fromCursor throws partway through the rows.
                AdSettings.closeCursor(cursor);
            }
        } else {
            AdSettings.closeCursor(cursor);
        }

        return null;
    }

    @Override
    public void insert(final AdPlacement placement) throws Throwable {
        // The time stamp is refreshed before the base insert reads the placement, as in insertAll.
        placement.updateTimeStamp();
        super.insert(placement);
    }

    @Override
    public void insertAllArray(final AdPlacement[] placements) throws Throwable {
        for (final AdPlacement placement : placements) {
            placement.updateTimeStamp();
        }
        super.insertAllArray(placements);
    }

    @Override
    @NonNull
    public ContentValues toValues(final AdPlacement placement) {
        ContentValues values = new ContentValues();
        values.put("adid", placement.getAdId());
        values.put("freq_scope", placement.getFreqScope());
        values.put("p_time", placement.getPTime());
        values.put("from_package_name", placement.getFromPackageName());
        values.put("scope_package_name", placement.getScopePackageName());
        values.put("ad_key", placement.getAdKey());
        values.put("app_icon_switch", placement.getAppIconSwitch());
        values.put("ad_sign", placement.getAdSign());
        values.put("time_stamp", placement.getTimeStamp());
        return values;
    }

    @Override
    public int deleteByIds(@Nullable final Long[] placementIds) throws Throwable {
        // An array that CollectionUtils reports as empty returns 0 without opening a transaction.
        if (CollectionUtils.isArrayEmpty(placementIds)) {
            return 0;
        }

        // The deletions share one transaction, and the result is the sum of their row counts; null
        // ids inside the array add 0 through deleteById.
        return runInTransaction(new DbTask<Integer>() {
            @Override
            public Integer call() throws Throwable {
                int result = 0;
                for (Long id : placementIds) {
                    result += deleteById(id);
                }
                return result;
            }
        });
    }

    @Override
    @NonNull
    public String getTableName() {
        return "ad_placement";
    }

    @Override
    public AdPlacement fromCursor(final Cursor cursor) {
        return AdSettings.parseAdPlacement(cursor);
    }

    @Override
    public int deleteById(@Nullable Long placementId) throws Throwable {
        // A null id deletes nothing and returns 0 without a database call.
        if (placementId != null) {
            return deleteWhere("placement_id = ? ", new String[]{
                    String.valueOf(placementId)
            });
        } else {
            return 0;
        }
    }

}
