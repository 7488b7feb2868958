/*
 * Holds one response message as plain fields with getters and setters, plus a nested ExtInfo for
 * extended song details and a set of action name constants. Nothing here parses, validates or
 * links fields to each other. Every setter stores its argument as given and every getter returns
 * it unchanged, so unset strings read null and unset ints read 0. Both classes are marked @Keep,
 * which stops code shrinking from removing or renaming them, so member names stay as written for
 * any reflective access. Each class's toString prints its fields for logging.
 */
package com.zaltatro.ultimatetv.wxa;

import androidx.annotation.Keep;

/**
 * Weixin applet responds to the bean class.
 */
@Keep
public class WxaResponse {
    /**
     * These constants are plain string values. No code in this class compares action or any other
     * field against them, so adding one here changes nothing by itself.
     */
    public static final String WXAPP_ACTION_CONTROL_NET_RECOVERY = "netRecovery";// 网络恢复
    public static final String WXAPP_ACTION_CONTROL_GET_ACC_STATUSINFO = "get_acc_statusinfo";// 获取状态信息
    public static final String WXAPP_ACTION_CONTROL_PLAYSONG = "play_song";// 播放歌曲
    public static final String WXAPP_ACTION_CONTROL_INSERTONESONG = "insertonesong";// 点歌
    public static final String WXAPP_ACTION_CONTROL_INSERTONESONG_AND_TOP = "insertonesong_set_top"; // 点歌并置顶
    public static final String WXAPP_ACTION_CONTROL_VOICE_SWITCH = "voice_switch";// 人声开关
    public static final String WXAPP_ACTION_CONTROL_CLEAN_LIST = "clean_order_list";// 清空点歌
    public static final String WXAPP_ACTION_CONTROL_NEXT = "next";// 下一首
    public static final String WXAPP_ACTION_CONTROL_FIRST_PLAY_SONG = "order_list_play_song";// 播放点歌列表中的歌曲
    public static final String WXAPP_ACTION_CONTROL_PLAY_OR_PAUSE = "play_pause";// 暂停开始
    public static final String WXAPP_ACTION_CONTROL_REPLAY = "replay";// 重唱
    public static final String WXAPP_ACTION_CONTROL_LIST_SET_TOP = "order_list_set_top";// 置顶
    public static final String WXAPP_ACTION_CONTROL_LIST_DEL_ITEM = "order_list_del_item";// 删除
    public static final String WXAPP_ACTION_CONTROL_GET_HAS_LIST = "get_has_sing_list";// 获取已唱列表
    public static final String WXAPP_ACTION_CONTROL_CLEAN_HAS_LIST = "clean_has_sing_list";// 清空已唱列表
    public static final String WXAPP_ACTION_CONTROL_VOL_ADD = "music_vol_add";// 增大音乐音量
    public static final String WXAPP_ACTION_CONTROL_VOL_DOWN = "music_vol_reduce";// 减小音乐音量
    public static final String WXAPP_ACTION_CONTROL_MIC_ADD = "microphone_vol_add";// 增大麦克风音量
    public static final String WXAPP_ACTION_CONTROL_MIC_DOWN = "microphone_vol_reduce";// 减小麦克风音量
    public static final String WXAPP_ACTION_CONTROL_GET_ORDER_LIST = "get_order_list";// 拉取点歌列表
    public static final String WXAPP_ACTION_CONTROL_SOUND_TYPE = "reverberation";// 混响

    // 响应op
    private String op;
    // 操作标识码
    private int status;
    // 失败原因码
    private int errorCode;
    // 失败原因信息
    private String errMsg;
    // 操作ID
    private String callId;
    // 内部通信ID
    private String cid;
    // 在线标识码
    private int online;
    // 有效期
    private int validity;
    // 标识码
    private String identifyCode;
    // 通知app动作标识码
    private String action;
    // 歌曲id
    private String songId;
    //歌词id
    private String lyricId;
    // 歌曲哈希值
    private String hashKey;
    // 歌名
    private String songName;
    // 歌手
    private String singerName;
    // 歌曲海报url
    private String img;
    /**
     * Like the commented fields above, these are stored and returned exactly as set. index is an
     * int, so 0 can mean either an explicit zero or never set.
     */
    private String event;
    private String mid;
    private int index;

    /**
     * Getters make no copies. Strings are immutable, and getExtInfo returns the stored ExtInfo
     * object itself.
     */
    public String getAction() {
        return action;
    }

    public String getCallId() {
        return callId;
    }

    public String getCid() {
        return cid;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * errorCode and status are ints, so an unset value reads 0 and cannot be told apart from an
     * explicit 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getEvent() {
        return event;
    }

    /**
     * extInfo is declared near the end of the class, which Java allows. Changes made through the
     * returned object show up in this response.
     */
    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }

    public String getLyricId() {
        return lyricId;
    }

    public String getMid() {
        return mid;
    }

    /**
     * online and validity are plain ints; this class gives no meaning to particular values.
     */
    public int getOnline() {
        return online;
    }

    public String getOp() {
        return op;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public int getStatus() {
        return status;
    }

    public int getValidity() {
        return validity;
    }

    /**
     * Setters accept null and any int without checks, and overwrite the previous value.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Stores the reference, so a later change to the passed ExtInfo is visible through getExtInfo.
     */
    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    // 扩展信息
    private ExtInfo extInfo;

    /**
     * The printed order differs from declaration order: extInfo comes before index, and lyricId
     * comes last. String fields are wrapped in single quotes even when null, so a null prints as
     * 'null' and looks like the text "null". extInfo prints through ExtInfo.toString, or as null
     * without quotes.
     */
    @Override
    public String toString() {
        return "WxaResponse{" +
                "op='" + op + '\'' +
                ", status=" + status +
                ", errorCode=" + errorCode +
                ", errMsg='" + errMsg + '\'' +
                ", callId='" + callId + '\'' +
                ", cid='" + cid + '\'' +
                ", online=" + online +
                ", validity=" + validity +
                ", identifyCode='" + identifyCode + '\'' +
                ", action='" + action + '\'' +
                ", songId='" + songId + '\'' +
                ", hashKey='" + hashKey + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", img='" + img + '\'' +
                ", event='" + event + '\'' +
                ", mid='" + mid + '\'' +
                ", extInfo=" + extInfo +
                ", index=" + index +
                ", lyricId='" + lyricId + '\'' +
                '}';
    }

    /**
     * A static nested class, so it can be created and filled without any WxaResponse instance.
     */
    @Keep
    public static class ExtInfo {
        /**
         * isHq, hasPitch, hasOriginal and isKtv are plain ints rather than booleans. This class
         * does not define which values mean what, and each reads 0 until set.
         */
        private int isHq;
        private int duration;
        private String albumImg;
        private String singerId;
        private String songId;
        private int bitrate;
        private String accompanyId;
        private int hasPitch;
        private String albumUrl;
        private String albumImgLarge;
        private int weight;
        private String singerName;
        private int hasOriginal;
        private String songName;
        private int isKtv;

        /**
         * Getters return the stored values unchanged; unset string fields read null.
         */
        public String getAccompanyId() {
            return accompanyId;
        }

        public String getAlbumImg() {
            return albumImg;
        }

        public String getAlbumImgLarge() {
            return albumImgLarge;
        }

        public String getAlbumUrl() {
            return albumUrl;
        }

        /**
         * bitrate, duration and weight are ints, with no unit stated or converted here.
         */
        public int getBitrate() {
            return bitrate;
        }

        public int getDuration() {
            return duration;
        }

        public int getHasOriginal() {
            return hasOriginal;
        }

        public int getHasPitch() {
            return hasPitch;
        }

        public int getIsHq() {
            return isHq;
        }

        public int getIsKtv() {
            return isKtv;
        }

        public String getSingerId() {
            return singerId;
        }

        public String getSingerName() {
            return singerName;
        }

        public String getSongId() {
            return songId;
        }

        public String getSongName() {
            return songName;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Setters store the argument without checks; null is accepted for every string field.
         */
        public void setAccompanyId(String accompanyId) {
            this.accompanyId = accompanyId;
        }

        public void setAlbumImg(String albumImg) {
            this.albumImg = albumImg;
        }

        public void setAlbumImgLarge(String albumImgLarge) {
            this.albumImgLarge = albumImgLarge;
        }

        public void setAlbumUrl(String albumUrl) {
            this.albumUrl = albumUrl;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHasOriginal(int hasOriginal) {
            this.hasOriginal = hasOriginal;
        }

        public void setHasPitch(int hasPitch) {
            this.hasPitch = hasPitch;
        }

        public void setIsHq(int isHq) {
            this.isHq = isHq;
        }

        public void setIsKtv(int isKtv) {
            this.isKtv = isKtv;
        }

        public void setSingerId(String singerId) {
            this.singerId = singerId;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }

        /**
         * ExtInfo's songId and songName are separate from the same-named fields of WxaResponse;
         * setting one does not change the other.
         */
        public void setSongId(String songId) {
            this.songId = songId;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public String toString() {
            // Prints every ExtInfo field in declaration order, with the same quoting as
            // WxaResponse.toString: a null string shows as 'null'.
            return "ExtInfo{" +
                    "isHq=" + isHq +
                    ", duration=" + duration +
                    ", albumImg='" + albumImg + '\'' +
                    ", singerId='" + singerId + '\'' +
                    ", songId='" + songId + '\'' +
                    ", bitrate=" + bitrate +
                    ", accompanyId='" + accompanyId + '\'' +
                    ", hasPitch=" + hasPitch +
                    ", albumUrl='" + albumUrl + '\'' +
                    ", albumImgLarge='" + albumImgLarge + '\'' +
                    ", weight=" + weight +
                    ", singerName='" + singerName + '\'' +
                    ", hasOriginal=" + hasOriginal +
                    ", songName='" + songName + '\'' +
                    ", isKtv=" + isKtv +
                    '}';
        }
    }
}
