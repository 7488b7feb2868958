package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes the cached pitch data of accompaniments (table PitchInfo).
 */
public interface PitchInfoDao {

    void insert(PitchInfo pitchInfo);

    void delete(PitchInfo pitchInfo);

    void deleteAll();

    List<PitchInfo> getAll();

    PitchInfo findByAccId(String accId);

    Maybe<PitchInfo> findByAccIdAsync(String accId);
}
