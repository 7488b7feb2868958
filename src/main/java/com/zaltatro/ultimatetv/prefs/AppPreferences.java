/*
 * Stores and reads app settings in one named preferences file through a single shared instance.
 * Every read and write goes through the typed get, put and contains helpers inherited from
 * BasePreferences. getInstance builds the instance on first use and names the file after the
 * application's package name plus "_preferences", so ContextProvider must be able to supply a
 * context before that first call. Each accessor pairs a literal key with a default that is
 * returned while nothing is stored, and a few keys are built at call time from a fixed text and an
 * id. Setters that return boolean pass on the result of the underlying put call, while void
 * setters drop it. Apart from the instance itself, the only in-memory state is a cached flag used
 * by isUseKgNotification.
 */
package com.zaltatro.ultimatetv.prefs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.ContextProvider;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Application-level preferences wrapper.
 */
public class AppPreferences extends BasePreferences {

    /**
     * Holds the one shared instance. It is volatile so any thread that reads it sees a fully built
     * object, and getInstance is synchronized, so the check and the assignment cannot interleave
     * between threads.
     */
    private static volatile AppPreferences instance;
    /**
     * Name of the preferences file. It is set once in the constructor and kept only so
     * getPrefsName can report it.
     */
    private String prefsName;
    /**
     * In-memory answer for isUseKgNotification while its key is absent. It is null until that
     * method first runs with no key stored, and true from then on. It is never written to storage,
     * so it lasts only for the life of this process.
     */
    private Boolean notificationCache;

    /**
     * Private, so instances come only from getInstance. The name is handed to BasePreferences and
     * also kept in prefsName.
     */
    private AppPreferences(String name) {
        super(name);
        prefsName = name;
    }

    /**
     * Creates the instance lazily on the first call. The file name is the package name plus
     * "_preferences", which is the same file Android uses for an app's default shared preferences.
     * For example, the package com.zaltatro.ultimatetv gives the file
     * com.zaltatro.ultimatetv_preferences.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            // Runs only once per process, because instance is assigned only while it is null. A
            // later call therefore never picks up a different context or a different name.
            String name = ContextProvider.get().getContext().getPackageName() + "_preferences";
            instance = new AppPreferences(name);
        }
        return instance;
    }

    // ===== Key groups =====

    public interface QualityLevel {
        /**
         * Quality names held as plain strings. Interface fields are implicitly public static
         * final, so these are compile-time constants. AUTO has the same text as the "AUTO" default
         * returned by getDownloadType and getNetplayType.
         */
        String SUPER_HIGH = "SUPER_HIGH";
        String HIGH = "HIGH";
        String LOW = "LOW";
        String AUTO = "AUTO";
    }

    public interface PrefKeys {
        /**
         * These are the stored key strings, all implicitly public static final. The accessors
         * below write the same strings as literals instead of referring to these constants, so a
         * key must be changed in both places at once. Changing a string also leaves any value
         * already saved under the old text unread. Several strings differ from their constant
         * names; for example, NORMAL_EQ_OPEN_STATE maps to "NORMAO_EQ_OPEN_STATE".
         */
        String KG_SDK_INIT_DATETIME = "kg_sdk_init_datetime";
        String KGLOG_DEBUG_FLAG = "kglog_debug_flag";
        String IS_WYF_EFFECT_ENABLE = "IS_WYFEffectEnable";
        String EQ_CUSTOM_VIPER_PATH = "eq_custom_viper_path";
        String VIPER_CURR_INFO = "viper_curr_info";
        String EQ_CUSTOM_VIPER_VPF_PATH = "eq_custom_viper_vpf_path";
        String EQ_CUSTOM_VIPER_NAME = "eq_custom_viper_name";
        String EQ_CUSTOM_VIP_VIPER_PATH = "eq_custom_vip_viper_path";
        String EQ_CUSTOM_VIP_VIPER_VPF_PATH = "eq_custom_vip_viper_vpf_path";
        String VIP_LOAD_SINGER = "vip_load_singer";
        String VIPER_SPLASH_USED = "viper_splash_used";
        /**
         * The stored text is "viepr_splash_used_updatetime". getSplashUsedUpdateTime and
         * setSplashUsedUpdateTime both use this exact spelling, so reads and writes match.
         */
        String VIPER_SPLASH_USED_UPDATE_TIME = "viepr_splash_used_updatetime";
        String VIPER_REC_LOCATION = "viper_rec_location";
        String VIPER_TAG_INFO = "viper_tag_info";
        String NORMAL_EQ_SELECT = "normal_eq_select";
        String VIPER_EQ_SELECT = "viper_eq_select";
        String VIPER_CAR_VPF = "viper_car_vpf";
        String VIPER_CAR_NAME = "viper_car_name";
        String VIPER_CAR_BRAND_NAME = "viper_car_brand_name";
        String VIPER_CAR_CURRENT_INFO = "viper_car_curent_info";
        String VIPER_3D_ROTATE_SETTING = "viper_3d_rotate_setting";
        String VIPER_PANORAMA_SETTING = "viper_panorama_setting";
        String VIPER_PANORAMA_PATH = "viper_panorama_path";
        String VIPER_PANORAMA_EXTRA_LIMIT_CHECK = "viper_panroama_extra_limit_check";
        String VIPER_ATMOS_EFFECT_STEREO_SETTING = "viper_atmos_effect_stereo_setting";
        String VIPER_ATMOS_EFFECT_6CH_SETTING = "viper_atmos_effect_6ch_setting";
        String VIPER_LP_SETTING = "viper_lp_setting";
        String VIPER_VIRTUAL_SURROUND_SETTING = "viper_virtual_surround_setting";
        String VIPER_ECHO_VOLUME = "viper_echo_volume";
        String VIPER_ECHO_AUTO_ENABLE = "viper_echo_auto_enable";
        String VIPER_VIR_SURROUND_VOLUME = "viper_vir_surround_volume";
        String VIPER_VIR_SURROUND_SONG_VOLUME = "viper_vir_surround_song_volume";
        String VIPER_DJ_STYLE = "viper_dj_style";
        String VIPER_DJ_FLASH_STYLE = "viper_dj_flash_style";
        String VIPER_ANCIENTRY_VALUE = "viper_ancientry_value";
        String VIPER_DJ_BLUETOOTH_COLORFUL = "viper_dj_bluetooth_colorful";
        String VIPER_AD_TOAST_PLAYER_PANORAMA = "viper_ad_toast_player_panorama";
        String VIPER_COMMUNITY_UPLOAD_DIR = "viper_community_upload_dir";
        String VIPER_COMMUNITY_USING_DEVICE = "viper_community_using_device";
        String AUTO_CLOSE_HIFI_EQ_WHEN_LOGIN = "auto_close_hifi_eq_when_login";
        String EQ_VALUE = "eq_value";
        String EQ_CUSTOM_NAMES = "EQ_Custom_NAMES";
        String EQ_CUSTOM_VALUES = "EQ_Custom_VALUES";
        String BV_CUSTOM_VALUES = "BV_Custom_VALUES";
        String DOWNLOAD_TYPE_KEY = "DOWNLOAD_TYPE_KEY";
        String NORMAL_EQ_OPEN_STATE = "NORMAO_EQ_OPEN_STATE";
        String VIPER_EQ_OPEN_STATE = "VIPER_EQ_OPEN_STATE";
        String VIPER_CAR_OPEN_STATE = "viper_car_open_state";
        String VIPER_AMBIENT_SOUND_OPEN_STATE = "viper_ambient_sound_open_state";
        String VIPER_MORE_COUNT = "VIPER_MORE_COUNT";
        String VIPER_TUNER_COUNT = "viper_tuner_count";
        String VIPER_HEADSET_COUNT = "viper_headset_count";
        String VIPER_RECENT_COUNT = "viper_recent_count";
        String VIPER_RECENT_COMMU_OFFICIAL_COUNT = "viper_recent_commu_official_count";
        String VIPER_RECENT_COMMU_USER_COUNT = "viper_recent_commu_user_count";
        String VIPER_HEAR_GUARD = "viper_hear_guard";
        String VIPER_HEAR_CAL_ENABLE = "viper_hear_cal_enable";
        String VIPER_HEAR_CAL_PATH = "viper_hear_cal_path";
        String VIPER_HEAR_CAL_TIME = "viper_hear_cal_time";
        String VIPER_INDEX_INFOS_JSON = "VIPER_INDEX_INFOS_JSON";
        String VIPER_ARROOM_SCENE_ID = "viper_arroom_scene_id";
        String OFFLINE_MODE = "OFFLINE_MODE";
        String NETPLAY_TYPE_KEY = "NETPLAY_TYPE_KEY";
        String AUTO_DOWNLOAD_LYRIC = "AUTO_DOWNLOAD_LYRIC";
        String AUTO_DOWNLOAD_AVATAR = "AUTO_DOWNLOAD_AVATAR";
        String AUTO_TING_VIDEOAD = "AUTO_TING_VIDEOAD";
        String AUTO_ROTATE_ICON = "AUTO_ROTATE_ICON";
        String AUTO_DOWNLOAD_SONG = "AUTO_DOWNLOAD_SONG";
        /**
         * The radio cache count is stored as a String, not an int, and getRadioCacheNum parses it
         * on every read.
         */
        String RADIO_CACHE_NUM_KEY = "RADIO_CACHE_NUM_KEY";
        String ALLOW_HEADSET = "ALLOW_HEADSET";
        String WIFI_MACADDR = "wifi_macaddr";
        String EQ_BASS_BOOST = "eq_bass_boost";
        String EQ_SURROUND_SOUND = "eq_surround_sound";
        String EQ_CHANNEL_BALANCE = "eq_channel_balance";
        String IS_CLEAR_VOICE = "is_clear_voice";
        String IS_DYNAMIC_BASS = "is_dynamic_bass";
        String IS_V4A_ENABLE = "is_v4a_enable";
        String CONTINUE_PLAY_WHEN_INTERRUPT = "CONTINUE_PLAY_WHEN_INTERRUPT";
        String USE_KG_NOTIFICATION = "USE_KG_NOTIFICATION";
        String HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG = "HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG";
        String LOSS_AUDIO_FOCUS_TIME = "LOSS_AUDIO_FOCUS_TIME";
        String MOBILE_TRAFFIC_NOTICE = "MOBILE_TRAFFIC_NOTICE";
        String DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE = "DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE";
        String DEVICE_EXCUSE_LOGIN_INFO = "DEVICE_EXCUSE_LOGIN_INFO";
        String DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE = "DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE";
        String DEVICE_SING_EXCUSE_LOGIN_INFO = "DEVICE_SING_EXCUSE_LOGIN_INFO";
        String CACHE_FILE_DIR = "CACHE_FILE_DIR";
        String REFRESH_TOKEN_LAST_UPDATE_TIME = "REFRESH_TOKEN_LAST_UPDATE_TIME";
        String DEVICE_STATUS_LAST_UPDATE_TIME = "DEVICE_STATUS_LAST_UPDATE_TIME";
        String PLATFORM = "PLATFORM";
        String DEVICE_ALLOW_DOWNLOAD = "DEVICE_ALLOW_DOWNLOAD";
        String IGNORE_CERT_EXPIRED_OR_NOT_YET_VALID = "IGNORE_CERTEXPIREDORNOYETVALID";
        String DEVICE_TIMESTAMP_OFFSET = "DEVICE_TIMESTAMP_OFFSET";
        String HTTP_READ_TIMEOUT = "HTTP_READ_TIMEOUT";
        String HTTP_CONNECT_TIMEOUT = "HTTP_CONNECT_TIMEOUT";
        String IS_HTTP_RETRY_CONNECT = "IS_HTTP_RETRY_CONNECT";
        String DEFAULT_SONG_QUALITY = "DEFAULT_SONG_QUALITY";
        String DEFAULT_MV_QUALITY = "DEFAULT_MV_QUALITY";
        String MV_QUALITY_AUTO_CHOOSE = "MV_QUALITY_AUTO_CHOOSE";
        String FORCE_IXDETRO_DECODE_TYPE = "FORCE_IXDETRO_DECODE_TYPE";
        String IXDETRO_FFMPEG_DECODE_TYPE = "IXDETRO_FFMPEG_DECODE_TYPE";
        /**
         * This entry holds a Gson-encoded HashMap<Integer, String> as text. It is written by
         * setHttpBaseUrlProxyMap and decoded by getHttpBaseUrlProxyMap.
         */
        String HTTP_BASE_URL_PROXY_MAP = "HTTP_BASE_URL_PROXY_MAP";
        String IS_SONG_PLAYER_CACHE = "IS_SONG_PLAYER_CACHE";
        String SONG_RECENT_SYNC_MAX = "SONG_RECENT_SYNC_MAX";
        String IS_SONG_FAST_WHEN_CACHED = "IS_SONG_FAST_WHEN_CACHED";
        String CACHE_VALID_TIME = "CACHE_VALID_TIME";
        String DEVICE_OFFLINE_TIME = "DEVICE_OFFLINE_TIME";
        String DEVICE_LATEST_NETWORK_TIME = "DEVICE_LATEST_NETWORK_TIME";
        String RECENT_SYNC_SHOW_LOCAL_ONLY = "RECENT_SYNC_SHOW_LOCAL_ONLY";
        String RECENT_SYNC_BP_CACHE_MAP = "RECENT_SYNC_BP_CACHE_MAP";
        String RECENT_OP_TIME_CACHE_OF_LOCAL_MAP = "RECENT_OP_TIME_CACHE_OF_LOCAL_MAP";
        String RECENT_OP_TIME_CACHE_OF_MERGE_MAP = "RECENT_OP_TIME_CACHE_OF_MERGE_MAP";
        String RECENT_OP_SONG_ID_IS_FIXED = "RECENT_OP_SONG_ID_IS_FIXED";
        String RECENT_LONG_AUDIO_VERSION_ENTITY = "RECENT_LONG_AUDIO_VERSION_ENTITY";
        String RECENT_LONG_AUDIO_MIGRATION = "RECENT_LONG_AUDIO_MIGRATION";
        /**
         * Prefix only. getEffectVersion and setEffectVersion append the integer effect id, so id 7
         * is stored under EFFECT_VERSION_7.
         */
        String EFFECT_VERSION_PREFIX = "EFFECT_VERSION_";
        /**
         * Also a prefix. The CEffect JSON accessors append the int id, which gives CEFFECT_JSON_7
         * for id 7.
         */
        String CEFFECT_JSON_PREFIX = "CEFFECT_JSON_";
        /**
         * Prefix for the Atoms version accessors. They append the String id exactly as given, with
         * no separator added.
         */
        String ATOMS_EFFECT_VERSION_PREFIX = "ATOMS_EFFECT_VERSION_";
        String ATOMS_CEFFECT_JSON = "ATOMS_CEFFECT_JSON";
        /**
         * This has the same text as SHOW_LYRIC_FOR_MV, so both constants name one stored entry.
         * The deprecated hide-lyric accessors read and write that same entry with the flag
         * inverted.
         */
        @Deprecated
        String SHOW_LYRIC_FOR_MV_DEPRECATED = "SHOW_LYRIC_FOR_MV";
        String SHOW_LYRIC_FOR_MV = "SHOW_LYRIC_FOR_MV";
        String EQ_CAR_CUSTOM_VIPER_PATH = "eq_car_custom_viper_path";
        String LYRIC_FILTER_OPEN = "LYRIC_FILTER_OPEN";
        String LYRIC_FILTER_KEY_WORD = "LYRIC_FILTER_KEY_WORD";
        String LYRIC_FILTER_OFFLINE = "LYRIC_FILTER_OFFLINE";
        String LYRIC_FILTER_FILTER = "LYRIC_FILTER_FILTER";
        String FORCE_NOT_FADE_IN_OUT_WHEN_SONG_SEEK = "FORCE_NOT_FADE_IN_OUT_WHEN_SONG_SEEK";
        String FAVORITE_PLAYLIST_ID_CACHE = "favorite_playlist_id_cache";
        /**
         * favorite_playlist_version and fav_playlist_version are used as suffixes. Their accessors
         * put an id directly in front, so id "42" gives the key 42favorite_playlist_version.
         */
        String FAVORITE_PLAYLIST_VERSION = "favorite_playlist_version";
        String FAV_PLAYLIST_VERSION = "fav_playlist_version";
        String MV_MUTE_VOLUME = "mv_mute_volume";
        String FILTER_AI_LYRIC = "filter_ai_lyric";
        String USE_HTTPS_URL = "use_https_url";
        String DEVICE_LEVEL = "device_level";
        String USE_WEILAI_DOMAIN = "use_weilai_domain";
        String LAST_FETCH_ACK_DATA_TIME = "last_fetch_ack_data_time";
        String LAST_UPDATE_CACHE_SONGS_TIME = "last_update_cache_songs_time";
        String LAST_UPDATE_CACHE_SONGS_USER_ID = "last_update_cache_songs_userid";
        String DEVICE_CONNECT_CACHE_USER_INFO = "device_connect_cache_user_info";
        String USE_NETWORK_PROXY_MODE = "use_network_proxy_mode";
        String NETWORK_PROXY_HOST = "network_proxy_host";
        String NETWORK_PROXY_PORT = "network_proxy_port";
        String PROXY_HTTPS_URL_PORT = "proxy_https_url_port";
        String DEV_QUE_UPDATE_TIME = "dev_que_update_time";
        String CATCH_NATIVE_CRASH = "catch_native_crash";
        String USE_VIPER_DECORATE_EFFECT = "use_viper_decorate_effect";
        String VIPER_DECORATE_EFFECT_TYPE = "viper_decorate_effect_type";
        String USE_DEVICE_CONNECT = "use_device_connect";
        String USE_PLAYLIST_FASTAPI = "use_playlist_fastapi";
        String APP_VERSION_CODE = "app_version_code";
        /**
         * Base text for per-user keys. The FHD MV methods append an underscore and then the user
         * id, for example USER_WATCH_FHD_MV_DATE_42.
         */
        String USER_WATCH_FHD_MV_DATE = "USER_WATCH_FHD_MV_DATE";
        String USER_WATCHED_FHD_MV_NUM_TODAY = "USER_WATCHED_FHD_MV_NUM_TODAY";
        String VIPER_MULTITRACK_OPEN_STATE = "viper_multitrack_open_state";
        String VIPER_MULTITRACK_SETTING = "viper_multitrack_setting";
        String VIPER_MULTITRACK_EFFECT_LIST = "viper_multitrack_effect_list";
        String KEY_CLOUD_EFFECT_NAME = "key_cloud_effect_name";
        String KEY_SCANNED_THIRD_LOCAL_MUSIC = "key_scanned_third_local_music";
        String KEY_SCANNED_THIRD_LOCAL_MUSIC_NUM = "key_scanned_third_local_music_num";
        String FALLBACK_TO_DESTRUCTIVE_MIGRATION_ON_DOWNLOAD_GRADE = "fallback_to_destructive_migration_on_download_grade";
    }

    // ===== 通用 getter/setter 方法 =====

    // devQueUpdateTime
    public void setDevQueUpdateTime(String timestamp) {
        // Stores the timestamp text exactly as given and drops the put result. getDevQueUpdateTime
        // returns "" until a value has been written.
        putString("dev_que_update_time", timestamp);
    }

    public String getDevQueUpdateTime() {
        return getString("dev_que_update_time", "");
    }

    // EQ设置
    public boolean setEqValue(String value) {
        // Returns the put result from BasePreferences. hasEqValue lets callers tell a stored value
        // apart from the default that getEqValue would supply.
        return putString("eq_value", value);
    }

    public boolean hasEqValue() {
        return hasKey("eq_value");
    }

    public String getEqValue() {
        // The default is ten "0," entries, including a trailing comma. With String.split(","), the
        // trailing empty item is dropped, leaving ten "0" entries.
        return getString("eq_value", "0,0,0,0,0,0,0,0,0,0,");
    }

    // EQ 特效开关
    public int getEqBassBoost() {
        return getInt("eq_bass_boost", 0);
    }

    public boolean setEqBassBoost(int val) {
        return putInt("eq_bass_boost", val);
    }

    public int getEqSurroundSound() {
        return getInt("eq_surround_sound", 0);
    }

    public boolean setEqSurroundSound(int val) {
        return putInt("eq_surround_sound", val);
    }

    public int getEqChannelBalance() {
        // Channel balance defaults to 50, while bass boost and surround sound above both start at
        // 0.
        return getInt("eq_channel_balance", 50);
    }

    public boolean setEqChannelBalance(int val) {
        return putInt("eq_channel_balance", val);
    }

    // MV 静音音量
    public void setMvMuteVolume(float volume) {
        putFloat("mv_mute_volume", volume);
    }

    public float getMvMuteVolume() {
        // Reads 0f until a volume has been stored.
        return getFloat("mv_mute_volume", 0f);
    }

    // AI 歌词过滤
    public boolean isFilterAiLyric() {
        return getBoolean("filter_ai_lyric", false);
    }

    public void setFilterAiLyric(boolean filter) {
        putBoolean("filter_ai_lyric", filter);
    }

    // HTTPS
    public boolean isUseHttpsUrl() {
        return getBoolean("use_https_url", false);
    }

    public void setUseHttpsUrl(boolean useHttps) {
        putBoolean("use_https_url", useHttps);
    }

    // EQ 均衡器
    public int getNormalEqSelect() {
        // Normal and Viper EQ selections both default to 1, not 0, when nothing is stored.
        return getInt("normal_eq_select", 1);
    }

    public boolean setNormalEqSelect(int val) {
        return putInt("normal_eq_select", val);
    }

    public boolean isNormalEqOpenState() {
        // The stored key is spelled NORMAO_EQ_OPEN_STATE. It must stay that way for values saved
        // under it to be read back.
        return getBoolean("NORMAO_EQ_OPEN_STATE", false);
    }

    public boolean setNormalEqOpenState(boolean value) {
        return putBoolean("NORMAO_EQ_OPEN_STATE", value);
    }

    public int getViperEqSelect() {
        return getInt("viper_eq_select", 1);
    }

    public boolean isViperEqOpenState() {
        // Unlike the other effect switches, this one defaults to true. That default is why
        // isAnyEffectOn returns true on a store that holds none of its keys.
        return getBoolean("VIPER_EQ_OPEN_STATE", true);
    }

    public boolean setViperEqSelect(int sel) {
        return putInt("viper_eq_select", sel);
    }

    public boolean setViperEqOpenState(boolean value) {
        return putBoolean("VIPER_EQ_OPEN_STATE", value);
    }

    // EQ 自定义
    public boolean setEqCustomNames(String val) {
        // Custom EQ names and custom EQ values are two separate strings, and nothing here links
        // them. Keeping them consistent with each other is up to the callers.
        return putString("EQ_Custom_NAMES", val);
    }

    public String getEqCustomNames() {
        return getString("EQ_Custom_NAMES", "");
    }

    public boolean setEqCustomValues(String val) {
        return putString("EQ_Custom_VALUES", val);
    }

    public String getEqCustomValues() {
        return getString("EQ_Custom_VALUES", "");
    }

    // EQ Viper 自定义
    public boolean setEqCustomViperPath(String path) {
        // Each custom Viper path, VPF path and name is stored as its own string, and each defaults
        // to "" when absent.
        return putString("eq_custom_viper_path", path);
    }

    public String getEqCustomViperPath() {
        return getString("eq_custom_viper_path", "");
    }

    public boolean setEqCustomViperVpfPath(String vpfPath) {
        return putString("eq_custom_viper_vpf_path", vpfPath);
    }

    public String getEqCustomViperVpfPath() {
        return getString("eq_custom_viper_vpf_path", "");
    }

    public boolean setEqCustomViperName(String name) {
        return putString("eq_custom_viper_name", name);
    }

    public String getEqCustomViperName() {
        return getString("eq_custom_viper_name", "");
    }

    public boolean setEqCustomVipViperPath(String path) {
        return putString("eq_custom_vip_viper_path", path);
    }

    public String getEqCustomVipViperPath() {
        return getString("eq_custom_vip_viper_path", "");
    }

    public boolean setEqCustomVipViperVpfPath(String vpfPath) {
        return putString("eq_custom_vip_viper_vpf_path", vpfPath);
    }

    public String getEqCustomVipViperVpfPath() {
        return getString("eq_custom_vip_viper_vpf_path", "");
    }

    // EQ 车载
    public boolean setEqCarCustomViperPath(String path) {
        // Car variant of the custom Viper path. Like the others, it defaults to "".
        return putString("eq_car_custom_viper_path", path);
    }

    public String getEqCarCustomViperPath() {
        return getString("eq_car_custom_viper_path", "");
    }

    // BV Custom
    public boolean setBvCustomValues(String values) {
        return putString("BV_Custom_VALUES", values);
    }

    public String getBvCustomValues() {
        return getString("BV_Custom_VALUES", "");
    }

    // Download Type
    public boolean setDownloadType(String type) {
        // Returns the put result. The matching getter falls back to "AUTO" when nothing is stored.
        return putString("DOWNLOAD_TYPE_KEY", type);
    }

    public String getDownloadType() {
        return getString("DOWNLOAD_TYPE_KEY", "AUTO");
    }

    // ALLOW_HEADSET
    public boolean setAllowHeadset(boolean value) {
        // Returns the put result. isAllowHeadset reads true until a value is stored.
        return putBoolean("ALLOW_HEADSET", value);
    }
    public boolean isAllowHeadset() {
        return getBoolean("ALLOW_HEADSET", true);
    }

    // LYRIC_FILTER_OPEN
    public boolean isLyricFilterOpen() {
        // Only the getter sits here. setLyricFilterOpen, further down, writes the same key.
        return getBoolean("LYRIC_FILTER_OPEN", false);
    }

    // Networking
    public int getHttpReadTimeout() {
        // Read and connect timeouts both default to 10000. They are changed through
        // setHttpReadTimeout and setHttpConnectTimeout, further down.
        return getInt("HTTP_READ_TIMEOUT", 10000);
    }

    public int getHttpConnectTimeout() {
        return getInt("HTTP_CONNECT_TIMEOUT", 10000);
    }

    public boolean isHttpRetryConnect() {
        // Retrying is on by default until setHttpRetryConnect stores false.
        return getBoolean("IS_HTTP_RETRY_CONNECT", true);
    }

    public String getCurrInfo() {
        // Returns "" until setCurrInfo has stored a value.
        return getString("viper_curr_info", "");
    }
    // ===== 更多 getter/setter 扩展 =====

    public void setHearGuard(int val) { putInt("viper_hear_guard", val); }
    public void setLpSetting(int val) { putInt("viper_lp_setting", val); }
    /**
     * The rec location defaults to 0 when nothing is stored.
     */
    public int getRecLocation() { return getInt("viper_rec_location", 0); }
    public void setRecLocation(int val) { putInt("viper_rec_location", val); }
    /**
     * Returns true when any one of five stored switches is on: normal EQ, Viper EQ, car, ambient
     * sound or multitrack. Evaluation stops at the first true. Because the Viper EQ switch
     * defaults to true, a store with none of these keys returns true. The result is false only if
     * Viper EQ has been stored as false and the other four read false.
     */
    public boolean isAnyEffectOn() {
        return isNormalEqOpenState() || isViperEqOpenState() || isCarOpenState()
            || isAmbientSoundOpen() || isMultitrackOpen();
    }
    public void setVirtualSurroundSetting(int val) { putInt("viper_virtual_surround_setting", val); }
    public void setVirSurroundSongVolume(int val) { putInt("viper_vir_surround_song_volume", val); }
    public void setVirSurroundVolume(int val) { putInt("viper_vir_surround_volume", val); }
    /**
     * The scene id is free text. getArroomSceneId falls back to a fixed scene id string when
     * nothing is stored.
     */
    public void setArroomSceneId(String id) { putString("viper_arroom_scene_id", id); }
    /**
     * While the key has never been written, the answer comes from notificationCache instead of
     * storage. The first such call sets the cache to true and returns true, and later calls return
     * the cached value. Once setUseKgNotification stores a value, contains reports the key and the
     * stored boolean is returned, so the cache is bypassed from then on.
     */
    public boolean isUseKgNotification() {
        // 未写入过时默认开启，并缓存在内存中
        if (!contains("USE_KG_NOTIFICATION")) {
            if (notificationCache == null) {
                notificationCache = true;
                return true;
            }
            return notificationCache;
        }
        return getBoolean("USE_KG_NOTIFICATION", true);
    }
    public void setCarBrandName(String name) { putString("viper_car_brand_name", name); }
    public void setDjBluetoothColorful(boolean val) { putBoolean("viper_dj_bluetooth_colorful", val); }
    public void setCarName(String name) { putString("viper_car_name", name); }
    public void setCarVpf(String vpf) { putString("viper_car_vpf", vpf); }
    /**
     * Returns 0 until setKglogDebugFlag stores a value.
     */
    public int getKglogDebugFlag() { return getInt("kglog_debug_flag", 0); }
    public boolean setCurrInfo(String val) { return putString("viper_curr_info", val); }
    public long getSplashUsedUpdateTime() { return getLong("viepr_splash_used_updatetime", 0L); }
    /**
     * Stores the current local time as text in yyyy/MM/dd HH:mm form, using the default locale and
     * time zone. The result is a display string, not a numeric timestamp. getHearCalTime returns
     * "" until this method has run.
     */
    public void setHearCalTime() {
        putString("viper_hear_cal_time", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
    }
    public boolean setIndexInfosJson(String val) { return putString("VIPER_INDEX_INFOS_JSON", val); }
    /**
     * The default is the string "0", not an empty string, while no user id has been saved.
     */
    public String getLastUpdateCacheSongsUserId() { return getString("last_update_cache_songs_userid", "0"); }
    public long getDeviceLatestNetworkTime() { return getLong("DEVICE_LATEST_NETWORK_TIME", 0L); }
    public void setPanoramaPath(String val) { putString("viper_panorama_path", val); }
    public void setTagInfo(String val) { putString("viper_tag_info", val); }
    public boolean setWifiMacAddr(String val) { return putString("wifi_macaddr", val); }
    /**
     * Defaults to true. setAdToastPlayerPanorama, further down, writes the same key.
     */
    public boolean getAdToastPlayerPanorama() { return getBoolean("viper_ad_toast_player_panorama", true); }
    public void setEchoVolume(float val) { putFloat("viper_echo_volume", val); }
    public boolean isAmbientSoundOpen() { return getBoolean("viper_ambient_sound_open_state", false); }
    /**
     * Returns the put result. isMobileTrafficNotice reads true while the key is absent.
     */
    public boolean setMobileTrafficNotice(boolean value) { return putBoolean("MOBILE_TRAFFIC_NOTICE", value); }
    public void setAmbientSoundOpen(boolean val) { putBoolean("viper_ambient_sound_open_state", val); }
    public boolean setAutoCloseHifiEqWhenLogin(boolean value) { return putBoolean("auto_close_hifi_eq_when_login", value); }
    public boolean setAutoDownloadAvatar(boolean value) { return putBoolean("AUTO_DOWNLOAD_AVATAR", value); }
    public void setSplashUsedUpdateTime(long val) { putLong("viepr_splash_used_updatetime", val); }
    public boolean setAutoDownloadSong(boolean value) { return putBoolean("AUTO_DOWNLOAD_SONG", value); }
    public boolean setAutoRotateIcon(boolean value) { return putBoolean("AUTO_ROTATE_ICON", value); }
    public void setPanoramaSetting(long val) { putLong("viper_panorama_setting", val); }
    /**
     * Returns the put result, unlike most of the void setters around it.
     */
    public boolean setKglogDebugFlag(int val) { return putInt("kglog_debug_flag", val); }
    public void setSplashUsed(long val) { putLong("viper_splash_used", val); }
    /**
     * Returns the file name chosen in getInstance, that is, the package name with "_preferences"
     * appended.
     */
    public String getPrefsName() { return prefsName; }
    public void setAtmosEffectStereoSetting(long val) { putLong("viper_atmos_effect_stereo_setting", val); }
    /**
     * The count is stored as text and parsed on every call. With nothing stored, the "20" default
     * gives 20. A stored value that is not a decimal int, such as "" or "20.0", makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getRadioCacheNum() { return Integer.parseInt(getString("RADIO_CACHE_NUM_KEY", "20")); }
    public void set3dRotateSetting(int val) { putInt("viper_3d_rotate_setting", val); }
    /**
     * Checks presence before reading. An absent key returns true, and a present key returns
     * whatever was stored, so the false passed to getBoolean is not the effective default for a
     * missing key.
     */
    public boolean isContinuePlayWhenInterrupt() {
        // 未写入过时默认继续播放
        if (!contains("CONTINUE_PLAY_WHEN_INTERRUPT")) return true;
        return getBoolean("CONTINUE_PLAY_WHEN_INTERRUPT", false);
    }
    public void setAncientryValue(int val) { putInt("viper_ancientry_value", val); }
    public boolean setOfflineMode(boolean value) { return putBoolean("OFFLINE_MODE", value); }
    public void setHeadsetCount(int val) { putInt("viper_headset_count", val); }
    /**
     * The offset defaults to 0 when never stored. setDeviceTimestampOffset writes it further down.
     */
    public long getDeviceTimestampOffset() { return getLong("DEVICE_TIMESTAMP_OFFSET", 0L); }
    public boolean setNetplayType(String val) { return putString("NETPLAY_TYPE_KEY", val); }
    public void setRecentCommuUserCount(int val) { putInt("viper_recent_commu_user_count", val); }
    public void setRecentCount(int val) { putInt("viper_recent_count", val); }
    public void setTunerCount(int val) { putInt("viper_tuner_count", val); }
    public String getFavoritePlaylistIdCache() { return getString("favorite_playlist_id_cache", ""); }
    public boolean isForceNotFadeInOutWhenSongSeek() { return getBoolean("FORCE_NOT_FADE_IN_OUT_WHEN_SONG_SEEK", false); }
    public void setAdToastPlayerPanorama(boolean val) { putBoolean("viper_ad_toast_player_panorama", val); }
    public void setCarOpenState(boolean val) { putBoolean("viper_car_open_state", val); }
    public void setCarCurrentInfo(String val) { putString("viper_car_curent_info", val); }
    public void setEchoAutoEnable(boolean val) { putBoolean("viper_echo_auto_enable", val); }
    public void setCommunityUploadDir(String val) { putString("viper_community_upload_dir", val); }
    public void setWyfEffectEnable(boolean val) { putBoolean("IS_WYFEffectEnable", val); }
    public void setHearCalPath(String val) { putString("viper_hear_cal_path", val); }
    public long getLastUpdateCacheSongsTime() { return getLong("last_update_cache_songs_time", 0L); }
    public void setMultitrackEffectList(String val) { putString("viper_multitrack_effect_list", val); }
    public void setMultitrackSetting(String val) { putString("viper_multitrack_setting", val); }
    public int getVipLoadSinger() { return getInt("vip_load_singer", 0); }
    public long getLossAudioFocusTime() { return getLong("LOSS_AUDIO_FOCUS_TIME", 0L); }
    public String getLyricFilterFilter() { return getString("LYRIC_FILTER_FILTER", ""); }
    public void setHearCalEnable(boolean val) { putBoolean("viper_hear_cal_enable", val); }
    /**
     * Unlike most string getters here, this returns null rather than "" when unset, so callers
     * must check for null.
     */
    public String getCacheFileDir() { return getString("CACHE_FILE_DIR", null); }
    public boolean setAutoDownloadLyric(boolean value) { return putBoolean("AUTO_DOWNLOAD_LYRIC", value); }
    public void setCacheFileDir(String val) { putString("CACHE_FILE_DIR", val); }
    public boolean setAutoTingVideoAd(boolean value) { return putBoolean("AUTO_TING_VIDEOAD", value); }
    public void setVipLoadSinger(int val) { putInt("vip_load_singer", val); }
    public void setAtmosEffect6chSetting(long val) { putLong("viper_atmos_effect_6ch_setting", val); }
    /**
     * Returns the put result. getViperMoreCount reads 0 until a count is stored.
     */
    public boolean setViperMoreCount(int val) { return putInt("VIPER_MORE_COUNT", val); }
    public void setIgnoreCertExpired(boolean val) { putBoolean("IGNORE_CERTEXPIREDORNOYETVALID", val); }
    public boolean isDeviceAllowDownload() { return getBoolean("DEVICE_ALLOW_DOWNLOAD", false); }
    public void setPlatform(int val) { putInt("PLATFORM", val); }
    public void setLyricFilterOpen(boolean val) { putBoolean("LYRIC_FILTER_OPEN", val); }
    /**
     * Returns null when no login info has been stored, as does the Sing variant further down.
     */
    public String getDeviceExcuseLoginInfo() { return getString("DEVICE_EXCUSE_LOGIN_INFO", null); }
    public void setPanoramaExtraLimitCheck(boolean val) { putBoolean("viper_panroama_extra_limit_check", val); }
    public long getDeviceStatusLastUpdateTime() { return getLong("DEVICE_STATUS_LAST_UPDATE_TIME", 0L); }
    public void setRecentOpSongIdFixed(boolean val) { putBoolean("RECENT_OP_SONG_ID_IS_FIXED", val); }
    
    /**
     * Writes through setShowLyricForMv with the flag inverted. Hiding lyrics therefore stores
     * SHOW_LYRIC_FOR_MV as false, and both method pairs share that one entry.
     */
    @Deprecated
    public void setHideLyricForMv(boolean val) { setShowLyricForMv(!val); }
    public boolean setSongFastWhenCached(boolean value) { return putBoolean("IS_SONG_FAST_WHEN_CACHED", value); }
    public void setRecentLongAudioVersionEntity(String val) { putString("RECENT_LONG_AUDIO_VERSION_ENTITY", val); }
    public void setIxdeTroFfmpegDecodeType(boolean val) { putBoolean("IXDETRO_FFMPEG_DECODE_TYPE", val); }
    public void setRecentOpTimeCacheOfMergeMap(String val) { putString("RECENT_OP_TIME_CACHE_OF_MERGE_MAP", val); }
    /**
     * Once this writes the key, isUseKgNotification reads the stored value instead of its
     * in-memory cache.
     */
    public boolean setUseKgNotification(boolean val) { return putBoolean("USE_KG_NOTIFICATION", val); }
    public void setWeilaiDomain(String val) { putString("use_weilai_domain", val); }
    public int getForceIxdeTroDecodeType() { return getInt("FORCE_IXDETRO_DECODE_TYPE", 0); }
    public void setUseViperDecorateEffect(boolean val) { putBoolean("use_viper_decorate_effect", val); }
    
    /**
     * Decodes the stored JSON into a map keyed by Integer. A null or empty stored string yields a
     * new empty map. Otherwise Gson parses the text, so {"1":"a"} becomes a map with key 1 and
     * value "a". Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public HashMap<Integer, String> getHttpBaseUrlProxyMap() {
        String json = getString("HTTP_BASE_URL_PROXY_MAP", "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic type, which HashMap.class alone
            // would lose. That lets Gson turn the JSON object keys into Integer values instead of
            // strings.
            Type type = new TypeToken<HashMap<Integer, String>>() {}.getType();
            return new Gson().fromJson(json, type);
        }
        // Each call returns a fresh map on both paths. Changes made to it are not saved until the
        // map is passed to setHttpBaseUrlProxyMap.
        return new HashMap<>();
    }
    
    public boolean isRecentSyncShowLocalOnly() { return getBoolean("RECENT_SYNC_SHOW_LOCAL_ONLY", true); }
    public void setMultitrackOpenState(boolean val) { putBoolean("viper_multitrack_open_state", val); }
    public long getLastFetchAckDataTime() { return getLong("last_fetch_ack_data_time", 0L); }
    /**
     * Serialises the whole map to JSON with a new Gson each time and replaces the stored string.
     * Integer keys become JSON object keys, for example 1 becomes "1".
     */
    public void setHttpBaseUrlProxyMap(HashMap<Integer, String> map) {
        putString("HTTP_BASE_URL_PROXY_MAP", new Gson().toJson(map));
    }
    
    /**
     * Returns the put result. After this runs, isContinuePlayWhenInterrupt reads the stored value
     * instead of answering true for a missing key.
     */
    public boolean setContinuePlayWhenInterrupt(boolean val) { return putBoolean("CONTINUE_PLAY_WHEN_INTERRUPT", val); }
    public void setDeviceSingExcuseLoginInfoLastUpdate(long val) { putLong("DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE", val); }
    public void setDeviceExcuseLoginInfoLastUpdate(long val) { putLong("DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE", val); }
    public void setDeviceStatusLastUpdateTime(long val) { putLong("DEVICE_STATUS_LAST_UPDATE_TIME", val); }
    /**
     * The key is the given id text followed directly by fav_playlist_version, so "42" gives
     * 42fav_playlist_version. getFavPlaylistVersion builds the same key and reads -1 when it is
     * unset.
     */
    public void setFavPlaylistVersion(String song_id, int version) { putInt(song_id + "fav_playlist_version", version); }
    // 默认7天
    public long getCacheValidTime() { return getLong("CACHE_VALID_TIME", 604800000L); }
    public boolean setDefaultSongQuality(int val) { return putInt("DEFAULT_SONG_QUALITY", val); }
    public void setDeviceLatestNetworkTime(long val) { putLong("DEVICE_LATEST_NETWORK_TIME", val); }
    /**
     * Returns the put result. getLossAudioFocusTime reads 0 while the key is absent.
     */
    public boolean setLossAudioFocusTime(long val) { return putLong("LOSS_AUDIO_FOCUS_TIME", val); }
    public void setDeviceOfflineTime(long val) { putLong("DEVICE_OFFLINE_TIME", val); }
    public void setRefreshTokenLastUpdateTime(long val) { putLong("REFRESH_TOKEN_LAST_UPDATE_TIME", val); }
    /**
     * MV quality defaults to 4, while song quality defaults to 0.
     */
    public int getDefaultMvQuality() { return getInt("DEFAULT_MV_QUALITY", 4); }
    public boolean setHasCancelLossAudioFocusDialog(boolean value) { return putBoolean("HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG", value); }
    public void setDeviceExcuseLoginInfo(String val) { putString("DEVICE_EXCUSE_LOGIN_INFO", val); }
    public void setNetworkProxyPort(int val) { putInt("network_proxy_port", val); }
    public void setHttpRetryConnect(boolean val) { putBoolean("IS_HTTP_RETRY_CONNECT", val); }
    public void setRecentSyncShowLocalOnly(boolean val) { putBoolean("RECENT_SYNC_SHOW_LOCAL_ONLY", val); }
    /**
     * Returns -1 when no level has been stored, a value that cannot be confused with a stored
     * level of 0.
     */
    public int getDeviceLevel() { return getInt("device_level", -1); }
    public String getDeviceSingExcuseLoginInfo() { return getString("DEVICE_SING_EXCUSE_LOGIN_INFO", null); }
    public void setFavoritePlaylistIdCache(String val) { putString("favorite_playlist_id_cache", val); }
    public long getDeviceExcuseLoginInfoLastUpdate() { return getLong("DEVICE_EXCUSE_LOGIN_INFO_LAST_UPDATE", 0L); }
    public void setRecentLongAudioMigration(boolean val) { putBoolean("RECENT_LONG_AUDIO_MIGRATION", val); }
    public void setLyricFilterKeyWord(String val) { putString("LYRIC_FILTER_KEY_WORD", val); }
    public void setLyricFilterOffline(String val) { putString("LYRIC_FILTER_OFFLINE", val); }
    public void setUseDeviceConnect(boolean val) { putBoolean("use_device_connect", val); }
    public void setRecentOpTimeCacheOfLocalMap(String val) { putString("RECENT_OP_TIME_CACHE_OF_LOCAL_MAP", val); }
    public void setRecentSyncBpCacheMap(String val) { putString("RECENT_SYNC_BP_CACHE_MAP", val); }
    public void setUseNetworkProxyMode(boolean val) { putBoolean("use_network_proxy_mode", val); }
    public void setUsePlaylistFastApi(boolean val) { putBoolean("use_playlist_fastapi", val); }
    /**
     * The key is CEFFECT_JSON_ plus the decimal id. Returns "" when no JSON has been stored for
     * that id.
     */
    public String getCEffectJson(int effect_id) { return getString("CEFFECT_JSON_" + effect_id, ""); }
    public void setCacheValidTime(long val) { putLong("CACHE_VALID_TIME", val); }
    /**
     * Writes under EFFECT_VERSION_ plus the id. getEffectVersion reads 0 for any id never written.
     */
    public void setEffectVersion(int effect_id, int version) { putInt("EFFECT_VERSION_" + effect_id, version); }
    /**
     * Reads -1 when unset. getFavoritePlaylistVersion uses its own key family and defaults to 0
     * instead.
     */
    public int getFavPlaylistVersion(String user_id) { return getInt(user_id + "fav_playlist_version", -1); }
    public String getAtomsCEffectJson() { return getString("ATOMS_CEFFECT_JSON", ""); }
    public void setDeviceTimestampOffset(long val) { putLong("DEVICE_TIMESTAMP_OFFSET", val); }
    public void setLastFetchAckDataTime(long val) { putLong("last_fetch_ack_data_time", val); }
    public boolean setDefaultMvQuality(int val) { return putInt("DEFAULT_MV_QUALITY", val); }
    public void setLastUpdateCacheSongsTime(long val) { putLong("last_update_cache_songs_time", val); }
    public void setDeviceLevel(int val) { putInt("device_level", val); }
    public void setForceIxdeTroDecodeType(int val) { putInt("FORCE_IXDETRO_DECODE_TYPE", val); }
    public void setHttpConnectTimeout(int val) { putInt("HTTP_CONNECT_TIMEOUT", val); }
    public void setDeviceAllowDownload(boolean val) { putBoolean("DEVICE_ALLOW_DOWNLOAD", val); }
    public void setForceNotFadeInOutWhenSongSeek(boolean val) { putBoolean("FORCE_NOT_FADE_IN_OUT_WHEN_SONG_SEEK", val); }
    public void setDeviceSingExcuseLoginInfo(String val) { putString("DEVICE_SING_EXCUSE_LOGIN_INFO", val); }
    public int getDefaultSongQuality() { return getInt("DEFAULT_SONG_QUALITY", 0); }
    public String getDeviceConnectCacheUserInfo() { return getString("device_connect_cache_user_info", ""); }
    /**
     * The port defaults to 443 in getProxyHttpsUrlPort until a value is stored here.
     */
    public void setProxyHttpsUrlPort(int val) { putInt("proxy_https_url_port", val); }
    public boolean setMvQualityAutoChoose(boolean val) { return putBoolean("MV_QUALITY_AUTO_CHOOSE", val); }
    public long getDeviceSingExcuseLoginInfoLastUpdate() { return getLong("DEVICE_SING_EXCUSE_LOGIN_INFO_LAST_UPDATE", 0L); }
    public void setDecorateEffectType(int val) { putInt("viper_decorate_effect_type", val); }
    public void setLastUpdateCacheSongsUserId(String val) { putString("last_update_cache_songs_userid", val); }
    public void setLyricFilterFilter(String val) { putString("LYRIC_FILTER_FILTER", val); }
    public int getEffectVersion(int effect_id) { return getInt("EFFECT_VERSION_" + effect_id, 0); }
    public void setCEffectJson(int effect_id, String json) { putString("CEFFECT_JSON_" + effect_id, json); }
    public int getAppVersionCode() { return getInt("app_version_code", 0); }
    /**
     * The key is the id followed by favorite_playlist_version. A null id becomes the text "null"
     * through string concatenation.
     */
    public int getFavoritePlaylistVersion(String user_id) { return getInt(user_id + "favorite_playlist_version", 0); }
    /**
     * The String id is appended as is, so "a" and "A" produce two different keys.
     */
    public void setAtomsEffectVersion(String effect_id, int version) { putInt("ATOMS_EFFECT_VERSION_" + effect_id, version); }
    public void setAppVersionCode(int val) { putInt("app_version_code", val); }
    public void setAtomsCEffectJson(String json) { putString("ATOMS_CEFFECT_JSON", json); }
    public boolean isCatchNativeCrash() { return getBoolean("catch_native_crash", false); }
    public void setKeyCloudEffectName(String val) { putString("key_cloud_effect_name", val); }
    public String getKeyCloudEffectName() { return getString("key_cloud_effect_name", ""); }
    public void setCatchNativeCrash(boolean val) { putBoolean("catch_native_crash", val); }
    /**
     * Pairs with getHttpReadTimeout, which reads 10000 until a value is stored.
     */
    public void setHttpReadTimeout(int val) { putInt("HTTP_READ_TIMEOUT", val); }
    public void setFallbackToDestructiveMigration(boolean val) { putBoolean("fallback_to_destructive_migration_on_download_grade", val); }
    public void setDeviceConnectCacheUserInfo(String val) { putString("device_connect_cache_user_info", val); }
    /**
     * Returns the put result. getSongRecentSyncMax reads 500 until a value is stored.
     */
    public boolean setSongRecentSyncMax(int val) { return putInt("SONG_RECENT_SYNC_MAX", val); }
    public void setShowLyricForMv(boolean val) { putBoolean("SHOW_LYRIC_FOR_MV", val); }
    public void setRecentCommuOfficialCount(int val) { putInt("viper_recent_commu_official_count", val); }
    public void setKgSdkInitDatetime(long val) { putLong("kg_sdk_init_datetime", val); }
    public int getAtomsEffectVersion(String effect_id) { return getInt("ATOMS_EFFECT_VERSION_" + effect_id, 0); }
    
    /**
     * Records today's watched count for one user. The date key is rewritten only when the stored
     * date differs from today, and the count is then always written. For example, if 3 was saved
     * yesterday, calling with 1 today first stores today's date and then stores 1.
     */
    public void setUserWatchFhdMvNumToday(String userId, int num) {
        String dateKey = "USER_WATCH_FHD_MV_DATE_" + userId;
        String numKey = "USER_WATCHED_FHD_MV_NUM_TODAY_" + userId;
        String oldDate = getString(dateKey, "");
        // Day boundaries follow the device's default time zone through SimpleDateFormat. The
        // yyyy-MM-dd form makes two equal strings mean the same calendar day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(oldDate)) {
            putString(dateKey, today);
        }
        putInt(numKey, num);
    }
    
    /**
     * Returns the stored count only when its saved date equals today, and 0 otherwise. A count of
     * 3 saved yesterday reads 0 today without being removed. A user with no saved date also reads
     * 0.
     */
    public int getUserWatchFhdMvNumToday(String userId) {
        String dateKey = "USER_WATCH_FHD_MV_DATE_" + userId;
        String numKey = "USER_WATCHED_FHD_MV_NUM_TODAY_" + userId;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String oldDate = getString(dateKey, "");
        if (today.equals(oldDate)) {
            return getInt(numKey, 0);
        }
        return 0;
    }
    
    /**
     * Stores the scanned-music text as given. getScannedThirdLocalMusic reads "" until it is set.
     */
    public void setScannedThirdLocalMusic(String val) { putString("key_scanned_third_local_music", val); }
    public void setFavoritePlaylistVersion(String song_id, int version) { putInt(song_id + "favorite_playlist_version", version); }
    public boolean setSongPlayerCache(boolean value) { return putBoolean("IS_SONG_PLAYER_CACHE", value); }
    public void setScannedThirdLocalMusicNum(int val) { putInt("key_scanned_third_local_music_num", val); }
    public void setNetworkProxyHost(String val) { putString("network_proxy_host", val); }
    /**
     * Defaults to -1, so callers can tell an unset init time from any stored one.
     */
    public long getKgSdkInitDatetime() { return getLong("kg_sdk_init_datetime", -1L); }
    /**
     * Always returns true, regardless of anything stored.
     */
    public boolean isFeatureSupported() { return true; }

    /**
     * Inverse of isShowLyricForMv. With nothing stored it returns true, because showing lyrics
     * defaults to false.
     */
    @Deprecated
    public boolean isHideLyricForMv() { return !isShowLyricForMv(); }
    public boolean isAutoDownloadSong() { return getBoolean("AUTO_DOWNLOAD_SONG", false); }
    public long getSplashUsed() { return getLong("viper_splash_used", 0L); }
    public boolean isAutoRotateIcon() { return getBoolean("AUTO_ROTATE_ICON", true); }
    public boolean isAutoTingVideoAd() { return getBoolean("AUTO_TING_VIDEOAD", true); }
    /**
     * FFmpeg decoding reads true until setIxdeTroFfmpegDecodeType stores false.
     */
    public boolean isIxdeTroFfmpegDecodeType() { return getBoolean("IXDETRO_FFMPEG_DECODE_TYPE", true); }
    public boolean isShowLyricForMv() { return getBoolean("SHOW_LYRIC_FOR_MV", false); }
    public boolean isPanoramaExtraLimitCheck() { return getBoolean("viper_panroama_extra_limit_check", false); }
    public int get3dRotateSetting() { return getInt("viper_3d_rotate_setting", 8); }
    public String getArroomSceneId() { return getString("viper_arroom_scene_id", "viper_arroom_scene_id_concert"); }
    public int getAncientryValue() { return getInt("viper_ancientry_value", -50); }
    /**
     * Both Atmos defaults are long literals above the int range, so they need the long accessors.
     * The value is returned unchanged for callers to interpret.
     */
    public long getAtmosEffect6chSetting() { return getLong("viper_atmos_effect_6ch_setting", 251671743882468L); }
    public long getAtmosEffectStereoSetting() { return getLong("viper_atmos_effect_stereo_setting", 218557040740038L); }
    public String getCarBrandName() { return getString("viper_car_brand_name", null); }
    public String getCarCurrentInfo() { return getString("viper_car_curent_info", null); }
    public boolean isDjBluetoothColorful() { return getBoolean("viper_dj_bluetooth_colorful", false); }
    public String getCarName() { return getString("viper_car_name", null); }
    public boolean isEchoAutoEnable() { return getBoolean("viper_echo_auto_enable", false); }
    public boolean isCarOpenState() { return getBoolean("viper_car_open_state", false); }
    public String getCarVpf() { return getString("viper_car_vpf", null); }
    public String getCommunityUploadDir() { return getString("viper_community_upload_dir", null); }
    public int getDecorateEffectType() { return getInt("viper_decorate_effect_type", 0); }
    /**
     * Echo volume is a float that defaults to 4.0.
     */
    public float getEchoVolume() { return getFloat("viper_echo_volume", 4.0F); }
    public String getLyricFilterKeyWord() { return getString("LYRIC_FILTER_KEY_WORD", ""); }
    public int getHeadsetCount() { return getInt("viper_headset_count", 0); }
    public boolean isHearCalEnable() { return getBoolean("viper_hear_cal_enable", false); }
    public String getLyricFilterOffline() { return getString("LYRIC_FILTER_OFFLINE", ""); }
    public String getHearCalPath() { return getString("viper_hear_cal_path", ""); }
    public String getHearCalTime() { return getString("viper_hear_cal_time", ""); }
    public int getViperMoreCount() { return getInt("VIPER_MORE_COUNT", 0); }
    /**
     * Hear guard defaults to 50 when nothing is stored.
     */
    public int getHearGuard() { return getInt("viper_hear_guard", 50); }
    public String getIndexInfosJson() { return getString("VIPER_INDEX_INFOS_JSON", null); }
    /**
     * This integer default, like the one in getVirtualSurroundSetting, is returned as is whenever
     * nothing is stored.
     */
    public int getLpSetting() { return getInt("viper_lp_setting", 514560); }
    public String getNetplayType() { return getString("NETPLAY_TYPE_KEY", "AUTO"); }
    public String getPanoramaPath() { return getString("viper_panorama_path", null); }
    public int getRecentCommuOfficialCount() { return getInt("viper_recent_commu_official_count", 0); }
    public int getRecentCommuUserCount() { return getInt("viper_recent_commu_user_count", 0); }
    public long getPanoramaSetting() { return getLong("viper_panorama_setting", 477955548689074L); }
    public int getRecentCount() { return getInt("viper_recent_count", 0); }
    public String getTagInfo() {
        // The default is a JSON document holding a timestamp and an info array of six name/id
        // entries, with ids 4, 1, 5, 2, 3 and 0. It is returned as text and not parsed here.
        return getString("viper_tag_info",
                "{\"timestamp\":1533265608,\"info\":[{\"name\":\"\u8bbe\u5907\u6a21\u62df\",\"id\":4},{\"name\":\"\u73af\u7ed5\",\"id\":1},{\"name\":\"\u8da3\u5473\",\"id\":5},{\"name\":\"\u91cd\u4f4e\u97f3\",\"id\":2},{\"name\":\"\u4eba\u58f0\",\"id\":3},{\"name\":\"\u5176\u4ed6\",\"id\":0}]}");
    }
    /**
     * 443 is the standard HTTPS port.
     */
    public int getProxyHttpsUrlPort() { return getInt("proxy_https_url_port", 443); }
    public int getTunerCount() { return getInt("viper_tuner_count", 0); }
    public int getVirtualSurroundSetting() { return getInt("viper_virtual_surround_setting", 16777266); }
    public boolean isRecentLongAudioMigration() { return getBoolean("RECENT_LONG_AUDIO_MIGRATION", false); }
    /**
     * Song volume defaults to 100, while getVirSurroundVolume below defaults to 50.
     */
    public int getVirSurroundSongVolume() { return getInt("viper_vir_surround_song_volume", 100); }
    public String getRecentLongAudioVersionEntity() { return getString("RECENT_LONG_AUDIO_VERSION_ENTITY", ""); }
    public int getVirSurroundVolume() { return getInt("viper_vir_surround_volume", 50); }
    public boolean isRecentOpSongIdFixed() { return getBoolean("RECENT_OP_SONG_ID_IS_FIXED", false); }
    public String getWifiMacAddr() { return getString("wifi_macaddr", ""); }
    public String getRecentOpTimeCacheOfLocalMap() { return getString("RECENT_OP_TIME_CACHE_OF_LOCAL_MAP", ""); }
    public String getRecentOpTimeCacheOfMergeMap() { return getString("RECENT_OP_TIME_CACHE_OF_MERGE_MAP", ""); }
    public String getRecentSyncBpCacheMap() { return getString("RECENT_SYNC_BP_CACHE_MAP", ""); }
    public boolean isAutoCloseHifiEqWhenLogin() { return getBoolean("auto_close_hifi_eq_when_login", false); }
    /**
     * Defaults to true, whereas auto-downloading songs defaults to false.
     */
    public boolean isAutoDownloadAvatar() { return getBoolean("AUTO_DOWNLOAD_AVATAR", true); }

    // MOBILE_TRAFFIC_NOTICE - 移动网络流量提示
    public boolean isMobileTrafficNotice() {
        // Defaults to true until setMobileTrafficNotice stores a value.
        return getBoolean("MOBILE_TRAFFIC_NOTICE", true);
    }

    // HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG - 是否已取消失去焦点对话框
    public boolean isHasCancelLossAudioFocusDialogSet() {
        // Reads the flag written by setHasCancelLossAudioFocusDialog, and false when it is unset.
        return getBoolean("HAS_CANCEL_LOSS_AUDIO_FOCUS_DIALOG", false);
    }

    // REFRESH_TOKEN_LAST_UPDATE_TIME - Token刷新时间
    public long getRefreshTokenLastUpdateTime() {
        return getLong("REFRESH_TOKEN_LAST_UPDATE_TIME", 0L);
    }

    // PLATFORM - 平台
    public int getPlatform() {
        // Platform defaults to 1. setPlatform stores any int without a range check.
        return getInt("PLATFORM", 1);
    }

    // IGNORE_CERTEXPIREDORNOYETVALID - 忽略证书过期
    public boolean isIgnoreCertExpired() {
        return getBoolean("IGNORE_CERTEXPIREDORNOYETVALID", false);
    }

    // MV_QUALITY_AUTO_CHOOSE - MV自动选择画质
    public boolean isMvQualityAutoChoose() {
        return getBoolean("MV_QUALITY_AUTO_CHOOSE", true);
    }

    // AUDIO_EFFECT_MODE - 保存的音效模式 (0 standard, 9 alternate, -1 bypass, -2 switch, -8 enabled, -9 surround)
    public boolean isAudioEffectModeSaved() {
        // Reports only whether the key exists. This matters because getAudioEffectMode returns 0
        // both for a stored 0 and for no value at all. AUDIO_EFFECT_MODE has no entry in PrefKeys.
        return contains("AUDIO_EFFECT_MODE");
    }

    public int getAudioEffectMode() {
        return getInt("AUDIO_EFFECT_MODE", 0);
    }

    // IS_SONG_PLAYER_CACHE - 歌曲播放器缓存
    public boolean isSongPlayerCacheEnabled() {
        return getBoolean("IS_SONG_PLAYER_CACHE", true);
    }

    // SONG_RECENT_SYNC_MAX - 歌曲最近同步最大数
    public int getSongRecentSyncMax() {
        return getInt("SONG_RECENT_SYNC_MAX", 500);
    }

    // IS_SONG_FAST_WHEN_CACHED - 歌曲有缓存时快速播放
    public boolean isSongFastWhenCached() {
        return getBoolean("IS_SONG_FAST_WHEN_CACHED", true);
    }

    // DEVICE_OFFLINE_TIME - 设备离线时间
    public long getDeviceOfflineTime() {
        // Defaults to -1 rather than 0, so an unset offline time can be told apart from a stored
        // one.
        return getLong("DEVICE_OFFLINE_TIME", -1L);
    }

    // use_weilai_domain - 使用未来域名
    public String getWeilaiDomain() {
        return getString("use_weilai_domain", "");
    }

    // network_proxy_host - 网络代理主机
    public String getNetworkProxyHost() {
        // Returns a fixed default host while none is saved. setNetworkProxyHost replaces it.
        return getString("network_proxy_host", "fd53:7cb8:383:3::108");
    }

    // network_proxy_port - 网络代理端口
    public int getNetworkProxyPort() {
        // Returns a fixed default port while none is saved. setNetworkProxyPort replaces it.
        return getInt("network_proxy_port", 50007);
    }

    // use_network_proxy_mode - 使用网络代理模式
    public boolean isUseNetworkProxyMode() {
        // Proxy mode reads false until setUseNetworkProxyMode stores true.
        return getBoolean("use_network_proxy_mode", false);
    }

    // use_viper_decorate_effect - 使用Viper装饰效果
    public boolean isUseViperDecorateEffect() {
        return getBoolean("use_viper_decorate_effect", true);
    }

    // use_device_connect - 使用设备连接
    public boolean isUseDeviceConnect() {
        return getBoolean("use_device_connect", false);
    }

    // use_playlist_fastapi - 使用播放列表快速API
    public boolean isUsePlaylistFastApi() {
        // Defaults to true until setUsePlaylistFastApi stores false.
        return getBoolean("use_playlist_fastapi", true);
    }

    // viper_multitrack_open_state - Viper多轨开启状态
    public boolean isMultitrackOpen() {
        // One of the five switches read by isAnyEffectOn. It defaults to false.
        return getBoolean("viper_multitrack_open_state", false);
    }

    // viper_multitrack_setting - Viper多轨设置
    public String getMultitrackSetting() {
        // Returns null when unset, while getMultitrackEffectList below returns "".
        return getString("viper_multitrack_setting", null);
    }

    // viper_multitrack_effect_list - Viper多轨效果列表
    public String getMultitrackEffectList() {
        return getString("viper_multitrack_effect_list", "");
    }

    // key_scanned_third_local_music - 已扫描的第三方本地音乐
    @SuppressWarnings("unused")
    public String getScannedThirdLocalMusic() {
        return getString("key_scanned_third_local_music", "");
    }

    // key_scanned_third_local_music_num - 已扫描的第三方本地音乐数量
    @SuppressWarnings("unused")
    public int getScannedThirdLocalMusicNum() {
        return getInt("key_scanned_third_local_music_num", 0);
    }

    // fallback_to_destructive_migration_on_download_grade - 下载等级破坏性迁移
    @SuppressWarnings("unused")
    public boolean isFallbackToDestructiveMigration() {
        // Reads the key written by setFallbackToDestructiveMigration, and false when it is unset.
        return getBoolean("fallback_to_destructive_migration_on_download_grade", false);
    }

    // OFFLINE_MODE - 离线模式
    @SuppressWarnings("unused")
    public boolean isOfflineMode() {
        // Reads what setOfflineMode stores, and false when it is unset.
        return getBoolean("OFFLINE_MODE", false);
    }

    // WYF音效
    @SuppressWarnings("unused")
    public boolean isWyfEffectEnable() {
        // The key text IS_WYFEffectEnable matches the one written by setWyfEffectEnable.
        return getBoolean("IS_WYFEffectEnable", false);
    }
}
