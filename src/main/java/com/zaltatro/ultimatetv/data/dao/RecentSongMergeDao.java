package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes the merged device and server play history (table RecentSongMerge).
 */
public interface RecentSongMergeDao {

    void updateMerge(RecentSongMerge songMerge);

    long insertMerge(RecentSongMerge songMerge);

    void deleteAll();

    void deleteById(String songId);

    Maybe<List<RecentSongMerge>> getAll();

    List<Long> insert(List<RecentSongMerge> songMergeList);

    void update(List<RecentSongMerge> songMerges);

    void deleteMerge(RecentSongMerge songMerge);

    List<RecentSongMerge> getBySongIds(List<String> list);

    void deleteList(List<RecentSongMerge> songMerges);

    RecentSongMerge getBySongId(String songId);

    List<String> getAllSongIds();

    long getLatestOpTime();

    Maybe<List<RecentSongMerge>> getByActionAfter(int action, long minOpTime);

    Maybe<List<RecentSongMerge>> getByActionAfterWithLimit(int action, long minOpTime, int limit);

    void deleteBySongIds(List<String> list);
}
