/*
 * Gathers shared player values: playback status, play modes, timeouts, quality and source levels,
 * result codes, retry counts, preference keys, validation rule strings and display labels. Most
 * members are compile-time constants inlined into callers. Three static ints are not final and act
 * as mutable state shared through the class.
 */
package app.player;

public final class PlayerConstants {

    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    /**
     * BUFFERING has the same value as PLAYING (1), so a status check cannot tell the two apart.
     */
    public static final int STATUS_BUFFERING = STATUS_PLAYING;


    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_LIST = 2;
    public static final int MODE_SHUFFLE = 3;
    /**
     * Mode values jump from 5 to 7; no constant here uses 6.
     */
    public static final int MODE_EXTRA_4 = 4;
    public static final int MODE_EXTRA_5 = 5;
    public static final int MODE_EXTRA_7 = 7;
    public static final int MODE_EXTRA_8 = 8;
    public static final int MODE_EXTRA_9 = 9;
    public static final int MODE_EXTRA_10 = 10;


    public static final int TIMEOUT_SECONDS = 30;
    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_LOSSLESS = 3;

    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_ONLINE = 2;
    public static final int SOURCE_THIRD_PARTY = 3;
    public static final int SOURCE_CACHE = 4;
    public static final int SOURCE_STREAM = 5;

    /** 参数验证 - 时间戳验证规则 */
    public static final String TIMESTAMP_VALIDATION_RULES = "field:timestamp,rule:timestamp";
    public static final String CHAIN_VALIDATION_FAILED_MESSAGE = "Chain validation failed";
    /** 参数验证 - 用户 id 与 token 必填规则 */
    public static final String USER_TOKEN_VALIDATION_RULES = "field:userid,rule:required|field:token,rule:required";
    public static final int EVENT_TYPE_START = 1;
    public static final String GO_ACTION = "GO";
    public static final int EVENT_TYPE_STOP = 2;
    public static final String SERVICE_MODE_KEY = "service_mode";
    public static final int EVENT_TYPE_SEEK = 3;
    public static final String THIRD_PARTY_FLAG_KEY = "is_from_third";


    public static final int RESULT_ERROR = -1;
    /**
     * These are in milliseconds: 5 * 1000 = 5000, SHORT is 3000 and MINUTE is 60000.
     * TIMEOUT_SECONDS above is counted in seconds instead.
     */
    public static final int TIMEOUT_MS_LONG = 5 * 1000;
    public static final int RESULT_OK = 0;
    public static final int TIMEOUT_MS_SHORT = 3 * 1000;
    public static final int RESULT_PENDING = 1;
    public static final int TIMEOUT_MS_MINUTE = 60 * 1000;
    public static final int RESULT_RETRY = 2;
    public static final String MONITOR_LISTEN_PATH = "/v2/monitor/operationlisten";
    public static final int RESULT_SKIP = 3;


    /**
     * DEFAULT and MAX are both 3, while LIMIT is 4.
     */
    public static final int RETRY_COUNT_DEFAULT = 3;
    public static final int RETRY_COUNT_LIMIT = 4;
    public static final int RETRY_COUNT_MAX = 3;
    public static final String MV_PRIORITY_KEY = "mv_priority";
    public static final String SONG_PRIORITY_KEY = "song_priority";


    /**
     * Same string as SONG_PRIORITY_KEY, so both names address the same stored key.
     */
    public static final String SONG_PRIORITY_ALT_KEY = "song_priority";
    public static final String KUGOU_PROTOCOL_KEY = "kugou_protocol";
    /**
     * final fixes only the reference; any caller can still change the elements, and every user of
     * the array sees the change.
     */
    public static final int[] DEFAULT_PRIORITY_ORDER = new int[]{1, 2, 3};
    /**
     * These three ints are not final: any code may reassign them, every reader shares the one
     * value, and they are not inlined at compile time.
     */
    public static int CURRENT_INDEX = 0;
    public static int MAX_VOLUME_LEVEL = 5;
    public static int DEFAULT_VOLUME_LEVEL = 2;
    public static final int PRIORITY_LEVEL_4 = 4;
    public static final int PRIORITY_LEVEL_5 = 5;
    public static final int PRIORITY_LEVEL_6 = 6;
    public static final int PRIORITY_LEVEL_9 = 9;
    public static final int PRIORITY_LEVEL_10 = 10;
    public static final int PRIORITY_LEVEL_11 = 11;
    public static final String FLAG_ON = "1";
    public static final int CHANNEL_0 = 0;
    public static final String FLAG_THIRD = "3";
    public static final int CHANNEL_1 = 1;
    /**
     * -1 marks an index that points at no element.
     */
    public static final int INVALID_INDEX = -1;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final String LOCAL_DB_FILE_NAME = "-1.db";
    public static final String REPEAT_SINGLE_LOOP_LABEL = "单曲循环";
    public static final String WELCOME_MESSAGE = "星河乐听欢迎您";
    public static final String REPEAT_RANDOM_LOOP_LABEL = "随机循环";
    public static final int VERSION_ONE = 1;
    public static final String REPEAT_ALL_LOOP_LABEL = "全部循环";
    public static final int VERSION_TWO = 2;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_TWO = 2;
}
