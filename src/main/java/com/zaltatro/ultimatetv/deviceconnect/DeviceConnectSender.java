/*
 * Builds each outgoing device-connect message as an entity object, serializes it to JSON with the
 * shared Gson from DeviceConnectHelper, and hands the string to the singleton
 * DeviceConnectWebSocketManager. Every method is static and keeps no state of its own: each fills
 * one message type from its arguments and ends with the same serialize-then-send pair of calls.
 * The boolean returned by send is not checked here. So when the socket is down or the network is
 * unavailable, the message is not queued or resent, and the manager may schedule a delayed
 * reconnect instead.
 */
package com.zaltatro.ultimatetv.deviceconnect;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.deviceconnect.entity.DeviceInfoMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.FavoriteMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.HandshakeMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.MediaInfoMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayErrorMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayMediaMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayModeMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayQualityInfo;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayQualityMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.PlayStatusMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.TimestampMessage;
import com.zaltatro.ultimatetv.deviceconnect.entity.VolumeMessage;
import com.zaltatro.ultimatetv.entity.SongInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DeviceConnectSender {
    private static final String TAG = "DeviceConnectSender";

    /**
     * 发送握手包
     */
    public static void sendHandshake() {
        HandshakeMessage handshake = new HandshakeMessage();
        // Called from the manager's onOpen after the state becomes connected. The message id is a
        // random UUID with its four hyphens removed, leaving 32 hex characters, so each handshake
        // carries a fresh id.
        handshake.setMsgId(UUID.randomUUID().toString().replaceAll("-", ""));
        String jsonStr = DeviceConnectHelper.getGson().toJson(handshake);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送播放状态
     *
     * @param type
     * @param status
     * @param did
     */
    public static void sendStringPayload(String type, String status, String did) {
        // Sends a PlayStatusMessage. The did argument goes into the mediaId field, next to the
        // media type and status strings.
        PlayStatusMessage message = new PlayStatusMessage();
        message.setMediaType(type);
        message.setStatus(status);
        message.setMediaId(did);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 音量变更处理
     *
     * @param type
     * @param volume 音量
     */
    public static void sendSyncReplyWithCode(String type, int volume) {
        // Sends a VolumeMessage whose mode is fixed to "syncreply", the same mode string
        // sendSyncReply uses. The volume is carried in the value field.
        VolumeMessage syncMsg = new VolumeMessage();
        syncMsg.setMediaType(type);
        syncMsg.setMode("syncreply");
        syncMsg.setValue(volume);
        String jsonStr = DeviceConnectHelper.getGson().toJson(syncMsg);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送歌曲状态给app
     *
     * @param type
     * @param did
     * @param index         当前歌曲index
     * @param playableCode
     * @param mIsTryListen
     * @param playBeginTime
     * @param stateMillis
     * @param audioDuration
     */
    public static void sendPlayState(String type, String did, int index, int playableCode, boolean mIsTryListen, int playBeginTime, int stateMillis, int audioDuration, int quality) {
        // Argument names and message fields differ here. playBeginTime is written to beginTime,
        // stateMillis to endTime, audioDuration to duration and mIsTryListen to tryListen.
        MediaInfoMessage message = new MediaInfoMessage();
        message.setMediaType(type);
        message.setMediaId(did);
        message.setIndex(index);
        message.setPlayableCode(playableCode);
        message.setTryListen(mIsTryListen);
        message.setBeginTime(playBeginTime);
        message.setEndTime(stateMillis);
        message.setDuration(audioDuration);
        message.setQuality(quality);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送时间戳
     */
    public static void sendTimestamp(long timestamp) {
        // Only the timestamp is set; no media type or id is attached to this message.
        TimestampMessage idMsg = new TimestampMessage();
        idMsg.setTimestamp(timestamp);
        String jsonStr = DeviceConnectHelper.getGson().toJson(idMsg);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 播放模式同步回复
     *
     * @param type
     * @param playMode
     */
    public static void sendSyncReply(String type, int playMode) {
        // Play-mode counterpart of sendSyncReplyWithCode: it uses the same "syncreply" mode, but
        // the integer goes into playMode rather than value.
        PlayModeMessage syncMsg = new PlayModeMessage();
        syncMsg.setMediaType(type);
        syncMsg.setMode("syncreply");
        syncMsg.setPlayMode(playMode);
        String jsonStr = DeviceConnectHelper.getGson().toJson(syncMsg);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送当前播放歌曲给app
     */
    public static void sendStatus(String type, String mediaId, int index) {
        // Sends only the media type, media id and index of the current item, with no timing or
        // quality data.
        PlayMediaMessage message = new PlayMediaMessage();
        message.setMediaType(type);
        message.setMediaId(mediaId);
        message.setIndex(index);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送播放错误信息给app
     */
    public static void sendDeviceState(String type, String did, int errorCode, String msg, int index) {
        // Sends a PlayErrorMessage that pairs the error code and text with the media id and index
        // the error belongs to.
        PlayErrorMessage message = new PlayErrorMessage();
        message.setMediaType(type);
        message.setMediaId(did);
        message.setErrorCode(errorCode);
        message.setErrorMsg(msg);
        message.setIndex(index);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送设备信息
     */
    public static void sendDeviceInfo() {
        // Version, platform, pid and device id come from UltimateLibInfo and UltimateTv. These are
        // read fresh on every call rather than cached.
        DeviceInfoMessage message = new DeviceInfoMessage();
        message.setVersion(UltimateLibInfo.string1());
        message.setType(UltimateTv.getInstance().getPlatform());
        message.setPid(UltimateTv.getPid());
        message.setDid(UltimateTv.getDeviceId());
        boolean login = UserManager.getInstance().isLogin();
        User loginUser;
        // userId stays "0" unless three things hold: a user is logged in, getLoginUser returns
        // non-null, and that user's id is non-empty. The assignment inside the condition runs only
        // after isLogin is true, because && short-circuits. For example, a logged-in user with an
        // empty id still sends "0".
        String userId = "0";
        if (login && ((loginUser = UserManager.getInstance().getLoginUser()) != null) && !TextUtils.isEmpty(loginUser.getKugouUserId())) {
            userId = loginUser.getKugouUserId();
        }
        message.setUserId(userId);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送收藏状态
     *
     * @param type
     * @param did
     * @param mode       收藏模式
     * @param plistId
     * @param isFavorite 收藏状态
     */
    public static void sendPlayRecord(String type, String did, String mode, String plistId, int isFavorite) {
        // The plistId argument is stored in the message's hash field. The favorite state is passed
        // on as an int flag.
        FavoriteMessage message = new FavoriteMessage();
        message.setMediaType(type);
        message.setMediaId(did);
        message.setMode(mode);
        message.setHash(plistId);
        message.setFavorite(isFavorite);
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * 发送音质信息
     *
     * @param type
     * @param did
     * @param mode
     * @param quality
     * @param _qualityInfoList
     */
    public static void sendQualityList(String type, String did, String mode, int quality, List<SongInfo.QualityInfo> _qualityInfoList) {
        PlayQualityMessage message = new PlayQualityMessage();
        message.setMediaType(type);
        message.setMediaId(did);
        message.setMode(mode);
        message.setQuality(quality);
        // When the list is null, infos is never set and the message carries only type, id, mode
        // and quality. An empty list instead produces an empty array.
        if (_qualityInfoList != null) {
            ArrayList<PlayQualityInfo> qualityInfoList = new ArrayList<>();
            for (int i = 0; i < _qualityInfoList.size(); i++) {
                PlayQualityInfo playQualityInfo = new PlayQualityInfo();
                playQualityInfo.setQuality(_qualityInfoList.get(i).quality);
                playQualityInfo.setQualitySize(_qualityInfoList.get(i).qualitySize);
                // The song's playable value is sent as the privilege field of each entry.
                playQualityInfo.setPrivilege(_qualityInfoList.get(i).playable);
                playQualityInfo.setDownloadState(_qualityInfoList.get(i).downloadState);
                // isVip is 1 when the entry has at least one VIP type. It is 0 when vipTypeList is
                // null or empty.
                if (_qualityInfoList.get(i).vipTypeList != null && _qualityInfoList.get(i).vipTypeList.size() > 0) {
                    playQualityInfo.setIsVip(1);
                } else {
                    playQualityInfo.setIsVip(0);
                }
                qualityInfoList.add(playQualityInfo);
            }
            // The list is copied into an array because Arrays.sort and setInfos both work on
            // PlayQualityInfo[].
            PlayQualityInfo[] infos = new PlayQualityInfo[qualityInfoList.size()];
            qualityInfoList.toArray(infos);
            // 按音质从低到高排序
            Arrays.sort(infos, (t1, t2) -> compareQuality(t1, t2));
            message.setInfos(infos);
        }
        String jsonStr = DeviceConnectHelper.getGson().toJson(message);
        DeviceConnectWebSocketManager.getInstance().send(jsonStr);
    }

    /**
     * Orders entries by ascending quality code; for example, entries with qualities 3 and 1 end up
     * as 1 then 3. Integer.compare is used because subtracting two ints can overflow.
     */
    private static int compareQuality(PlayQualityInfo t1, PlayQualityInfo t2) {
        return Integer.compare(t1.getQuality(), t2.getQuality());
    }
}
