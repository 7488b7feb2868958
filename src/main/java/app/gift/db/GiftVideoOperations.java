/*
 * The four operations on gift video records; GiftVideoDao implements them with Room annotations.
 */
package app.gift.db;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;

import java.util.List;

public interface GiftVideoOperations {

    void insert(GiftVideoInfo info);

    GiftVideoInfo findById(int id);

    void update(GiftVideoInfo info); // 修改

    List<GiftVideoInfo> findAll(); // 查询所有
}
