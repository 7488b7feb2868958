/*
 * Declares storage for custom picture records. The records can be listed, cleared, inserted one at
 * a time or in bulk, and updated. They can also be checked, fetched or deleted by file path. Each
 * operation may throw a checked exception.
 */
package app.screensaver;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.dao.screensaver.CustomPicBean;

import java.util.List;

public interface CustomPicDao {

    List<CustomPicBean> getAll() throws Exception;

    void clear() throws Exception;

    boolean existsByPath(@NonNull String path) throws Exception;

    void update(@NonNull CustomPicBean bean) throws Exception;

    void insert(@NonNull CustomPicBean bean) throws Exception;

    void deleteByPath(@NonNull String path) throws Exception;

    CustomPicBean getByPath(@NonNull String path) throws Exception;

    void insertAll(@NonNull List<CustomPicBean> it) throws Exception;

}
