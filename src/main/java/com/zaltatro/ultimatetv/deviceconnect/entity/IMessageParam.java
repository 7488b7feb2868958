/*
 * Collects the constants of the device-connection protocol. The command paths are the values each
 * message subclass passes to DeviceMessage. The mode, media-type, play-status and
 * playlist-operation strings are values carried inside messages, and the int codes report response
 * outcomes. The nested @StringDef and @IntDef annotations group these values so Android lint can
 * check arguments, and with SOURCE retention they do not exist at run time. @Keep stops code
 * shrinking from removing or renaming the interface.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: 设备连接通信协议
 */
@Keep
public interface IMessageParam {

    /**
     * 控制命令：控制播放控制状态（上一首，下一首，暂停，继续播放）
     */
    String COMMAND_CONTROL = "/v2/lconn/control/command";
    /**
     * 控制命令：播放列表同步(同步请求和设置)
     */
    String COMMAND_PLAYLIST = "/v2/lconn/cast/playlist";
    /**
     * 控制命令：音量控制(设置和获取当前音量)
     */
    String COMMAND_VOLUME = "/v2/lconn/volume/adjust";
    /**
     * 控制命令：播放进度同步(请求和设置)
     */
    String COMMAND_PLAY_OFFSET = "/v2/lconn/cast/playoffset";

    /**
     * 控制命令：按序号播放媒体
     */
    String COMMAND_PLAY_MEDIA_BY_INDEX = "/v2/lconn/cast/play/media";

    /**
     * 控制命令：查询/设置 播放模式
     */
    String COMMAND_PLAY_MODE = "/v2/lconn/cast/play_mode";
    /**
     * 控制命令：更新收藏状态（喜欢/不喜欢）
     */
    String COMMAND_UPDATE_FAV = "/v2/lconn/cast/favorite/oper";
    /**
     * 控制命令：通知是否是vip了
     */
    String COMMAND_UPDATE_VIP = "/v2/lconn/cast/update_vip";

    /**
     * 通知：播放状态（播放/暂停）
     */
    String COMMAND_PLAY_STATUS = "/v2/lconn/cast/playstatus";
    /**
     * 通知：媒体信息
     */
    String COMMAND_MEDIA_INFO = "/v2/lconn/cast/media_info";
    /**
     * 通知：播放错误信息
     */
    String COMMAND_PLAY_ERROR_INFO = "/v2/lconn/cast/play_error_info";
    /**
     * 通知：通知播放播放的清晰度
     */
    String COMMAND_PLAY_QUALITY = "/v2/lconn/cast/play_quality";

    /**
     * 通知：设备信息
     */
    String COMMAND_DEVICE_INFO = "/v2/lconn/cast/device_info";

    /**
     * 通知：通知
     */
    String COMMAND_NOTIFY = "/v2/lconn/noti";
    /**
     * 通知：心跳返回
     */
    String COMMAND_ECHO = "/v2/lconn/echo";


    /**
     * 控制方式
     */
    String TYPE_SET = "set";
    /**
     * These are the control-method strings. set is used for a command that sets a value, and
     * syncreq and syncreply are used for the request and the answer of a state sync.
     */
    String TYPE_REQ = "syncreq";
    String TYPE_REPLY = "syncreply";

    /**
     * 播放模式
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // PlayModeDef accepts the same two strings as PlayStatusDef below, start and pause.
            PLAY_STATUS_START,
            PLAY_STATUS_PAUSE
    })
    @interface PlayModeDef {

    }

    /**
     * 媒体类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // Where MediaTypeDef is applied, lint accepts only these eight strings. The trailing
            // comma after MEDIA_TYPE_RADIO is legal in an annotation array.
            MEDIA_TYPE_NONE,
            MEDIA_TYPE_SONG,
            MEDIA_TYPE_MV,
            MEDIA_TYPE_KTV,
            MEDIA_TYPE_PLAY_LIST,
            MEDIA_TYPE_ALBUM,
            MEDIA_TYPE_LIVE,
            MEDIA_TYPE_RADIO,
    })
    @interface MediaTypeDef {
    }

    /**
     * 播放状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            PLAY_STATUS_START,
            PLAY_STATUS_PAUSE
    })
    @interface PlayStatusDef {
    }

    /**
     * 播放列表操作类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // Where SetPlayListTypeDef is used, lint flags any literal other than new, insert,
            // delete, append or clear.
            SET_PLAY_LIST_TYPE_NEW,
            SET_PLAY_LIST_TYPE_INSERT,
            SET_PLAY_LIST_TYPE_DELETE,
            SET_PLAY_LIST_TYPE_APPEND,
            SET_PLAY_LIST_TYPE_CLEAR
    })
    @interface SetPlayListTypeDef {
    }


    /**
     * 控制命令
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            // These refer to the nested PlayControlAction strings, so the checked values are prev,
            // next, pause and continue. pause has the same text as PLAY_STATUS_PAUSE, but the two
            // are separate constants.
            PlayControlAction.prevAction,
            PlayControlAction.nextAction,
            PlayControlAction.pauseAction,
            PlayControlAction.continueAction
    })
    @interface ControlCommandDef {
    }

    /**
     * 媒体类型
     */
    String MEDIA_TYPE_NONE = "none";
    /**
     * MEDIA_TYPE_KTV is sent as accompany, so its constant name and its wire value differ.
     */
    String MEDIA_TYPE_SONG = "song";
    String MEDIA_TYPE_MV = "mv";
    String MEDIA_TYPE_KTV = "accompany";
    String MEDIA_TYPE_PLAY_LIST = "playlist";
    String MEDIA_TYPE_ALBUM = "album";
    String MEDIA_TYPE_LIVE = "live";
    String MEDIA_TYPE_RADIO = "radio";

    /**
     * 播放状态, 开始播放或者暂停
     */
    String PLAY_STATUS_START = "start";
    String PLAY_STATUS_PAUSE = "pause";

    /**
     * 播放列表同步
     */
    String SET_PLAY_LIST_TYPE_NEW = "new";
    String SET_PLAY_LIST_TYPE_INSERT = "insert";
    String SET_PLAY_LIST_TYPE_DELETE = "delete";
    String SET_PLAY_LIST_TYPE_APPEND = "append";
    String SET_PLAY_LIST_TYPE_CLEAR = "clear";


    /**
     * 响应结果
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Response codes start at 1 and none is defined for 0. ResponseStatusDef lets lint
            // check that only 1, 2 or 3 is passed.
            RESPONSES_STATUS_DEVICES_EMPTY,
            RESPONSES_STATUS_DEVICES_OFFLINE,
            RESPONSES_STATUS_DEVICES_MESSAGE_ERROR
    })
    @interface ResponseStatusDef {
    }


    /**
     * 设备没有找到
     */
    int RESPONSES_STATUS_DEVICES_EMPTY = 1;

    /**
     * 设备离线
     */
    int RESPONSES_STATUS_DEVICES_OFFLINE = 2;

    /**
     * 消息传输有异常
     */
    int RESPONSES_STATUS_DEVICES_MESSAGE_ERROR = 3;


    /**
     * Connection states sent as the strings break, conn, online and offline. Fields of a nested
     * interface are implicitly public static final, like the outer constants.
     */
    interface DeviceConnectState {
        //断开设备连接
        String breakState = "break";
        //连接成功
        String connState = "conn";
        //设备在线
        String onlineState = "online";
        //设备离线
        String offlineState = "offline";
    }

    //播放，暂停命令
    interface PlayControlAction {
        String prevAction = "prev";
        String nextAction = "next";
        String pauseAction = "pause";
        String continueAction = "continue";
    }
}
