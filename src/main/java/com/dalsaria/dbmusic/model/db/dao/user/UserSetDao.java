/*
 * Contract for reading a user joined with their settings, and for inserting or updating settings
 * rows.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;

public interface UserSetDao {
    UserAndSetMap findUserAndSetMap(String userId);

    void insertSet(SetBean setBean);

    void updateSets(SetBean... setBeans);

}
