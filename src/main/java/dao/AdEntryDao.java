/*
 * Defines the DAO contract for AdPlacement rows. It adds a bulk insert, a lookup by AdPosition
 * that may return null, and deletion by one Long id or by an array of them.
 */
package dao;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.List;

import app.ad.model.AdPlacement;

public interface AdEntryDao extends Dao2<AdPlacement> {

    void insertAll2(List<AdPlacement> adEntryInfos) throws Throwable;

    @Nullable
    List<AdPlacement> findByPosition(AdPosition adPosition) throws Throwable;

    int deleteByIds(@Nullable Long[] logIds) throws Throwable;

    int deleteById(@Nullable Long logId) throws Throwable;

}
