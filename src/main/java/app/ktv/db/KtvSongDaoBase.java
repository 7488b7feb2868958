/*
 * The song DAO operations without Room annotations, so code can hold the DAO through this plain
 * type, as KtvSongDaoProvider returns it.
 */
package app.ktv.db;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface KtvSongDaoBase {

    List<KtvSongBean> getAll();

    public KtvSongBean getById(long id);

    public void deleteById(long id);

    public void update(KtvSongBean ktvSongBean);

    public void insertAll(List<KtvSongBean> ktvSongBeans);

    void deleteAll(List<KtvSongBean> songBeans);

    long insert(KtvSongBean ktvSongBean);

    Maybe<List<KtvSongBean>> observeAll();

    Flowable<List<KtvSongBean>> observeAllList();

}
