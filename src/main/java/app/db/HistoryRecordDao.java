package app.db;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;

import java.util.List;

/**
 * MusicDao implements this. insertRecord uses Room's REPLACE strategy, so a record with an
 * existing key overwrites it.
 */
public interface HistoryRecordDao {
    /**
     * 获取所有播放记录
     *
     * @return List<HistoryRecordBean>
     */
    List<HistoryRecordBean> getAll();

    /**
     * 添加点击记录
     *
     * @param newClickRecordBean HistoryRecordBean
     * @return long
     */
    long insertRecord(HistoryRecordBean newClickRecordBean);

    /**
     * 清空数据表
     */
    void clearAll();

}
