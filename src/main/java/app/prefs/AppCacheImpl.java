/*
 * Persists app settings, collection lists, play-style choices, ad payloads and short-lived cached
 * values through the injected CacheStore. Each value sits under a fixed string key or under a
 * prefix joined with an id such as a user, device, scene, source or URL. The JSON-backed setting
 * info, VIP setting and player, ElsaRex and scene details are memoized in fields on the first
 * successful read, and their setters write the field and the stored JSON together. The five
 * collection lists are parsed lazily from comma-joined strings, edited in memory and written back
 * whole after every change. Entries saved through putCachedValue or putCache are listed in a
 * "cache-key" index so that clearAllCaches can remove them together with their companion keys.
 */
package app.prefs;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.play_style.ElsaRexDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayerDetailData;
import com.dalsaria.dbmusic.model.http.entity.play_style.SceneDetailData;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.BackupDataInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.MvStateInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.VipSettingResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import config.ConfigManager;

import app.core2.AppCore;
import app.core2.DeviceInfo2;

import app.player.PlayerConstants;

import app.util2.DeviceInfo3;

import util.collection.CollectionUtils;

/**
 * 清除或存放缓存
 */
public class AppCacheImpl implements SettingsStore {

    /**
     * Prefix for the log line in isScoreRecordOn; the text is not the class name, so a log search
     * by class name will not find it.
     */
    public static final String TAG = "CacheInterfaceImpl";


    /**
     * Storage key for the current user id; getUserId reads it, and setSquareOperated and
     * isSquareOperated build their per-user key from that result.
     */
    public static final String USER_ID_KEY = "USER_ID";

    /**
     * Keys for ad payloads stored as plain strings; each has matching get, set and clear methods
     * further down.
     */
    public static final String AD_AFTER_START_APP_KEY = "global_ad_after_start_app";
    public static final String AD_AFTER_LOGIN_KEY = "global_ad_after_login";

    /**
     * Memoized parsed objects. Each getter returns its field without rereading storage once the
     * field is non-null, and each setter overwrites both the field and the stored JSON. Writing
     * one of these JSON keys by any other path therefore leaves an older object here until the
     * matching setter runs.
     */
    public SettingInfoResponse.SettingInfoBean settingInfo;
    public VipSettingResponse vipSetting;
    public PlayerDetailData playerDetail;
    public ElsaRexDetailData elsaRexDetail;
    public SceneDetailData sceneDetail;

    /**
     * One java.util.Observable per key, created on the first addObserver for that key; entries are
     * never taken out of the map, not even when their last observer is deleted.
     */
    public Map<String, Observable> observers = new HashMap<>();
    /**
     * In-memory copies of the comma-joined collection strings. They start null, are filled by the
     * getCollect* methods or the setCollect* methods, and stay null when nothing is stored and no
     * list was built earlier.
     */
    public List<String> collectSingers;
    public List<String> collectPlaylists;
    public List<String> collectMvs;
    public List<String> collectAlbums;
    public List<String> collectAccounts;

    /**
     * Backing key-value store; every read and write below goes through it, and getCompressScale is
     * the only method that checks it for null.
     */
    public CacheStore cache;

    /**
     * Only keeps the accessor; nothing is read from storage until a getter runs, so every memoized
     * field and collection list starts null.
     */
    public AppCacheImpl(CacheStore cacheAccessor) {
        this.cache = cacheAccessor;
    }

    /**
     * Serialized with GsonProvider.getGson(), the instance getBackupInfo parses with. Nothing is
     * memoized, so each getBackupInfo call reparses this JSON.
     */
    @Override
    public void saveBackupInfo(BackupDataInfoResponse.BackupBean backupBean) {
        String json = GsonProvider.getGson().toJson(backupBean);
        cache.putString("backup_info", json);
    }

    @Override
    public void clearCacheKey(String key) {
        // An empty key is ignored, so the blank first entry that clearAllCaches gets from the
        // cache-key index removes nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removes the value and all three companions: -time and -current_time come from putCache,
        // -day from putCachedValue. All are removed whichever writer stored the key.
        cache.remove(key);
        cache.remove(key + "-time");
        cache.remove(key + "-current_time");
        cache.remove(key + "-day");
    }

    /**
     * Entries are stored as albumId:albumPosition, so the same album at another position is a
     * separate entry; album 7 at position 3 becomes 7:3. Only albumId must be non-empty, so an
     * empty position yields 7: instead. Adding does not check for an existing equal entry, and
     * removing drops only the first equal one.
     */
    @Override
    public void setAlbumCollected(String albumId, String albumPosition, boolean isCollect) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        // Loads the persisted list before editing so the write-back below keeps entries saved in
        // an earlier run; getCollectAlbums can still return null when nothing is stored.
        if (null == collectAlbums) {
            collectAlbums = getCollectAlbums();
        }
        String albumIdWithPosition = albumId + ":" + albumPosition;
        if (isCollect) {
            // Needed because getCollectAlbums returns null when storage is empty and no list was
            // built before.
            if (null == collectAlbums) {
                collectAlbums = new ArrayList<>();
            }
            collectAlbums.add(albumIdWithPosition);
        } else {
            if (!CollectionUtils.isEmpty(collectAlbums)) {
                collectAlbums.remove(albumIdWithPosition);
            }
        }

        // The whole list is rewritten after each change with a comma after every entry, so [7:3,
        // 9:1] is stored as "7:3,9:1,"; String.split drops the trailing empty piece when the
        // string is read back.
        if (!CollectionUtils.isEmpty(collectAlbums)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : collectAlbums) {
                stringBuilder.append(str).append(",");
            }
            cache.putString("userCollectAlbum", stringBuilder.toString());
        } else {
            // An emptied list is stored as an empty string rather than removed; getCollectAlbums
            // treats that the same as a missing key.
            cache.putString("userCollectAlbum", "");
        }
    }

    /**
     * Pairs with putCachedValue, which stamps key-day with the save time in milliseconds. The
     * value is returned only when formatDay gives the same year-month-day text for that stamp and
     * for now, using the default Calendar time zone. A value saved shortly before local midnight
     * is gone a few minutes later.
     */
    @Override
    public String getValueIfToday(String key) {
        String value = cache.getString(key, "");
        String expireKey = key + "-day";
        //当天有缓存数据的话直接返回数据
        if (TextUtils.isEmpty(value)) {
            // With no value left, the day stamp is dropped as well so the pair stays consistent.
            cache.remove(expireKey);
            return "";
        }
        long userCacheTime = cache.getLongValue(expireKey);
        long currentTime = System.currentTimeMillis();
        // Both sides go through formatDay, so only the calendar day counts and the hour of saving
        // does not matter.
        if (!TextUtils.equals(formatDay(key, userCacheTime), formatDay(key, currentTime))) {
            //如不是同一天，则清除缓存
            cache.remove(key);
            cache.remove(expireKey);
            return "";
        }
        return value;
    }

    /**
     * A missing menu yields a new response with code 0 instead of null, so callers can read the
     * code without a null check. Unlike the detail getters, this parse has no try/catch, so
     * malformed stored JSON surfaces as a Gson exception. It uses getPlainGson, the same instance
     * setMainMenu writes with.
     */
    @Override
    public MainMenuHttpResponse getMainMenu() {
        String json = cache.getStringValue("main_menu");
        if (TextUtils.isEmpty(json)) {
            MainMenuHttpResponse mainMenuHttpResponse = new MainMenuHttpResponse();
            mainMenuHttpResponse.setCode(0);
            return mainMenuHttpResponse;
        }
        return GsonProvider.getPlainGson().fromJson(json, MainMenuHttpResponse.class);
    }

    /**
     * Until setEditPriority has stored edit_priority, the server-provided SettingInfoBean decides
     * through isPlayMv. Once the priority has been edited, or when no setting info is available,
     * the result is whether play_mode_view equals mv_priority. Both values are read through
     * AppCore's settings object rather than through this instance's fields.
     */
    @Override
    public boolean isMvPriorityPlayMode() {
        String playModeView;
        playModeView = AppCore.getInstance().getSettings().getPlayModeView();
        if (!isEditPriority()) {
            //用户点击过以后就显示之前选择的内容，否则显示后台接口返回的
            SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getSettings().getSettingInfo();
            if (settingInfo != null) {
                return settingInfo.isPlayMv();
            }
        }

        return TextUtils.equals(playModeView, "mv_priority");
    }

    /**
     * With nothing stored, the mode is on unless ConfigManager marks it off by default; once
     * setKtvPlayMode writes a value, that value wins.
     */
    @Override
    public boolean isKtvPlayMode() {
        boolean defaultValue = !ConfigManager.getInstance().isKtvPlayModeOffByDefault();
        return cache.getBoolean("ktv_play_mode", defaultValue);
    }

    /**
     * The key is viper_effect followed by the current user's id, so each user keeps a separate
     * value. getCurrentUser must return a user, because its id is read without a null check.
     */
    @Override
    public void setViperEffect(int viperEffect) {

        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        cache.putInt("viper_effect" + userBean.getId(), viperEffect);

    }

    /**
     * Same flow as setAlbumCollected, but the singer id is stored as given, without a position
     * suffix. The full list is written back to userCollectSinger after each change, and no version
     * counter is raised.
     */
    @Override
    public void setSingerCollected(String singerId, boolean isCollect) {

        if (TextUtils.isEmpty(singerId)) {
            return;
        }

        // Loads the persisted list first, so adding one singer keeps the singers saved earlier.
        if (null == collectSingers) {
            collectSingers = getCollectSingers();
        }
        if (isCollect) {
            if (null == collectSingers) {
                collectSingers = new ArrayList<>();
            }
            collectSingers.add(singerId);
        } else {
            if (!CollectionUtils.isEmpty(collectSingers)) {
                collectSingers.remove(singerId);
            }
        }

        if (!CollectionUtils.isEmpty(collectSingers)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : collectSingers) {
                stringBuilder.append(str).append(",");
            }
            cache.putString("userCollectSinger", stringBuilder.toString());
        } else {
            cache.putString("userCollectSinger", "");
        }
    }

    /**
     * Returns the memoized object when there is one. Otherwise it parses
     * default_player_detail_info and keeps the result. It returns null when nothing is stored or
     * parsing throws, and in both cases the field stays null, so the next call tries storage
     * again.
     */
    @Override
    public PlayerDetailData getPlayerDetail() {
        try {
            if (playerDetail != null) {
                return playerDetail;
            }
            String json = cache.getString("default_player_detail_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return playerDetail = GsonProvider.getGson().fromJson(json, PlayerDetailData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * When ConfigManager disallows switching players, the stored choice is ignored and
     * PlayerConstants.CURRENT_INDEX is returned. Otherwise the value written by setVideoDecoder is
     * used, with CURRENT_INDEX as the default when none was saved.
     */
    @Override
    public int getVideoDecoder() {
        if (!ConfigManager.getInstance().canSwitchPlayer()) {
            return PlayerConstants.CURRENT_INDEX;
        }
        int currentIndex;
        DeviceInfo3.is8N01Device();

        currentIndex = PlayerConstants.CURRENT_INDEX;

        return cache.getInt("video_decoder", currentIndex);
    }

    /**
     * A non-empty in-memory list is returned without touching storage, so only the setters and
     * set*Collected methods keep list and storage in step. Otherwise the comma-joined string is
     * split into a new list; "a:1,b:2," yields [a:1, b:2] because trailing empty strings are
     * dropped. With nothing stored, an existing list is cleared and returned, and null is returned
     * if no list was ever built.
     */
    @Override
    public List<String> getCollectPlaylists() {

        if (!CollectionUtils.isEmpty(collectPlaylists)) {
            return collectPlaylists;
        }

        String userCollectPlaylist = cache.getString("userCollectPlaylist", "");

        if (!TextUtils.isEmpty(userCollectPlaylist)) {
            String[] items = userCollectPlaylist.split(",");
            collectPlaylists = new ArrayList<>(items.length);
            Collections.addAll(collectPlaylists, items);
        } else if (null != collectPlaylists) {
            collectPlaylists.clear();
        }

        return collectPlaylists;
    }

    /**
     * Same parse-and-memoize rule as getCollectPlaylists, applied to userCollectAcc.
     */
    @Override
    public List<String> getCollectAccounts() {
        if (!CollectionUtils.isEmpty(collectAccounts)) {
            return collectAccounts;
        }

        String userCollectAcc = cache.getString("userCollectAcc", "");

        if (!TextUtils.isEmpty(userCollectAcc)) {
            String[] accountArray = userCollectAcc.split(",");
            collectAccounts = new ArrayList<>(accountArray.length);
            Collections.addAll(collectAccounts, accountArray);
        } else if (null != collectAccounts) {
            collectAccounts.clear();
        }

        return collectAccounts;
    }

    /**
     * Activation is stored per device id, so a flag written for one id from DeviceInfo2 is not
     * seen when another id is reported; false when nothing is stored.
     */
    @Override
    public boolean isActivated() {
        String deviceId = DeviceInfo2.getInstance().getDeviceId();
        return cache.getBoolean("activation_info" + deviceId, false);
    }

    /**
     * Same rule as getCollectPlaylists for userCollectAlbum; entries keep their id:position form.
     */
    @Override
    public List<String> getCollectAlbums() {
        if (!CollectionUtils.isEmpty(collectAlbums)) {
            return collectAlbums;
        }

        String userCollectAlbum = cache.getString("userCollectAlbum", "");

        if (!TextUtils.isEmpty(userCollectAlbum)) {
            String[] albums = userCollectAlbum.split(",");
            collectAlbums = new ArrayList<>(albums.length);
            Collections.addAll(collectAlbums, albums);
        } else if (null != collectAlbums) {
            collectAlbums.clear();
        }

        return collectAlbums;
    }

    /**
     * Replaces both the stored string and the in-memory list from one comma-joined string. The new
     * list is a separate copy, so later setAccountCollected calls rewrite userCollectAcc from the
     * list, not from this string. An empty string clears an existing list but leaves a null list
     * null.
     */
    @Override
    public void setCollectAccounts(String collectAccounts) {
        cache.putString("userCollectAcc", collectAccounts);
        if (!TextUtils.isEmpty(collectAccounts)) {
            String[] accountArray = collectAccounts.split(",");
            this.collectAccounts = new ArrayList<>(accountArray.length);
            Collections.addAll(this.collectAccounts, accountArray);
        } else if (null != this.collectAccounts) {
            this.collectAccounts.clear();
        }
    }

    /**
     * Pairs with recordPermissionTime, which stores epoch seconds as text under cache- plus the
     * tag. A missing entry defaults to 0, so the elapsed time spans the whole epoch and the result
     * is false. The check passes while under 172800 seconds (two days) have gone by: a record at
     * 1000000 checked at 1100000 leaves 100000, so true. Text that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    @Override
    public boolean isPermissionCacheValid(String key) {
        String content = cache.getString("cache-" + key, "0");
        //秒
        long nowTime = System.currentTimeMillis() / 1000;
        long startTime = Long.parseLong(content);

        long userTime = nowTime - startTime;
        //秒
        long l2 = 2 * 24 * 60 * 60;

        return userTime < l2;
    }

    /**
     * Sets the field and default_lyric_show_detail_info together, so getElsaRexDetail and
     * getElsaRexTemplateId see the new detail at once.
     */
    @Override
    public void setElsaRexDetail(ElsaRexDetailData elsaRexDetailData) {
        this.elsaRexDetail = elsaRexDetailData;
        String json = GsonProvider.getGson().toJson(elsaRexDetailData);
        cache.putString("default_lyric_show_detail_info", json);
    }


    /**
     * Only a stored value of exactly 4 for the current user is reset to 0; any other value, or a
     * missing one, is left as it is. Like the other viper methods, it needs a non-null current
     * user.
     */
    @Override
    public void resetViperEffectIfFour() {

        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        int viperEffect = cache.getInt("viper_effect" + userBean.getId(), 0);
        if (viperEffect == 4) {
            cache.putInt("viper_effect" + userBean.getId(), 0);
        }
    }

    /**
     * Unlike isMvPriorityPlayMode, it ignores the server setting and the edit_priority flag and
     * checks only play_mode_view.
     */
    @Override
    public boolean isMvPriority() {

        return TextUtils.equals(AppCore.getInstance().getSettings().getPlayModeView(), "mv_priority");
    }

    /**
     * Same replace-all rule as setCollectAccounts, applied to userCollectPlaylist. Unlike
     * setPlaylistCollected, it leaves collectPlaylistVersion unchanged.
     */
    @Override
    public void setCollectPlaylists(String collectPlaylists) {
        cache.putString("userCollectPlaylist", collectPlaylists);
        if (!TextUtils.isEmpty(collectPlaylists)) {
            String[] items = collectPlaylists.split(",");
            this.collectPlaylists = new ArrayList<>(items.length);
            Collections.addAll(this.collectPlaylists, items);
        } else if (null != this.collectPlaylists) {
            this.collectPlaylists.clear();
        }
    }

    /**
     * 存放缓存数据，并记录保存的日期
     *
     * @param key   缓存的key
     * @param value 缓存的数据
     */
    @Override
    public void putCachedValue(String key, String value) {
        // A value saved here is meant to be read back with getValueIfToday, which keeps it only
        // for the rest of the same calendar day; an empty key stores and indexes nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //记录缓存的key
        recordCacheKey(key);
        cache.putString(key, value);
        //记录在哪天保存的数据
        cache.putLong(key + "-day", System.currentTimeMillis());
    }

    /**
     * Caches the parsed value in elsaRexDetail, following the same rules as getSettingInfo.
     */
    @Override
    public ElsaRexDetailData getElsaRexDetail() {
        try {
            if (elsaRexDetail != null) {
                return elsaRexDetail;
            }
            String json = cache.getString("default_lyric_show_detail_info", "");
            if (TextUtils.isEmpty(json)) {
                // As in the other detail getters, an empty entry leaves the field null, so the
                // next call reads storage again.
                return null;
            } else {
                return elsaRexDetail = GsonProvider.getGson().fromJson(json, ElsaRexDetailData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns, in this order of precedence, the id saved by setSelectedSceneListId, then the scene
     * default from the setting info's play style defaults, then "0". getSettingInfo can run up to
     * three times here, but after its first successful parse it returns the memoized bean.
     */
    @Override
    public String getSelectedSceneId() {

        String defaultSceneId = String.valueOf(0);

        if (getSettingInfo() != null && getSettingInfo().getPlayStyleDefaultInfo() != null) {
            defaultSceneId = getSettingInfo().getPlayStyleDefaultInfo().getSceneDefaultId();
        }

        String selectSceneListId = cache.getStringValue("selectSceneListId");

        if (!TextUtils.isEmpty(selectSceneListId)) {
            return selectSceneListId;
        }

        return defaultSceneId;
    }

    /**
     * 清除掉记录过的缓存数据
     */
    @Override
    public void clearAllCaches() {
        // The index holds keys joined by seven ampersands with a leading separator, e.g.
        // "&&&&&&&a&&&&&&&b", which splits into ["", a, b]; clearCacheKey ignores the empty first
        // piece. Each listed key loses its value and its -time, -current_time and -day companions.
        // The memoized fields and collection lists are not touched.
        String cacheKey = cache.getString("cache-key", "");

        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        String[] cacheKeyArray = cacheKey.split("&&&&&&&");
        if (cacheKeyArray.length > 0) {
            for (int i = 0; i < cacheKeyArray.length; i++) {
                clearCacheKey(cacheKeyArray[i]);
                XLog.i("清除缓存 数据values--->" + cacheKeyArray[i]);
            }
        }
        // The index itself is removed last, so keys saved afterwards start a fresh index.
        cache.remove("cache-key");
    }

    /**
     * Same rule as getCollectPlaylists for userCollectMv.
     */
    @Override
    public List<String> getCollectMvs() {

        if (!CollectionUtils.isEmpty(collectMvs)) {
            return collectMvs;
        }

        String userCollectMv = cache.getString("userCollectMv", "");

        if (!TextUtils.isEmpty(userCollectMv)) {
            String[] mvs = userCollectMv.split(",");
            collectMvs = new ArrayList<>(mvs.length);
            Collections.addAll(collectMvs, mvs);
        } else if (null != collectMvs) {
            collectMvs.clear();
        }

        return collectMvs;
    }

    /**
     * Never returns null. A missing entry, a parse error or a null result is replaced by a
     * DataBean with status 0, which is also written back so the next call parses it instead of
     * rebuilding it. Parse errors are swallowed here, and getPlainGson matches what setMvState
     * writes with.
     */
    @Override
    public MvStateInfoResponse.DataBean getMvState() {
        String string = cache.getString("mv_state_info", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                MvStateInfoResponse.DataBean dataBean = GsonProvider.getPlainGson().fromJson(string, MvStateInfoResponse.DataBean.class);
                if (null != dataBean) {
                    return dataBean;
                }
            } catch (Exception ignored) {
            }
        }
        MvStateInfoResponse.DataBean mvStateData = createEmptyMvState();
        setMvState(mvStateData);
        return mvStateData;
    }

    /**
     * Unknown keys are ignored; the Observable stays in the map after its last observer is
     * removed.
     */
    @Override
    public void removeObserver(String key, Observer observer) {
        Observable observable = observers.get(key);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * An id saved with setElsaRexTemplateId takes precedence. Otherwise the detail id of the
     * memoized or stored ElsaRex detail is used, or "" when there is no detail. getElsaRexDetail
     * runs first even when the override wins, so it can parse stored JSON regardless.
     */
    @Override
    public String getElsaRexTemplateId() {
        ElsaRexDetailData elsaRexDetail = getElsaRexDetail();
        String elsaRexDetailId = "";

        if (elsaRexDetail != null) {
            elsaRexDetailId = elsaRexDetail.getDetailId();
        }
        String playStyleElsaRexTemplateId = cache.getStringValue("playStyleElsaRexTemplateId");

        if (!TextUtils.isEmpty(playStyleElsaRexTemplateId)) {

            return playStyleElsaRexTemplateId;
        }
        return elsaRexDetailId;
    }

    /**
     * Same update-and-rewrite flow as setSingerCollected, applied to MV ids in userCollectMv.
     * Every call, whether adding or removing, also raises collectMvVersion by one, e.g. from 5 to
     * 6, so readers comparing versions can see a change. The version rises even when the removed
     * id was not in the list.
     */
    @Override
    public void setMvCollected(String mvId, boolean isCollect) {
        if (TextUtils.isEmpty(mvId)) {
            return;
        }

        if (null == collectMvs) {
            collectMvs = getCollectMvs();
        }

        if (isCollect) {
            if (null == collectMvs) {
                collectMvs = new ArrayList<>();
            }
            collectMvs.add(mvId);
        } else {
            if (!CollectionUtils.isEmpty(collectMvs)) {
                collectMvs.remove(mvId);
            }
        }

        if (!CollectionUtils.isEmpty(collectMvs)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : collectMvs) {
                stringBuilder.append(str).append(",");
            }

            cache.putString("userCollectMv", stringBuilder.toString());
        } else {
            cache.putString("userCollectMv", "");
        }

        setCollectMvVersion(getCollectMvVersion() + 1);
    }

    /**
     * Returns 0 both when the store is null and when setCompressScale has saved nothing.
     */
    @Override
    public long getCompressScale() {
        long scale = 0L;
        if (cache != null) {
            scale = cache.getLong("saveCompressScale", 0L);
        }
        return scale;
    }

    /**
     * Keyed by the current device id, the same key isActivated reads.
     */
    @Override
    public void setActivated(boolean isActivation) {
        String deviceId = DeviceInfo2.getInstance().getDeviceId();
        cache.putBoolean("activation_info" + deviceId, isActivation);
    }

    /**
     * Same memoize-on-success rule as getPlayerDetail, applied to default_scene_detail_info.
     */
    @Override
    public SceneDetailData getSceneDetail() {
        try {
            if (sceneDetail != null) {
                return sceneDetail;
            }
            String json = cache.getString("default_scene_detail_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return sceneDetail = GsonProvider.getGson().fromJson(json, SceneDetailData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setClientIp(String clientIp) {
        if (TextUtils.isEmpty(clientIp)) {
            return;
        }
        cache.putString("client_ip", clientIp);
    }

    /**
     * Without a value from setScoreState, ConfigManager.isOpenRecord supplies the default; the
     * result is logged on every call.
     */
    @Override
    public boolean isScoreRecordOn() {

        boolean scoreState = cache.getBoolean("saveScoreState", ConfigManager.getInstance().isOpenRecord());

        XLog.i(TAG + ":saveScoreState=" + scoreState);

        return scoreState;
    }

    /**
     * Parses global_info once and memoizes it. clearSettingInfo removes only the stored JSON, so a
     * bean already held in settingInfo keeps being returned until setSettingInfo replaces it.
     * Parse failures print a stack trace and return null, leaving the field null.
     */
    @Override
    public SettingInfoResponse.SettingInfoBean getSettingInfo() {
        try {
            if (settingInfo != null) {
                return settingInfo;
            }
            String json = cache.getString("global_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return settingInfo = GsonProvider.getGson().fromJson(json, SettingInfoResponse.SettingInfoBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same precedence as getSelectedSceneId: the id from setSelectedElsaRexListId, then the
     * ElsaRex default from the setting info, then "0".
     */
    @Override
    public String getElsaRexId() {

        String defaultElsaRex = String.valueOf(0);

        if (getSettingInfo() != null && getSettingInfo().getPlayStyleDefaultInfo() != null) {
            defaultElsaRex = getSettingInfo().getPlayStyleDefaultInfo().getElsaRexDefaultId();
        }

        String selectElsaRexListId = cache.getStringValue("selectElsaRexListId");
        if (!TextUtils.isEmpty(selectElsaRexListId)) {
            return selectElsaRexListId;
        }

        return defaultElsaRex;
    }

    /**
     * Same replace-all rule as setCollectAccounts, applied to userCollectSinger.
     */
    @Override
    public void setCollectSingers(String collectSingers) {
        cache.putString("userCollectSinger", collectSingers);
        if (!TextUtils.isEmpty(collectSingers)) {
            String[] items = collectSingers.split(",");
            this.collectSingers = new ArrayList<>(items.length);
            Collections.addAll(this.collectSingers, items);
        } else if (null != this.collectSingers) {
            this.collectSingers.clear();
        }
    }

    /**
     * Per-user value for the current user, 0 when none is stored; like the setter, it needs a
     * non-null current user.
     */
    @Override
    public int getViperEffect() {
        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        return cache.getInt("viper_effect" + userBean.getId(), 0);
    }

    /**
     * Same parse-and-memoize rule as getCollectPlaylists, applied to userCollectSinger.
     */
    @Override
    public List<String> getCollectSingers() {
        if (!CollectionUtils.isEmpty(collectSingers)) {
            return collectSingers;
        }

        String userCollectSinger = cache.getString("userCollectSinger", "");

        if (!TextUtils.isEmpty(userCollectSinger)) {
            String[] singers = userCollectSinger.split(",");
            collectSingers = new ArrayList<>(singers.length);
            Collections.addAll(collectSingers, singers);
        } else if (null != collectSingers) {
            collectSingers.clear();
        }

        return collectSingers;
    }

    /**
     * Same precedence as getSelectedSceneId, using the id from setSelectedPlayerListId and then
     * the player default id from the setting info.
     */
    @Override
    public String getPlayerId() {


        String defaultPlayerId = String.valueOf(0);


        if (getSettingInfo() != null && getSettingInfo().getPlayStyleDefaultInfo() != null) {
            defaultPlayerId = getSettingInfo().getPlayStyleDefaultInfo().getPlayerDefaultId();

        }

        String selectPlayerListId = cache.getStringValue("selectPlayerListId");

        if (!TextUtils.isEmpty(selectPlayerListId)) {
            return selectPlayerListId;
        }

        return defaultPlayerId;
    }

    /**
     * The Observable is created lazily per key and put back into the map on each call.
     * java.util.Observable ignores an observer already registered, so adding the same one twice
     * keeps a single registration.
     */
    @Override
    public void addObserver(String key, Observer observer) {
        Observable observable = observers.get(key);
        if (observable == null) {
            observable = new Observable();
        }
        observable.addObserver(observer);
        observers.put(key, observable);
    }

    /**
     * Updates the field and default_player_detail_info together; getStylePlayerId takes its
     * fallback from this detail.
     */
    @Override
    public void setPlayerDetail(PlayerDetailData playerDetailData) {
        this.playerDetail = playerDetailData;
        String json = GsonProvider.getGson().toJson(playerDetailData);
        cache.putString("default_player_detail_info", json);
    }

    /**
     * Same memoize rule as getSettingInfo, applied to vip_setting_info. clearVipSetting removes
     * the stored JSON but not a bean already held in vipSetting.
     */
    @Override
    public VipSettingResponse getVipSetting() {
        try {

            if (vipSetting != null) {
                return vipSetting;
            } else {
                String json = cache.getString("vip_setting_info", "");
                if (TextUtils.isEmpty(json)) {
                    return null;
                } else {
                    return vipSetting = GsonProvider.getGson().fromJson(json, VipSettingResponse.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the memoized bean and the stored JSON together, so getVipSetting returns this
     * object without parsing.
     */
    @Override
    public void setVipSetting(VipSettingResponse vipSetting) {
        this.vipSetting = vipSetting;
        String json = GsonProvider.getGson().toJson(vipSetting);
        cache.putString("vip_setting_info", json);
    }

    /**
     * Replace-all like setCollectAccounts; unlike setMvCollected, it leaves collectMvVersion
     * unchanged.
     */
    @Override
    public void setCollectMvs(String collectMvs) {
        cache.putString("userCollectMv", collectMvs);
        if (!TextUtils.isEmpty(collectMvs)) {
            String[] mvs = collectMvs.split(",");
            this.collectMvs = new ArrayList<>(mvs.length);
            Collections.addAll(this.collectMvs, mvs);
        } else if (null != this.collectMvs) {
            this.collectMvs.clear();
        }
    }

    /**
     * Same update-and-rewrite flow as setSingerCollected, storing the given id in userCollectAcc,
     * with no version counter raised.
     */
    @Override
    public void setAccountCollected(String singerId, boolean isCollect) {
        if (TextUtils.isEmpty(singerId)) {
            return;
        }
        if (null == collectAccounts) {
            collectAccounts = getCollectAccounts();
        }
        if (isCollect) {
            if (null == collectAccounts) {
                collectAccounts = new ArrayList<>();
            }
            collectAccounts.add(singerId);
        } else {
            if (!CollectionUtils.isEmpty(collectAccounts)) {
                collectAccounts.remove(singerId);
            }
        }

        if (!CollectionUtils.isEmpty(collectAccounts)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : collectAccounts) {
                stringBuilder.append(str).append(",");
            }
            cache.putString("userCollectAcc", stringBuilder.toString());
        } else {
            cache.putString("userCollectAcc", "");
        }
    }

    /**
     * Precedence: the value from setPlayStyleSceneDetailId, then the id of the memoized or stored
     * scene detail, then "".
     */
    @Override
    public String getSceneDetailId() {
        SceneDetailData sceneDetail = getSceneDetail();
        String sceneDetailId = "";

        if (sceneDetail != null) {
            sceneDetailId = sceneDetail.getDetailId();
        }
        String playStyleSceneDetailId = cache.getStringValue("playStyleSceneDetailId");


        if (!TextUtils.isEmpty(playStyleSceneDetailId)) {
            return playStyleSceneDetailId;
        }
        return sceneDetailId;
    }

    /**
     * Same replace-all rule as setCollectAccounts for userCollectAlbum; the string is expected in
     * the id:position form that setAlbumCollected writes.
     */
    @Override
    public void setCollectAlbums(String collectAlbums) {
        cache.putString("userCollectAlbum", collectAlbums);
        if (!TextUtils.isEmpty(collectAlbums)) {
            String[] albums = collectAlbums.split(",");
            this.collectAlbums = new ArrayList<>(albums.length);
            Collections.addAll(this.collectAlbums, albums);
        } else if (null != this.collectAlbums) {
            this.collectAlbums.clear();
        }
    }

    /**
     * Returns the id stored by setStylePlayerId. When none is stored, it falls back to the player
     * id of the current player detail, or to "0" when there is no detail.
     */
    @Override
    public String getStylePlayerId() {

        String defaultPlayerId = String.valueOf(0);

        PlayerDetailData playerDetail = getPlayerDetail();
        if (playerDetail != null) {
            defaultPlayerId = playerDetail.getPlayerId();
        }
        String playStylePlayerId = cache.getString("playStylePlayerId", String.valueOf(defaultPlayerId));

        return playStylePlayerId;
    }

    /**
     * When ConfigManager forbids switching players, the static PlayerConstants.MAX_VOLUME_LEVEL is
     * returned as it is. Otherwise a stored 0 counts as unset. On a Hi3751 chip the value becomes
     * 2 and is also written into PlayerConstants.MAX_VOLUME_LEVEL, which changes what the first
     * branch and any other reader of that field see. On other chips the static value is returned.
     * The fallback is never saved, so it is worked out again on each call.
     */
    @Override
    public int getPlayerSet() {
        if (!ConfigManager.getInstance().canSwitchPlayer()) {
            return PlayerConstants.MAX_VOLUME_LEVEL;
        }
        int set = cache.getIntValue("player_set");

        if (set == 0) {
            if (DeviceInfo3.isHi3751Chip()) {
                set = 2;
                PlayerConstants.MAX_VOLUME_LEVEL = set;
            } else {
                set = PlayerConstants.MAX_VOLUME_LEVEL;
            }
        }

        return set;
    }

    /**
     * Fallback used by getMvState; status 0 is the only field it sets.
     */
    public MvStateInfoResponse.DataBean createEmptyMvState() {
        MvStateInfoResponse.DataBean dataBean = new MvStateInfoResponse.DataBean();
        dataBean.setStatus(0);
        return dataBean;
    }

    /**
     * Not memoized: each call reparses backup_info and returns null when the entry is absent or
     * cannot be parsed.
     */
    @Override
    public BackupDataInfoResponse.BackupBean getBackupInfo() {
        try {
            String json = cache.getString("backup_info", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                return GsonProvider.getGson().fromJson(json, BackupDataInfoResponse.BackupBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends a key to the cache-key index with a seven-ampersand separator and skips keys already
     * listed. On an empty index, "" splits to [""], so the first key gives "&&&&&&&a"; adding b
     * then gives "&&&&&&&a&&&&&&&b". The check compares whole entries, so ab is still added when a
     * is listed.
     */
    public final void recordCacheKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String cacheKey = cache.getString("cache-key", "");
        String[] cacheKeyArray = cacheKey.split("&&&&&&&");
        List<String> keys = Arrays.asList(cacheKeyArray);
        //防止重复添加
        if (keys.contains(key)) {
            return;
        }
        // The separator is always prepended, which is why the stored index begins with an empty
        // piece when it is split.
        cacheKey = cacheKey.concat("&&&&&&&").concat(key);
        XLog.i("增加缓存 数据values--->" + cacheKey);
        cache.putString("cache-key", cacheKey);
    }

    @Override
    public boolean isVerificationSent(String phone) {
        String string = cache.getString("verificaiton_code" + phone, "");
        return TextUtils.isEmpty(string);
    }

    /**
     * Builds year-month-day from the default Calendar without zero padding. getValueIfToday only
     * compares two results for equality, so the missing padding does not affect it. The key serves
     * only the log line.
     */
    public final String formatDay(String key, long time) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;  // 注意月份从0开始计数
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String transformTimeStamp2Day = year + "-" + month + "-" + day;

        XLog.i("transformTimeStamp2Day = " + transformTimeStamp2Day + ",key = " + key);
        return transformTimeStamp2Day;
    }

    /**
     * Unlike setAlbumCollected, both id and position must be non-empty. Entries are id:position,
     * so playlist 5 at position 2 is stored as 5:2. After the list is rewritten,
     * collectPlaylistVersion rises by one on every call.
     */
    @Override
    public void setPlaylistCollected(String playlistId, String playlistPosition, boolean isCollect) {
        if (TextUtils.isEmpty(playlistId) || TextUtils.isEmpty(playlistPosition)) {
            return;
        }

        // Loads the persisted list first so the rewrite below keeps playlists saved in earlier
        // runs.
        if (null == collectPlaylists) {
            collectPlaylists = getCollectPlaylists();
        }
        String playlistIdWithPosition = playlistId + ":" + playlistPosition;
        if (isCollect) {
            if (null == collectPlaylists) {
                collectPlaylists = new ArrayList<>();
            }
            collectPlaylists.add(playlistIdWithPosition);
        } else {
            if (!CollectionUtils.isEmpty(collectPlaylists)) {
                collectPlaylists.remove(playlistIdWithPosition);
            }
        }

        if (!CollectionUtils.isEmpty(collectPlaylists)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : collectPlaylists) {
                stringBuilder.append(str).append(",");
            }
            cache.putString("userCollectPlaylist", stringBuilder.toString());
        } else {
            cache.putString("userCollectPlaylist", "");
        }

        setPlaylistVersion(getPlaylistVersion() + 1);
    }


    /**
     * Replaces the memoized bean and global_info together. Passing null clears the field, so the
     * next getSettingInfo goes back to storage.
     */
    @Override
    public void setSettingInfo(SettingInfoResponse.SettingInfoBean settingInfo) {
        this.settingInfo = settingInfo;

        String json = GsonProvider.getGson().toJson(settingInfo);
        cache.putString("global_info", json);
    }

    @Override
    public void setSceneDetail(SceneDetailData sceneDetail) {
        this.sceneDetail = sceneDetail;
        String json = GsonProvider.getGson().toJson(sceneDetail);
        cache.putString("default_scene_detail_info", json);
    }

    /**
     * Templates are stored per scene id under scene_template_ plus the id; "" means none was
     * saved.
     */
    @Override
    public String getSceneTemplateJson(String id) {
        return cache.getString("scene_template_" + id, "");
    }

    @Override
    public void setSceneTemplateJson(String id, String json) {
        cache.putString("scene_template_" + id, json);
    }

    @Override
    public void setStylePlayerId(String stylePlayerId) {
        cache.putString("playStylePlayerId", stylePlayerId);
    }

    /**
     * Per-source value written by saveKuGouProtocolInfo, falling back to the caller's default when
     * nothing is stored for that source.
     */
    @Override
    public String getKuGouProtocolInfo(String source, String kuGouProtocolInfoDefault) {

        return cache.getString("saveKuGouProtocolInfo-" + source, kuGouProtocolInfoDefault);
    }

    @Override
    public void setMvExitAd(String mvExitAd) {
        cache.putString("global_ad_mv_exit", mvExitAd);
    }

    @Override
    public boolean isKtvLyricSwitchOn() {
        return cache.getBoolean("getKtvLyricSwitch", true);
    }

    @Override
    public void setPlaylistVersion(int version) {
        cache.putInt("collectPlaylistVersion", version);
    }

    @Override
    public void setDefaultQuality(int ordinal) {
        cache.putInt("default_quality", ordinal);
    }

    @Override
    public void setMySettingRedTip(boolean isShow) {
        cache.putBoolean("mySettingRedTip", isShow);
    }

    @Override
    public boolean isMySettingRedTip() {
        return cache.getBoolean("mySettingRedTip", false);
    }

    @Override
    public boolean isSquareGuideShowed() {
        return cache.getBoolean("square_guide_showed", false);
    }

    /**
     * The key is built from source alone and the type argument is not part of it, so saves with
     * different types for one source overwrite each other.
     */
    @Override
    public void saveKuGouProtocolInfo(String source, int type, String lyrics) {
        cache.putString("saveKuGouProtocolInfo-" + source, lyrics);
    }

    /**
     * Lyrics are keyed by their URL; getLyrics reads the same key through getStringValue.
     */
    @Override
    public void saveLyrics(String url, String lyrics) {
        cache.putString("lyrics---->" + url, lyrics);
    }

    @Override
    public String getLoginBg() {

        return cache.getString("login_bg", "");
    }

    @Override
    public void clearGlobalAdAfterStart() {
        cache.remove(AD_AFTER_START_APP_KEY);
    }

    @Override
    public void setMyCollectRedTip(boolean isShow) {
        cache.putBoolean("myCollectRedTip", isShow);
    }

    @Override
    public void setStartMode(int mode) {
        cache.putInt("startMode", mode);
    }

    @Override
    public boolean useCbt() {
        return cache.getBoolean("useCbt", false);
    }

    @Override
    public void setKtvAuthState(boolean isAuthorized) {
        cache.putBoolean("ktvAuthState", isAuthorized);
    }

    /**
     * Serialized with getPlainGson, the same instance getMvState parses with.
     */
    @Override
    public void setMvState(MvStateInfoResponse.DataBean mvStateData) {
        cache.putString("mv_state_info", GsonProvider.getPlainGson().toJson(mvStateData));
    }

    @Override
    public String getGlobalAdExit() {
        return cache.getString("global_ad_exit", "");
    }

    @Override
    public int getFloatingViewTipVersion() {
        return cache.getInt("floatingViewTipVersion", 0);
    }

    @Override
    public void setActivityLastRequestTime(long time) {
        cache.putLong("activityLastRequestTime", time);
    }

    @Override
    public void clearSettingInfo() {
        cache.remove("global_info");
    }

    @Override
    public void setSearchHistory(String searchHistory) {
        cache.putString("searchHistory", searchHistory);
    }

    @Override
    public void setLoginBg(String loginBg) {
        cache.putString("login_bg", loginBg);
    }

    @Override
    public void setVideoDecoder(int videoDecoder) {
        cache.putInt("video_decoder", videoDecoder);
    }

    @Override
    public String getDeviceId() {
        return cache.getString("deviceId", "");
    }

    @Override
    public void clearVipSetting() {
        cache.remove("vip_setting_info");
    }

    @Override
    public void setSettingPlayerRedTip(boolean settingPlayerRedTip) {
        cache.putBoolean("settingPlayerRedTip", settingPlayerRedTip);
    }

    @Override
    public void setGlobalAdExit(String globalAdExit) {
        cache.putString("global_ad_exit", globalAdExit);
    }

    @Override
    public boolean isFirstQuitPlayTipSaved() {
        return cache.getBoolean("saveIsFistQuitPlayTip", false);
    }

    @Override
    public void setNetProxy(boolean isNetProxy) {
        cache.putBoolean("getSetNetProxy", isNetProxy);
    }

    @Override
    public void setScoreState(boolean is) {
        cache.putBoolean("saveScoreState", is);
    }

    @Override
    public void setKtvRecordState(boolean hasOpen) {

        cache.putBoolean("ktv_record_state", hasOpen);
    }

    @Override
    public String getTopMenuQuality() {
        return cache.getString("topMenuBarQuality", "");
    }

    @Override
    public String getSelectedSceneName() {
        return cache.getString("selectSceneName", "");
    }

    /**
     * True when the given version is newer than the one saved by setUserAgreementVersion; with
     * nothing saved, the stored value reads as 0. For example, 3 against a stored 2 gives true,
     * and 2 against 2 gives false.
     */
    @Override
    public boolean isNewUserAgreement(int userAgreementVersion) {
        int agreementVersion = cache.getInt("saveUpdatedUserAgreementVersion", 0);
        return userAgreementVersion > agreementVersion;
    }

    @Override
    public String getGlobalAdVip() {
        return cache.getString("global_ad_vip", "");
    }

    @Override
    public void setNewDeviceId(String newDeviceId) {
        cache.putString("newDeviceId", newDeviceId);

    }

    @Override
    public int getCollectMvVersion() {
        return cache.getInt("collectMvVersion", 0);
    }

    @Override
    public String getDalsaRiaProtocolInfo(String dalsaRiaProtocolInfoDefault) {
        return cache.getString("saveDalsaRiaProtocolInfo", dalsaRiaProtocolInfoDefault);
    }

    @Override
    public void setCollectMvVersion(int version) {
        cache.putInt("collectMvVersion", version);
    }

    @Override
    public boolean isTopMenuPlayStyleGuide() {
        return cache.getBoolean("topMenuBarPlayStyleGuide", true);
    }

    /**
     * Stored per scene id; getSceneSource returns "" for a scene with no saved source.
     */
    @Override
    public void saveSceneSource(String sceneId, String source) {
        cache.putString("scene_source_" + sceneId, source);
    }

    @Override
    public void checkKeyOnly(String key, String defaultValue, long updateTimestamp) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
    }

    @Override
    public void setSelectedSceneListId(String selectedSceneListId) {
        cache.putString("selectSceneListId", selectedSceneListId);
    }

    @Override
    public boolean isOutLog() {
        return cache.getBoolean("is_out_log", false);
    }

    @Override
    public void setDebug(boolean isDebug) {
        cache.putBoolean("isDebug", isDebug);
    }

    @Override
    public void setTopMenuPlayStyleGuide(boolean playStyleGuide) {
        cache.putBoolean("topMenuBarPlayStyleGuide", playStyleGuide);
    }

    @Override
    public void setElsaRexTemplateId(String templateId) {
        cache.putString("playStyleElsaRexTemplateId", templateId);
    }

    @Override
    public boolean isScreensaverTip() {
        return cache.getBoolean("screensaver-tip", false);
    }

    @Override
    public boolean isKtvRecordState() {

        return cache.getBoolean("ktv_record_state", true);
    }

    @Override
    public String getSongLyricsTranslation() {
        return cache.getString("songLyricsTranslation", "song_lyrics_translation_open");
    }

    /**
     * Sets forcibly_mediaplayer; clearForceMediaPlayer removes the key, after which
     * isForceMediaPlayer falls back to false.
     */
    @Override
    public void forceMediaPlayer() {
        cache.putBoolean("forcibly_mediaplayer", true);
    }

    @Override
    public boolean isCollectLogsOpen() {

        return cache.getBoolean("open_collect_logs", false);
    }

    @Override
    public String getGlobalAdAfterStart() {
        return cache.getString(AD_AFTER_START_APP_KEY, "");
    }

    /**
     * Stores epoch seconds, not milliseconds, as decimal text, the format isPermissionCacheValid
     * parses.
     */
    @Override
    public void recordPermissionTime(String permissionTag) {
        long l = System.currentTimeMillis() / 1000;
        cache.putString("cache-" + permissionTag, l + "");
    }

    @Override
    public String getSpecificDeviceId() {
        return cache.getString("specific_device_id", "");
    }

    @Override
    public String getSelectedPlayerName() {

        return cache.getString("selectPlayerName", "");
    }

    @Override
    public boolean isEditPriority() {

        return cache.getBoolean("edit_priority", false);
    }

    @Override
    public void setFloatingViewTipVersion(int floatingViewTipVersion) {

        cache.putInt("floatingViewTipVersion", floatingViewTipVersion);

    }

    @Override
    public String getSceneSource(String sceneId) {
        return cache.getString("scene_source_" + sceneId, "");
    }

    @Override
    public String getLyrics(String url) {
        return cache.getStringValue("lyrics---->" + url);
    }

    @Override
    public void setMainSearchTip(boolean mainSearchTip) {
        cache.putBoolean("mainSearchTip", mainSearchTip);
    }

    @Override
    public int getKtvMvDefaultQuality() {
        return cache.getInt("ktv_mv_default_quality", 4);
    }

    @Override
    public boolean isSettingPlayerTipShown() {
        return cache.getBoolean("settingPlayerRedTip", false);
    }

    @Override
    public int getKtvTextColor() {
        return cache.getInt("ktv_text_color", 111);
    }

    /**
     * play_mode_view holds one of the two strings written by setPlayModeMv and setPlayModeSong;
     * song_priority is the default when neither has run.
     */
    @Override
    public String getPlayModeView() {
        return cache.getString("play_mode_view", "song_priority");
    }

    @Override
    public int getSideModeType() {
        return cache.getInt("saveSideModeType", 3);
    }

    @Override
    public boolean isRecommendedSwitchOn() {

        return cache.getBoolean("RecommendedSwitch", true);
    }

    @Override
    public void setTopMenuQualityClick() {
        cache.putString("topMenuBarQuality", "click");
    }

    @Override
    public boolean isPlayLowGift() {
        return cache.getBoolean("play_low_gift", false);
    }

    @Override
    public boolean isCollectEnabled() {
        return cache.getBoolean("collect_enabled", true);
    }

    @Override
    public boolean isClarityEnabled() {
        return cache.getBoolean("clarityEnabled", true);
    }

    @Override
    public boolean isSimpleCoverVinyl() {
        return cache.getBoolean("simple_cover_vinyl", false);
    }

    @Override
    public void setSquareGuideShowed(boolean showed) {
        cache.putBoolean("square_guide_showed", showed);
    }

    @Override
    public void setVerificationSent(String phone) {

        cache.putString("verificaiton_code" + phone, "ok");
    }

    @Override
    public boolean isBstvTest() {
        return cache.getBoolean("BSTVTestValue", false);
    }

    @Override
    public String getSelectedElsaRexName() {
        return cache.getString("selectElsaRexName", "");
    }

    @Override
    public boolean isListenTipShown() {
        return cache.getBoolean("show_listen_tip", false);
    }

    @Override
    public void setSideModeType(int saveSideModeType) {
        cache.putInt("saveSideModeType", saveSideModeType);
    }

    @Override
    public void clearGlobalAdAfterLogin() {
        cache.remove(AD_AFTER_LOGIN_KEY);
    }

    @Override
    public void setDalsaRiaProtocolInfo(String protocolInfo) {
        cache.putString("saveDalsaRiaProtocolInfo", protocolInfo);
    }

    @Override
    public void setMagicMode(String aiDjId) {
        cache.putString("musicSetMagicMode", aiDjId);
    }

    @Override
    public void setMenuTitleShown() {
        cache.putBoolean("show_menu_title", true);
    }

    @Override
    public void setBeginnerGuideDone() {
        cache.putInt("save_beginner_s_guide", 1);
    }

    @Override
    public void setUserId(String id) {
        cache.putString(USER_ID_KEY, id);
    }

    @Override
    public void clearGlobalAdVip() {
        cache.remove("global_ad_vip");
    }

    @Override
    public void setFirstQuitPlayTipSaved(boolean isTip) {
        cache.putBoolean("saveIsFistQuitPlayTip", isTip);
    }

    @Override
    public String getSearchHistory() {
        return cache.getString("searchHistory", "");
    }

    @Override
    public void setLyricPromptShown() {
        cache.putBoolean("show_lyric_prompt", true);
    }

    @Override
    public void setPlayerSet(int playerSet) {
        cache.putInt("player_set", playerSet);
    }

    @Override
    public void setRelatedRecommendRedTip(boolean isShow) {
        cache.putBoolean("relatedRecommendRedTip", isShow);
    }

    /**
     * Keyed by the current user id, so each user has a separate flag, and a change of the stored
     * user id changes which flag isSquareOperated reads.
     */
    @Override
    public void setSquareOperated(boolean operated) {
        cache.putBoolean("operated_square_" + getUserId(), operated);
    }

    @Override
    public void clearSpecificDeviceId() {
        cache.remove("specific_device_id");
    }

    @Override
    public void setCompressScale(long mCurrentCompression) {
        cache.putLong("saveCompressScale", mCurrentCompression);
    }

    @Override
    public boolean isRelatedRecommendRedTip() {
        return cache.getBoolean("relatedRecommendRedTip", false);
    }

    @Override
    public void setKtvMvDefaultQuality(int quality) {

        cache.putInt("ktv_mv_default_quality", quality);
    }

    @Override
    public String getAiDjMode() {
        return cache.getString("musicSetAiDjMode", "0");
    }

    @Override
    public String getUserId() {
        return cache.getStringValue(USER_ID_KEY);
    }

    @Override
    public void setPlayModeMv() {
        cache.putString("play_mode_view", "mv_priority");
    }

    @Override
    public String getGlobalAdAfterLogin() {
        return cache.getString(AD_AFTER_LOGIN_KEY, "");
    }

    @Override
    public boolean isMusicAiTips() {

        return cache.getBoolean("musicAiTips", false);
    }

    @Override
    public void setDeviceId(String deviceId) {
        cache.putString("deviceId", deviceId);
    }

    @Override
    public void setGlobalAdAfterStart(String globalAdAfterStart) {
        cache.putString(AD_AFTER_START_APP_KEY, globalAdAfterStart);
    }

    @Override
    public boolean isMyCollectRedTip() {
        return cache.getBoolean("myCollectRedTip", false);
    }

    /**
     * Inverts show_menu_title, so the title counts as hidden until setMenuTitleShown stores true.
     */
    @Override
    public boolean isMenuTitleHidden() {
        return !cache.getBoolean("show_menu_title", false);
    }

    /**
     * Returns the ordinal saved by setDefaultQuality, or 3 when nothing was saved.
     */
    @Override
    public int getDefaultQuality() {
        return cache.getInt("default_quality", 3);
    }

    @Override
    public int getAccVolume() {
        return cache.getInt("acc_volume", 50);
    }

    @Override
    public int getVoiceVolume() {
        return cache.getInt("voice_volume", 50);
    }

    @Override
    public void setPlayStyleSceneDetailId(String playStyleSceneDetailId) {

        cache.putString("playStyleSceneDetailId", playStyleSceneDetailId);
    }

    @Override
    public void setUserAgreementVersion(int version) {
        cache.putInt("saveUpdatedUserAgreementVersion", version);
    }


    @Override
    public void setSelectedElsaRexName(String selectElsaRexName) {
        cache.putString("selectElsaRexName", selectElsaRexName);
    }

    @Override
    public long getActivityLastRequestTime() {

        return cache.getLong("activityLastRequestTime", 0);
    }

    @Override
    public int getDomainMode() {
        return cache.getInt("is_domain_mode", 0);
    }

    @Override
    public void setOutLog(boolean isOutLog) {

        cache.putBoolean("is_out_log", isOutLog);
    }

    @Override
    public void setAiDjMode(String aiDjId) {

        cache.putString("musicSetAiDjMode", aiDjId);
    }

    @Override
    public void clearUserId() {
        cache.remove(USER_ID_KEY);
    }

    @Override
    public void setVoiceVolume(int volume) {
        cache.putInt("voice_volume", volume);
    }

    @Override
    public void clearForceMediaPlayer() {

        cache.remove("forcibly_mediaplayer");
    }

    @Override
    public void setLimitFreePlayStyle(boolean isUseLimitFreePlayStyle) {
        cache.putBoolean("isUseLimitFreePlayStyle", isUseLimitFreePlayStyle);
    }

    @Override
    public boolean isKtvRanTipSaved() {
        return cache.getBoolean("saveKtvRanIsTip", false);
    }

    @Override
    public int getPlaylistVersion() {
        return cache.getInt("collectPlaylistVersion", 0);
    }

    @Override
    public void setCollectLogsOpen(boolean isOpen) {

        cache.putBoolean("open_collect_logs", isOpen);
    }

    @Override
    public void setMusicAiTips(boolean musicAiTips) {

        cache.putBoolean("musicAiTips", musicAiTips);
    }

    @Override
    public void setListenTipShown() {
        cache.putBoolean("show_listen_tip", true);
    }

    @Override
    public void setSelectedElsaRexListId(String selectElsaRexListId) {
        cache.putString("selectElsaRexListId", selectElsaRexListId);
    }

    @Override
    public void setDomainMode(int isTest) {
        cache.putInt("is_domain_mode", isTest);
    }

    @Override
    public String getLogUuid() {
        return cache.getString("log_uuid", "");
    }

    @Override
    public boolean isMainSearchTip() {
        return cache.getBoolean("mainSearchTip", false);
    }

    @Override
    public void setPlayLowGift(boolean lowGift) {
        cache.putBoolean("play_low_gift", lowGift);
    }

    @Override
    public void setTopMenuPlayStyleVersion(String topMenuPlayStyleVersion) {
        cache.putString("topMenuBarPlayStyleVersion", topMenuPlayStyleVersion);
    }

    @Override
    public boolean isDebug() {

        return cache.getBoolean("isDebug", false);
    }

    @Override
    public boolean isKtvGuideSaved() {
        return cache.getBoolean("saveKtvGuideState", false);
    }

    @Override
    public String getGlobalAdMvExit() {
        return cache.getString("global_ad_mv_exit", "");
    }

    @Override
    public void setAccVolume(int volume) {
        cache.putInt("acc_volume", volume);
    }

    @Override
    public void setKtvPlayMode(boolean checked) {
        cache.putBoolean("ktv_play_mode", checked);
    }

    @Override
    public void setCheckPlayStyle(boolean check) {
        cache.putBoolean("check_play_style", check);
    }

    @Override
    public void clearGlobalAdExit() {
        cache.remove("global_ad_exit");
    }

    @Override
    public void setSelectedSceneName(String selectedSceneName) {
        cache.putString("selectSceneName", selectedSceneName);
    }

    @Override
    public void setLastDownloadPlayStyleListId(String id) {
        cache.putString("lastClickDownloadPlayStyleListId", id);

    }

    @Override
    public String getLastDownloadPlayStyleListId() {

        return cache.getString("lastClickDownloadPlayStyleListId", "");
    }

    /**
     * Reads the same per-user key that setSquareOperated writes; false for a user with no saved
     * flag.
     */
    @Override
    public boolean isSquareOperated() {
        return cache.getBoolean("operated_square_" + getUserId(), false);
    }

    @Override
    public String getNewDeviceId() {
        return cache.getString("newDeviceId", "");
    }

    @Override
    public void setKtvGuideSaved(boolean showed) {
        cache.putBoolean("saveKtvGuideState", showed);
    }

    /**
     * Null for any key that addObserver has never registered.
     */
    public Observable getObserver(String key) {
        return observers.get(key);
    }

    /**
     * Done only when the stored int is exactly 1, the value setBeginnerGuideDone writes; a missing
     * key reads as 0.
     */
    @Override
    public boolean isBeginnerGuideDone() {
        return cache.getInt("save_beginner_s_guide", 0) == 1;
    }

    @Override
    public void setLyricSwitch(boolean switchs) {

        cache.putBoolean("getKtvLyricSwitch", switchs);
    }

    @Override
    public void clearLyricPrompt() {
        cache.remove("show_lyric_prompt");
    }

    @Override
    public void setGlobalAdVip(String vip) {
        cache.putString("global_ad_vip", vip);
    }

    /**
     * Serialized with getPlainGson so getMainMenu can parse it back with the same instance.
     */
    @Override
    public void setMainMenu(MainMenuHttpResponse mainMenuHttpResponse) {

        String json = GsonProvider.getPlainGson().toJson(mainMenuHttpResponse);
        cache.putString("main_menu", json);
    }

    @Override
    public String getTopMenuPlayStyleVersion() {
        return cache.getString("topMenuBarPlayStyleVersion", "");
    }

    @Override
    public String getBlankValue(String key) {
        return "";
    }

    @Override
    public void setSongLyricsTranslation(String songLyricsChoosed) {
        cache.putString("songLyricsTranslation", songLyricsChoosed);
    }

    @Override
    public void setBstvTest(boolean isOpenTest) {
        cache.putBoolean("BSTVTestValue", isOpenTest);
    }

    @Override
    public boolean isLimitFreePlayStyle() {
        boolean isUseLimitFreePlayStyle = cache.getBoolean("isUseLimitFreePlayStyle", false);
        return isUseLimitFreePlayStyle;
    }

    @Override
    public String getSongLyricsTextSize() {
        return cache.getString("songLyricsTextSize", "song_lyrics_text_size_big");
    }

    @Override
    public void setLogUuid(String uuid) {
        cache.putString("log_uuid", uuid);
    }

    @Override
    public void setSelectedPlayerName(String selectedPlayerName) {
        cache.putString("selectPlayerName", selectedPlayerName);
    }

    @Override
    public void setRecommendedSwitch(boolean recommendedSwitch) {
        cache.putBoolean("RecommendedSwitch", recommendedSwitch);
    }

    @Override
    public boolean isLyricPromptShown() {
        return cache.getBoolean("show_lyric_prompt", false);
    }

    /**
     * Once set, isMvPriorityPlayMode stops consulting the server setting; no method here sets the
     * flag back to false.
     */
    @Override
    public void setEditPriority() {

        cache.putBoolean("edit_priority", true);
    }

    @Override
    public boolean isForceMediaPlayer() {
        return cache.getBoolean("forcibly_mediaplayer", false);
    }

    @Override
    public int getWaveSet() {
        return cache.getInt("wave_set", 1);
    }

    @Override
    public void setSongLyricsTextSize(String songLyricsTextSize) {
        cache.putString("songLyricsTextSize", songLyricsTextSize);

    }

    @Override
    public void setKtvTextColor(int color) {
        cache.putInt("ktv_text_color", color);
    }

    @Override
    public void setKtvRanTipSaved(boolean isTip) {
        cache.putBoolean("saveKtvRanIsTip", isTip);
    }

    @Override
    public void setGlobalAdAfterLogin(String dataBean) {
        cache.putString(AD_AFTER_LOGIN_KEY, dataBean);
    }

    @Override
    public String getMagicMode() {
        return cache.getString("musicSetMagicMode", "magic_origin");
    }

    @Override
    public void setPlayModeSong() {
        cache.putString("play_mode_view", "song_priority");
    }

    @Override
    public void setScreensaverTip() {
        cache.putBoolean("screensaver-tip", true);
    }

    @Override
    public void setVipRefreshed(boolean vipRefreshed) {
        cache.putBoolean("vipRefreshed", vipRefreshed);
    }

    /**
     * Defaults to true, so a refresh counts as done until setVipRefreshed stores false.
     */
    @Override
    public boolean isVipRefreshed() {
        return cache.getBoolean("vipRefreshed", true);
    }

    @Override
    public void clearMvState() {

        cache.remove("mv_state_info");
    }

    @Override
    public boolean isNetProxy() {

        return cache.getBoolean("getSetNetProxy", false);
    }

    @Override
    public void setWaveSet(int set) {
        cache.putInt("wave_set", set);
    }

    @Override
    public void clearCompressScale() {
        cache.remove("saveCompressScale");
    }

    @Override
    public void setSelectedPlayerListId(String selectedPlayerListId) {

        cache.putString("selectPlayerListId", selectedPlayerListId);
    }

    @Override
    public String getClientIp() {
        return cache.getString("client_ip", "0.0.0.0");
    }

    @Override
    public void setSpecificDeviceId(String specificDeviceId) {
        cache.putString("specific_device_id", specificDeviceId);
    }

    /**
     * Stores the lifetime under key + "-time" and the save time under key + "-current_time", the
     * companions that clearCacheKey removes, and records the key so that clearAllCaches drops it.
     */
    @Override
    public void putCache(String key, String value, long expireMillis) {
        // An empty key is ignored, so neither the value nor an index entry is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        recordCacheKey(key);
        cache.putString(key, value);
        cache.putLong(key + "-time", expireMillis);
        // getCache measures age from this stamp, so writing the same key again restarts its
        // lifetime.
        cache.putLong(key + "-current_time", System.currentTimeMillis());
    }

    /**
     * Returns "" when nothing is stored or the lifetime given to putCache has passed; an expired
     * entry is removed together with its companions.
     */
    @Override
    public String getCache(String key) {
        String value = cache.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        long saveTime = cache.getLongValue(key + "-current_time");
        long expireMillis = cache.getLongValue(key + "-time");
        // Expiry is inclusive: with a save at 1000 and a lifetime of 500, a read at 1500 already
        // returns "" and clears the entry. A lifetime of 0 or less expires on the first read.
        if (System.currentTimeMillis() - saveTime >= expireMillis) {
            clearCacheKey(key);
            return "";
        }
        return value;
    }

    @Override
    public void clearGlobalAdMvExit() {
        cache.remove("global_ad_mv_exit");
    }

    @Override
    public int getRecordPermissionFlag() {
        return cache.getInt("record_permission_flag", 0);
    }

    @Override
    public void setRecordPermissionFlag(int flag) {
        cache.putInt("record_permission_flag", flag);
    }

    @Override
    public void saveScreensaverType(String type) {
        cache.putString("screensaver_type", type);
    }
}
