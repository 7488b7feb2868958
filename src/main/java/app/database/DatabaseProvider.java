/*
 * Contract for the object that opens the app's databases and hands out their DAOs. init must be
 * called before the DAO getters, and openUserDatabase changes which user file the user getters
 * read.
 */
package app.database;

import android.content.Context;

import app.db.HistoryRecordDao;
import app.db.MvBaseDao;
import app.db.PlayListDao;
import app.gift.db.GiftVideoOperations;
import app.ktv.db.KtvSongDaoBase;

import com.dalsaria.dbmusic.model.db.dao.user.BasePlaylistCategoryDao;
import com.dalsaria.dbmusic.model.db.dao.user.BaseUserDao;
import com.dalsaria.dbmusic.model.db.dao.user.UserSetDao;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import callback2.BiConsumer;

public interface DatabaseProvider {
    void init(Context context);

    BasePlaylistCategoryDao getUserInfoDao();

    PlayListDao getPlaylistDao();

    KtvSongDaoBase getKtvDao();

    HistoryRecordDao getPlaylistCategoryDao();

    GiftVideoOperations getGiftDao();

    MvBaseDao getPlaylistExtraDao();

    /**
     * In DatabaseManager the listener receives the active uid and whether "-1.db" is current.
     */
    void setSwitchListener(BiConsumer<String, Boolean> biConsumer);

    void openUserDatabase(Context context,String uid,String userDbName);

    BaseUserDao<UserBean> getUserBeanDao();

    UserSetDao getUserConfigDao();
}
