/*
 * Collects the string and int constants that parts of the music player share for messaging. These
 * are Intent action names under a package-style prefix, short EXTRA_ names and longer KEY_ names
 * for Bundle entries, play-mode ints, named literal values, and event codes 20 to 28. No method
 * here reads them. A sender and a receiver only work together when both use the same constant, so
 * any change to a string or number must reach both sides. Each EVENT_CODE_ int except
 * EVENT_CODE_27 is declared next to at least one KEY_ string.
 */
package com.dalsaria.dbmusic.player.base;

import androidx.annotation.IntDef;

/**
 * Every field is static final with a constant initializer, so javac copies the value into each
 * class that reads it. After changing a value, recompile every user, or the old value keeps being
 * used.
 */
public final class MusicConfig {
    /**
     * 播放器播放类型
     */
    @IntDef({
            // The listed constants evaluate to 1, 2 and 3 (VALUE_1 is 1, like MODE_1). With no
            // @Retention, the annotation gets the default CLASS retention, and nothing checks
            // these values at run time.
            VALUE_1,
            MODE_2,
            MODE_3
    })
    public @interface OpPlayMode {

    }

    /**
     * This is a non-ASCII literal, so the source must be compiled as UTF-8 or the display text is
     * garbled.
     */
    public static final String DISPLAY_NAME = "示例音乐";

    /**
     * The play-mode ints are 1 to 3. A plain int parameter still accepts any other number.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /////////////////////////////////////////////////////////////////
    //  播放队列指令
    ////////////////////////////////////////////////////////////////
    /** 设置播放队列的播放歌曲  int index */
    public static final String ACTION_QUEUE_SET_PLAY = "com.dalsaria.music.MUSIC_QUEUE_SET_PLAY";
    /** 设置播放器的下一首播放的歌曲  int index */
    public static final String ACTION_QUEUE_SET_NEXT = "com.dalsaria.music.MUSIC_QUEUE_SET_NEXT";

    /** 设置播放队列数量配置 */
    public static final String ACTION_QUEUE_SET_AMOUNT = "com.dalsaria.music.MUSIC_QUEUE_SET_AMOUNT";
    /** 恢复播放器播放状态信息 */
    public static final String ACTION_QUEUE_SET_INFO = "com.dalsaria.music.MUSIC_QUEUE_SET_INFO";
    /** 更新播放器播放进度 */
    public static final String ACTION_QUEUE_UPDATE_PROGRESS = "com.dalsaria.music.MUSIC_QUEUE_UPDATE_PROGRESS";
    /** 释放播放器 */
    public static final String ACTION_QUEUE_RELEASE = "com.dalsaria.music.MUSIC_QUEUE_RELEASE";

    /** 清空播放队列 */
    public static final String ACTION_QUEUE_CLEAR = "com.dalsaria.music.MUSIC_QUEUE_CLEAR";
    /** 重置播放器 */
    public static final String ACTION_QUEUE_RESET = "com.dalsaria.music.MUSIC_QUEUE_RESET";

    /**
     *  debug 调试
     */
    public static final String ACTION_ERROR_SET_DECODER = "com.dalsaria.music.MUSIC_ERROR_SET_DECODER";
    /** MediaInfo Intent */
    public static final String ACTION_MEDIA_INFO = "com.dalsaria.music.MUSIC_MEDIA_INFO";
    /** 当前歌曲信息 */
    public static final String ACTION_KUGOU_SONG_INFO = "com.dalsaria.music.MUSIC_KUGOU_SONG_INFO";
    /** 播放队列指令 */
    public static final String ACTION_QUEUE_PLAY = "com.dalsaria.music.MUSIC_QUEUE_PLAY";
    /** 播放队列播放歌曲index */
    public static final String ACTION_QUEUE_SET_INDEX = "com.dalsaria.music.MUSIC_QUEUE_SET_INDEX";
    /** 恢复播放 */
    public static final String ACTION_QUEUE_RESUME = "com.dalsaria.music.MUSIC_QUNEN_RESUME";

    /** 添加歌到指定位置 */
    public static final String ACTION_QUEUE_INSERT = "com.dalsaria.music.MUSIC_QUEUE_INSERT";
    /** 添加歌到指定位后面 */
    public static final String ACTION_QUEUE_INSERT_LIST_NEXT = "com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST_NEXT";
    /** 添加歌到列表到指定位置 */
    public static final String ACTION_QUEUE_INSERT_LIST = "com.dalsaria.music.MUSIC_QUEUE_INSERT_LIST";
    /** 从播放列表删除 */
    public static final String ACTION_QUEUE_REMOVE_SONG = "com.dalsaria.music.MUSIC_QUEUE_REMOVE_SONG";
    /** 设置下一首播放列表歌曲 */
    public static final String ACTION_QUEUE_NEXT_MODE = "com.dalsaria.music.MUSIC_QUEUE_NEXT_MODE";
    /** 设置上一首播放列表歌曲 */
    public static final String ACTION_QUEUE_PREVIOUS_MODE = "com.dalsaria.music.MUSIC_QUEUE_PREVIOUS_MODE";
    /** 设置用户信息到播放列表 */
    public static final String ACTION_QUEUE_USER_INFO = "com.dalsaria.music.MUSIC_QUEUE_USER_INFO";
    /** 播放列表更新 */
    public static final String ACTION_QUEUE_UPDATE = "com.dalsaria.music.MUSIC_QUEUE_UPDATE";
    /** 回传播放进度广播 */
    public static final String ACTION_REFRESH_PROGRESS = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS";
    /** 回传广播现在的歌曲播放了多长时间 */
    public static final String ACTION_REFRESH_PROGRESS_CURRENT = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_CURRENT";
    /** 回传广播歌曲的总时长 */
    public static final String ACTION_REFRESH_PROGRESS_DURATION = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_DURATION";
    /** 回传广播歌曲的ID */
    public static final String ACTION_REFRESH_PROGRESS_ID = "com.dalsaria.music.MUSIC_REFRESH_PROGRESS_ID";
    /** 回传广播歌曲的歌词 */
    public static final String ACTION_REFRESH_LYRICS = "com.dalsaria.music.MUSIC_REFRESH_LYRICS";
    /** 回传歌词 */
    public static final String ACTION_QUEUE_POST_LYRICS = "com.dalsaria.music.MUSIC_QUEUE_POST_LYRICS";
    /** 播放器的http 请求 */
    public static final String ACTION_QUEUE_HTTP = "com.dalsaria.music.MUSIC_QUEUE_HTTP";
    /** 播放进度 */
    public static final String ACTION_QUEUE_PROGRESS = "com.dalsaria.music.MUSIC_QUEUE_PROGRESS";
    /** 设置音效 */
    public static final String ACTION_SET_VIPER_EFFECT = "com.dalsaria.music.MUSIC_SET_VIPER_EFFECT";
    /** 设置播放音质 */
    public static final String ACTION_SET_PLAY_QUALITY = "com.dalsaria.music.MUSIC_SET_PLAY_QUALITY";
    /**
     * 设置当前音乐队列播放的播放信息
     */
    public static final String ACTION_UPDATE_CURRENT_PLAY = "com.dalsaria.music.UPDATE_CURRENT_PLAY";


    /////////////////////////////////////////////////////////////////
    //  播放队列参数
    ////////////////////////////////////////////////////////////////
    //来源(播放历史记录来源)
    public static final String EXTRA_SOURCE="SOURCE";
    //pay_type
    public static final String EXTRA_PAY_TYPE="PAY_TYPE";
    //重播来源
    public static final String EXTRA_RESET_SOURCE ="RESET_SOURCE";
    //歌词
    public static final String EXTRA_LYRICS ="LYRICS";
    //歌手id
    public static final String EXTRA_SINGER_ID ="SINGER_ID";
    //MV
    public static final String EXTRA_MV ="MV";
    //播放时间
    public static final String EXTRA_PLAY_TIME ="PLAY_TIME";
    //试听来源
    public static final String EXTRA_TRY_SOURCE ="TRY_SOURCE";

    //数量
    public static final String EXTRA_AMOUNT = "amount";

    /**
     * Has the same text as the Android framework's MediaMetadata media-ID key, so a value stored
     * under this extra matches lookups made with MediaMetadata.METADATA_KEY_MEDIA_ID.
     */
    public static final String EXTRA_MEDIA_ID = "android.media.metadata.MEDIA_ID";

    //action_http播放器的http 请求类型
    public static final String EXTRA_ACTION_HTTP = "ACTION_HTTP";

    /**
     * A bare lowercase key like EXTRA_AMOUNT, not package-prefixed like the KEY_ names below.
     * Bundle keys match exactly and by case, so "str_parameter_1" and "STR_PARAMETER_1" would be
     * two separate entries.
     */
    public static final String EXTRA_STR_PARAMETER_1 = "str_parameter_1";
    /**
     * 切换播放模式
     */
    public static final String ACTION_CHANGE_PLAY_MODE = "com.sony.dtv.search.controlPlay.changePlayMode";


    //////////////////////////////////////////////////////////
    // 音乐队列Bundle Key
    /////////////////////////////////////////////////////////

    // 播放队列
    public static final String KEY_QUEUE = "com.dalsaria.music.KEY_MUSIC_QUEUE";

    /**
     * 播放队列标题
     */
    public static final String KEY_QUEUE_TITLE = "com.dalsaria.music.KEY_MUSIC_QUEUE_TITLE";
    /**
     * 播放队列播放 index
     */
    public static final String KEY_QUEUE_PLAY_INDEX = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_INDEX";
    /**
     * 播放队列播放记录列表
     */
    public static final String KEY_QUEUE_PLAY_RECORD = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD";
    /**
     * 得播放进度
     */
    public static final String KEY_QUEUE_PLAY_POSITION = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_POSITION";
    /**
     * 播放歌曲总个数
     */
    public static final String KEY_QUEUE_PLAY_AMOUNT = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT";
    /***
     * 播放时长
     */
    public static final String KEY_QUEUE_PLAY_DURATION = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DURATION";
    /**
     * 播放 index
     */
    public static final String KEY_QUEUE_PLAY_APPOINT = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_APPOINT";

    public static final String KEY_QUEUE_PLAY_WAVE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_WAVE";

    /**
     * 播放当前解码器
     */
    public static final String ACTION_QUEUE_PLAYER_DECODING = "com.dalsaria.music.MUSIC_QUEUE_PLAYER_DECODING";

    /**
     * 播放进度
     */
    public static final String KEY_QUEUE_PLAY_PROGRESS = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_PROGRESS";

    /**
     * 播放消息
     */
    public static final String KEY_QUEUE_PLAY_MSG = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_MSG";
    /**
     * 删除的歌曲
     */
    public static final String KEY_QUEUE_PLAY_REMOVE_SONG = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_REMOVE_SONG";

    /**
     * 播放降级
     */
    public static final String KEY_QUEUE_PLAY_DEGRADE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE";

    /**
     * 播放是否完成
     */
    public static final String KEY_QUEUE_PLAY_COMPLETE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_COMPLETE";
    /**
     * 预加载下一首
     */
    public static final String KEY_QUEUE_LOAD_NEXT = "com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT";

    /**
     * These keys share a stem with ACTION_QUEUE_HTTP, ACTION_QUEUE_INSERT and
     * ACTION_QUEUE_USER_INFO. Each key string differs from its action string by the KEY_MUSIC_
     * segment, so an action name cannot double as the key.
     */
    public static final String KEY_QUEUE_HTTP = "com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP";

    public static final String KEY_QUEUE_INSERT = "com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT";
    public static final String KEY_QUEUE_INSERT_PLAY = "com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_PLAY";
    public static final String KEY_QUEUE_INSERT_LIST_NEXT = "com.dalsaria.music.KEY_MUSIC_QUEUE_INSERT_LIST_NEXT";
    public static final String KEY_QUEUE_USER_INFO = "com.dalsaria.music.KEY_MUSIC_QUEUE_USER_INFO";


    /**
     * Each VALUE_ name spells its own value, e.g. VALUE_MINUS_1001 is -1001, so each one's meaning
     * comes only from where it is used.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_MINUS_1 = -1;
    public static final int VALUE_MINUS_2000 = -2000;
    public static final int VALUE_MINUS_1000 = -1000;
    public static final int VALUE_MINUS_1001 = -1001;
    public static final int VALUE_MINUS_1002 = -1002;
    /**
     * String forms of -1 and -2. Compare them with equals, because a string built at run time,
     * such as Integer.toString(VALUE_MINUS_1), equals "-1" but is not the same object as this
     * literal.
     */
    public static final String VALUE_MINUS_ONE_STRING = "-1";
    public static final String VALUE_MINUS_TWO_STRING = "-2";
    /**
     * This key string ends in VIPER_EFFECT_KEY, which makes it a different Bundle entry from
     * KEY_SET_VIPER_EFFECT below.
     */
    public static final String KEY_VIPER_EFFECT = "com.dalsaria.music.KEY_MUSIC_VIPER_EFFECT_KEY";

    /**
     * Event codes run from 20 through 28 with no gaps or repeats, so a switch over them gets one
     * distinct case per code.
     */
    public static final int EVENT_CODE_20 = 20;
    /**
     * Every KEY_ string keeps the full package-style prefix, so a Bundle stores and looks up the
     * whole name, not the short suffix.
     */
    public static final String KEY_QUEUE_PLAYER_BREAKPOINT_RESUME = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_BREAKPOINT_RESUME";

    public static final int EVENT_CODE_21 = 21;
    /**
     * Distinct from ACTION_QUEUE_PLAYER_DECODING, whose string lacks the KEY_ segment, so the
     * action name and this extra key never clash within one Intent.
     */
    public static final String KEY_QUEUE_PLAYER_DECODING = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING";

    public static final int EVENT_CODE_22 = 22;
    public static final String KEY_QUEUE_PLAYER_MODE = "com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_MODE";

    public static final int EVENT_CODE_23 = 23;
    public static final String KEY_QUEUE_NEXT_IS_AUTO = "com.dalsaria.music.KEY_MUSIC_QUEUE_NEXT_IS_AUTO";

    public static final int EVENT_CODE_24 = 24;
    public static final String KEY_SET_VIPER_EFFECT = "com.dalsaria.music.KEY_MUSIC_SET_VIPER_EFFECT";

    public static final int EVENT_CODE_25 = 25;
    public static final String KEY_SET_PLAY_QUALITY = "com.dalsaria.music.KEY_MUSIC_SET_PLAY_QUALITY";

    public static final int EVENT_CODE_26 = 26;
    public static final String KEY_SET_CURRENT_PLAY = "com.dalsaria.music.KEY_MUSIC_SET_CURRENT_PLAY";

    /**
     * Declared without a neighbouring key, unlike codes 20 to 26 and 28.
     */
    public static final int EVENT_CODE_27 = 27;

    public static final int EVENT_CODE_28 = 28;
    public static final String KEY_MEDIA_INFO_AUDIO_SESSION = "com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION";
    public static final String ACTION_KUGOU_MUSIC_INFO = "com.dalsaria.music.MUSIC_KUGOU_MUSIC_INFO";
}
