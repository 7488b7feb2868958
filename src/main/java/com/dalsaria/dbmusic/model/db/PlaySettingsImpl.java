/*
 * Stores the current user's playback settings (play mode, background play, bit rate, screensaver
 * start time and type) in one row per user through the set DAO. Each setter calls loadCurrentSet,
 * which passes its callback either a new SetBean with an insert flag of true or a copy of the
 * stored row with false. The setter changes one field and then inserts or updates the row. Getters
 * read through getCurrentSet, which inserts a default row when the user has none. The
 * background-play choice is also cached in backgroundPlayFlag, and once set it overrides the
 * stored value in isBackgroundPlay.
 */
package com.dalsaria.dbmusic.model.db;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.dao.user.UserSetDao;
import com.dalsaria.dbmusic.model.db.pojo.SetBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import app.core2.AppCore;
import app.core2.UserHelper;

import callback2.BiConsumer;

/**
 * 播放设置实现
 *
 */

public class PlaySettingsImpl implements UserSettingsStore {
    /**
     * Every read and write here goes through this DAO, keyed by the current user's id from the app
     * core's user repository.
     */
    public UserSetDao setDao;

    public PlaySettingsImpl(UserSetDao setDao) {
        this.setDao = setDao;
    }

    /**
     * Null until setBackgroundPlay or setBackgroundPlayFlag runs, and while null isBackgroundPlay
     * asks UserHelper about the stored row; it lives only in memory.
     */
    public Boolean backgroundPlayFlag;

    /**
     * The id is copied as well as the values, so a bean built here refers to the existing row when
     * passed to updateSets.
     */
    public final SetBean toSetBean(UserAndSetMap userAndSet) {
        SetBean setBean = new SetBean();
        setBean.setId(userAndSet.getId());
        setBean.setPlayMode(userAndSet.getPlayMode());
        setBean.setUser_id(userAndSet.getUser_id());
        setBean.setBackgroundPlay(userAndSet.getBackgroundPlay());
        setBean.setBitRate(userAndSet.getBitRate());
        setBean.setScreensaverStartTime(userAndSet.getScreensaverStartTime());
        setBean.setScreensaverType(userAndSet.getScreensaverType());
        return setBean;
    }

    /**
     * Only the user id is filled in; every other field keeps the SetBean default, and those
     * defaults are what get stored when this bean is inserted.
     */
    public final SetBean createSetBean(UserBean user) {
        SetBean set = new SetBean();
        set.setUser_id(user.getId());
        return set;
    }

    /**
     * 读取当前用户的设置，没有记录时回调 true 和新建的设置
     */
    public final void loadCurrentSet(BiConsumer<Boolean, SetBean> callback) {
        // The callback runs on the calling thread before this method returns, so each setter's DAO
        // write is done by the time the setter returns.
        UserBean user = AppCore.getInstance().getUserRepository().getCurrentUser();
        UserAndSetMap userAndSetMap = setDao.findUserAndSetMap(user.getId());
        // No row for this user yet: the new bean goes out with TRUE so the caller inserts it
        // instead of updating a row that does not exist.
        if (userAndSetMap == null) {
            SetBean set = createSetBean(user);
            callback.accept(Boolean.TRUE, set);
        } else {
            SetBean set = toSetBean(userAndSetMap);
            callback.accept(Boolean.FALSE, set);
        }
    }

    @Override
    public void setPlayMode(final int playMode) {
        // Read-modify-write: only the play mode changes, and the other fields keep their stored
        // values, or the defaults for a new row.
        loadCurrentSet(new BiConsumer<Boolean, SetBean>() {
            @Override
            public void accept(Boolean isInsert, SetBean set) {
                set.setPlayMode(playMode);
                // Unboxing is safe here because loadCurrentSet only ever passes Boolean.TRUE or
                // Boolean.FALSE, so this test matches the Boolean.TRUE.equals form in the other
                // setters.
                if (isInsert) {
                    setDao.insertSet(set);
                } else {
                    setDao.updateSets(set);
                }
            }
        });
    }

    @Override
    public void setBackgroundPlay(final int flag) {
        // Only 1 turns the cached flag on, so 0 or 2 both cache false, while the raw flag value is
        // what gets stored in the row.
        if (flag == 1) {
            backgroundPlayFlag = true;
        } else {
            backgroundPlayFlag = false;
        }
        loadCurrentSet(new BiConsumer<Boolean, SetBean>() {
            @Override
            public void accept(Boolean isInsert, SetBean set) {
                set.setBackgroundPlay(flag);
                if (isInsert) {
                    setDao.insertSet(set);
                } else {
                    setDao.updateSets(set);
                }
            }
        });
    }

    @Override
    public void setScreensaverStartTime(final int isScreensaverStartTime) {
        loadCurrentSet(new BiConsumer<Boolean, SetBean>() {
            @Override
            public void accept(Boolean isInsert, SetBean set) {
                set.setScreensaverStartTime(isScreensaverStartTime);
                if (Boolean.TRUE.equals(isInsert)) {
                    setDao.insertSet(set);
                } else {
                    setDao.updateSets(set);
                }
            }
        });
    }

    @Override
    public void setBackgroundPlayFlag(boolean flag) {
        // Changes the in-memory cache only; nothing reaches the DAO, so the stored row keeps its
        // old value and only isBackgroundPlay sees the change.
        this.backgroundPlayFlag = flag;
    }

    @Override
    public void setScreensaverType(final int type) {
        // The DAO write finishes inside this call first, and the same type is then also saved as a
        // string to the app settings below.
        loadCurrentSet(new BiConsumer<Boolean, SetBean>() {
            @Override
            public void accept(Boolean isInsert, SetBean set) {
                set.setScreensaverType(type);
                if (Boolean.TRUE.equals(isInsert)) {
                    setDao.insertSet(set);
                } else {
                    setDao.updateSets(set);
                }
            }
        });
        //同值设置到本地
        AppCore.getInstance().getSettings().saveScreensaverType(String.valueOf(type));
    }

    @Override
    public void setBitRate(final int bitRate) {
        loadCurrentSet(new BiConsumer<Boolean, SetBean>() {
            @Override
            public void accept(Boolean isInsert, SetBean set) {
                set.setBitRate(bitRate);
                if (Boolean.TRUE.equals(isInsert)) {
                    setDao.insertSet(set);
                } else {
                    setDao.updateSets(set);
                }
            }
        });
    }

    @Override
    public int getScreensaverType2() {
        // Each getter queries the DAO afresh through getCurrentSet, which never returns null
        // because it creates the row when it is missing.
        return getCurrentSet().getScreensaverType();
    }

    @Override
    public int getScreensaverStartTime2() {
        return getCurrentSet().getScreensaverStartTime();
    }

    @Override
    public int getPlayMode() {
        return getCurrentSet().getPlayMode();
    }

    @Override
    public int getBitRate2() {
        return getCurrentSet().getBitRate();
    }

    /**
     * Nothing stores a download switch for the user yet, so downloads stay off.
     */
    @Override
    public int getDownloadState() {
        return 0;
    }

    @Override
    public boolean isBackgroundPlay() {
        // A cached flag always wins once it has been set; until then the answer comes from
        // UserHelper reading the stored row.
        if (backgroundPlayFlag == null) {
            return UserHelper.isBackgroundPlay(getCurrentSet());
        } else {
            return backgroundPlayFlag;
        }
    }

    @Override
    public void init() {
        // Makes sure the current user has a settings row, inserting one with defaults if needed;
        // unlike getCurrentSet it returns nothing.
        UserBean user = AppCore.getInstance().getUserRepository().getCurrentUser();
        UserAndSetMap userAndSetMap = setDao.findUserAndSetMap(user.getId());
        if (userAndSetMap == null) {
            SetBean set = createSetBean(user);
            setDao.insertSet(set);
        }
    }

    @Override
    public UserAndSetMap getCurrentSet() {
        UserBean currentUser = AppCore.getInstance().getUserRepository()
                .getCurrentUser();
        UserAndSetMap result = setDao.findUserAndSetMap(currentUser.getId());
        XLog.e("taoqx requestCurrentSetData ");
        // When no row exists, a default row is inserted and a detached UserAndSetMap is filled
        // from the same bean, so the caller gets the defaults without querying again.
        if (result == null) {
            SetBean set = createSetBean(currentUser);
            setDao.insertSet(set);
            result = new UserAndSetMap();
            result.setPlayMode(set.getPlayMode());
            result.setUser_id(set.getUser_id());
            result.setBackgroundPlay(set.getBackgroundPlay());
            result.setBitRate(set.getBitRate());
            result.setScreensaverStartTime(set.getScreensaverStartTime());
            result.setScreensaverType(set.getScreensaverType());
            XLog.e("taoqx setScreensaverType " + set.getScreensaverType());
            return result;
        } else {
            return result;
        }
    }

    /**
     * The type the current play list was saved with in the play list manager.
     */
    @Override
    public int getPlayListType() {
        return AppCore.getInstance().getPlaybackController().getPlayListType();
    }

    /**
     * The id is the first field of the current play list's saved data, e.g.
     * "123&&&&&&&&&&&&&&&&&&&&&2&&&&&&&&&&&&&&&&&&&&&5" gives 123. No data or a non-numeric first
     * field (search words, empty ids) gives 0.
     */
    @Override
    public int getPlayListId() {
        String playListData = AppCore.getInstance().getPlaybackController().getPlayListData();
        // Null or empty play list data returns 0 before any split is tried.
        if (TextUtils.isEmpty(playListData)) {
            return 0;
        }
        // split takes a regex, but '&' has no special meaning in one, so the run of ampersands is
        // matched literally; with no separator at all the whole string is strings[0], e.g. "7"
        // gives 7.
        String[] strings = playListData.split("&&&&&&&&&&&&&&&&&&&&&");
        try {
            return Integer.parseInt(strings[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
