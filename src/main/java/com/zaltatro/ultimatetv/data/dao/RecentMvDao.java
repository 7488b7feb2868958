package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.RecentMv;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes the local MV play history (table RecentMv).
 */
public interface RecentMvDao {

    long insert(RecentMv recentMv);

    List<Long> insert(List<RecentMv> recentMvs);

    void delete(RecentMv recentMv);

    void update(RecentMv recentMv);

    void update(List<RecentMv> recentMvs);

    void deleteById(String mvId);

    void deleteAll();

    RecentMv getMv(String mvId);

    Maybe<List<RecentMv>> getAllMv();

    long getRecentMvCount();
}
