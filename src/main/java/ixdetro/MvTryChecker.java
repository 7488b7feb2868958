/*
 * Reports true only when the data source's mv_have_a_try extra parses as true; a missing extras
 * map, key or value gives false.
 */
package ixdetro;

import android.text.TextUtils;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.util.HashMap;

public final class MvTryChecker {
    /**
     * 是否已经试听
     * @param dataSource 视频
     */
    public static boolean hasTriedMv(DataSource dataSource) {
        HashMap<String, String> extra = dataSource.getExtra();
        if (extra == null) {
            return false;
        }
        String mvHaveATry = extra.get("mv_have_a_try");
        return !TextUtils.isEmpty(mvHaveATry) && Boolean.parseBoolean(mvHaveATry);
    }
}
