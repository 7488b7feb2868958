/*
 * Plain contract for storing, deleting and reading MV entries, either as a one-time list or as
 * observable LiveData.
 */
package app.db;

import androidx.lifecycle.LiveData;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

public interface MvBaseDao {

    void deleteMvs(List<MvBean> mvs);

    void insertMvs(List<MvBean> mvs);

    LiveData<List<MvBean>> getAllMvsLive();

    List<MvBean> getAllMvs();

}
