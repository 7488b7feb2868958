/*
 * Keeps a websocket through CRSWebSocketManager to receive a phone's song queue and playback
 * state. init installs a ping builder and a callback that report connection events to the
 * registered Callback. handleWsMessage answers each server message. Messages holding "data" count
 * as heartbeat replies. Messages holding "message" carry a command whose reply echoes its connid;
 * for cmd 4, "temp_playlist" fills mList and "temp_control" reports mList and the current song.
 * Other messages restart a two-hour idle timer and can supply the server address handed to the
 * socket manager. JsonSong2Song and the playlist loop share mPlayListId to detect when a new
 * playlist replaces the old one.
 */
package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送到服务器的消息
 * {"_t":2,"connid":"1234"} :响应cmd为1及其他消息
 * {"_t":3,"data":"200"} :心跳
 * {"data":{......},"connid":"1234","_t":4} : 响应指令
 */
@Keep
final class UltimateSyncSongsManagerImpl implements IUltimateSyncSongsManager {
    private static final String TAG = UltimateSyncSongsManagerImpl.class.getSimpleName();

    //超时时间
    private static final int KEEP_ALIVE_TIME = 2 * 60;      // 分
    /**
     * 30 * 60 = 1800 seconds (30 minutes), read in TimeUnit.SECONDS by startBindTimeout.
     */
    private static final int BIND_TIME_OUT = 30 * 60;        // 秒
    /**
     * Key of the message type, read from incoming commands and written into every reply.
     */
    private static final String RESPONSE_TYPE = "_t";

    /**
     * The bind timer is separate from the idle timer; each is disposed only when its own start
     * method runs again.
     */
    private Disposable mBindTimeoutDisposable;
    private Disposable mAliveTimeDisposable;

    //ws服务地址
    public String mClientIp = "";
    public String mServerIp = "";
    public String mServerPort = "";
    public String mConnId = "";

    private static UltimateSyncSongsManagerImpl wxAppletManager;
    private Callback mCallback;
    /**
     * Holds the playlist id of the most recently parsed song, or -1 when that entry lacked one;
     * the temp_playlist loop compares it to notice a playlist change.
     */
    public int mPlayListId = 0;
    /**
     * Songs gathered from temp_playlist messages, possibly over several messages; handed to the
     * callback when temp_control arrives.
     */
    public List mList = new ArrayList<>();

    public UltimateSyncSongsManagerImpl() {}

    /**
     * Never returns null: a null entry yields an empty Song. Missing strings become "" and a
     * missing duration becomes 0 through optString and optInt. Each call also overwrites
     * mPlayListId, which the playlist loop depends on.
     */
    private Song JsonSong2Song(JSONObject song) {
        Song currentSong = new Song();
        if (song != null) {
            currentSong.setSongName(song.optString("audio_name"));
            currentSong.setSongId(song.optString("mix_song_id"));
            mPlayListId = song.optInt("playlist_id", -1);
            currentSong.setDuration(song.optInt("duration"));
            currentSong.setAlbumId(song.optString("album_id"));
            try {
                // get throws when "author_infos" is absent; the catch keeps the song without a
                // singer. A non-array value throws a ClassCastException that leaves this method
                // and reaches handleWsMessage's catch.
                JSONArray authorInfos = (JSONArray) song.get("author_infos");
                if (authorInfos != null && authorInfos.length() > 0 && authorInfos.getJSONObject(0) != null) {
                    // Only the first author's name is kept as the singer.
                    currentSong.setSingerName(authorInfos.getJSONObject(0).optString("author_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentSong;
    }

    /**
     * Lazily creates the single instance under the class lock, so all callers share the same mList
     * and timers.
     */
    public static UltimateSyncSongsManagerImpl getInstance() {
        synchronized (UltimateSyncSongsManagerImpl.class) {
            if (wxAppletManager == null) {
                synchronized (UltimateSyncSongsManagerImpl.class) {
                    if (wxAppletManager == null) {
                        wxAppletManager = new UltimateSyncSongsManagerImpl();
                    }
                }
            }
            return wxAppletManager;
        }
    }

    @Override
    public void init() {
        //ping
        CRSWebSocketManager.getInstance().setPingPacketImpl(() -> {
            // The ping has the shape {"_t":3,"data":"200"}; handleWsMessage treats any reply with
            // a top-level "data" key as its answer.
            JSONObject inner = new JSONObject();
            try {
                inner.put(RESPONSE_TYPE, 3);
                inner.put("data", "200");
            } catch (JSONException e) {
                // should never happen
            }
            return inner.toString();
        });

        //ws回调
        CRSWebSocketManager.getInstance().setCallback(new CRSWebSocketManager.Callback() {

            @Override
            public void onNetworkInvalid() {
                if (mCallback != null) {
                    // Network loss is reported as 210003 and a close as 210004; the close code and
                    // reason are not passed on.
                    mCallback.onConnectFailed(210003, "csr NetworkInvalid");
                }
            }

            @Override
            public void onMessage(String message) {
                handleWsMessage(message);
            }

            @Override
            public void onClosed(int code, String reason) {
                if (mCallback != null) {
                    mCallback.onConnectFailed(210004, "csr closed");
                }
            }

            @Override
            public void onConnected() {
                if (mCallback != null) {
                    mCallback.onConnectSuccess();
                }
            }
        });

    }

    private void handleWsMessage(String msg) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            // This check runs before the "message" check, so a message holding both keys is
            // handled only as a heartbeat.
            if (jsonObject.has("data")) {//心跳
                CRSWebSocketManager.getInstance().onHeartBeatRsp();
                return;
            }

            if (jsonObject.has("message")) {
                int response_t = jsonObject.optInt(RESPONSE_TYPE, -1);
                // The corrected timestamp is read once per message and used only as the timestamp
                // of a cmd 4 reply.
                long serverTime = DateUtil.getCorrectTimestamp();
                JSONArray serverMessage = (JSONArray) jsonObject.get("message");
                // Only the first element of "message" is answered; any further elements are
                // ignored.
                if (serverMessage != null && serverMessage.length() > 0 && serverMessage.getJSONObject(0) != null) {
                    JSONObject message = serverMessage.getJSONObject(0);
                    String connid = message.optString("connid");
                    int cmd = message.optInt("cmd", -1);
                    JSONObject sendMessage = new JSONObject();
                    sendMessage.put("connid", connid);
                    // Every reply carries the incoming connid. cmd 4 gets _t 4 plus a data object;
                    // cmd 1 and all other commands get _t 2. For example, cmd 1 with connid "1234"
                    // sends {"connid":"1234","_t":2}.
                    if (cmd == 1) {
                        //长连接标志
                        sendMessage.put(RESPONSE_TYPE, 2);
                    } else if (cmd == 4) {
                        //消息指令
                        sendMessage.put(RESPONSE_TYPE, 4);

                        // The command's "data" field is JSON text parsed a second time. If it is
                        // missing or malformed, the exception jumps to the catch and no reply is
                        // sent.
                        JSONObject data = new JSONObject(message.getString("data"));
                        String type = data.optString("type");

                        // The reply data echoes the request type with fixed cmd 2, status 1 and
                        // zero request and sequence ids; only temp_connect adds a nested data
                        // object.
                        JSONObject sendData = new JSONObject();
                        sendData.put("cmd", 2);
                        sendData.put("request_id", 0);
                        sendData.put("sequence_id", 0);
                        sendData.put("status", 1);
                        sendData.put("timestamp", serverTime);
                        sendData.put("type", type);
                        // A temp_connect reply adds a session id, version and a fixed device
                        // description under "data".
                        if ("temp_connect".equals(type)) {
                            JSONObject dataData = new JSONObject();
                            dataData.put("session_id", "1");
                            dataData.put("version", "2.0");

                            JSONObject deviceInfo = new JSONObject();
                            deviceInfo.put("appid", "3218");
                            deviceInfo.put("client_version", "10021");
                            deviceInfo.put("device_type", "iot_car");
                            deviceInfo.put("display_icon", "");
                            deviceInfo.put("display_name", "iot_car");
                            deviceInfo.put("sys_version", "10");
                            dataData.put("device_info", deviceInfo);

                            sendData.put("data", dataData);

                        } else if ("temp_playlist".equals(type)) {
                            // The id is captured before the loop. Each JsonSong2Song call updates
                            // mPlayListId, and when it differs from the captured id the list is
                            // cleared before adding. For example, if mList holds playlist 5 and a
                            // message brings entries of playlist 9, the first entry clears it and
                            // all entries of playlist 9 remain. Entries with the same id keep
                            // appending across messages.
                            int playlistId = mPlayListId;
                            JSONArray playList = (JSONArray) ((JSONObject) data.get("data")).get("playlist");
                            if (playList != null && playList.length() > 0) {
                                int length = playList.length();
                                KGLog.d(TAG, "receive list size=" + length);
                                for (int i = 0; i < length; i++) {
                                    Song song = JsonSong2Song(playList.getJSONObject(i));
                                    if (playlistId != mPlayListId) {
                                        mList.clear();
                                        playlistId = mPlayListId;
                                    }
                                    mList.add(song);
                                }

                            }
                        } else if ("temp_control".equals(type)) {
                            // The accumulated list is reported before the current song, which is
                            // parsed from data.operation_info.media_info; parsing that song also
                            // overwrites mPlayListId.
                            mCallback.onPlayListReport(mList);
                            JSONObject currentSongInfo = (JSONObject) ((JSONObject) data.get("data")).get("operation_info");
                            JSONObject mediaInfo = (JSONObject) currentSongInfo.get("media_info");
                            Song song = JsonSong2Song(mediaInfo);
                            mCallback.onPlayingSongInfo(song);
                        }
                        sendMessage.put("data", sendData);
                    } else {
                        //不处理
                        sendMessage.put(RESPONSE_TYPE, 2);
                    }
                    // A reply is sent for every command that is handled without an exception,
                    // including temp_playlist and temp_control once their processing is done.
                    CRSWebSocketManager.getInstance().send(sendMessage.toString());
                }
                // Command messages return here without restarting the idle timer.
                return;
            } else {
                startAliveTimeout();
            }
            if (jsonObject.has("serverip") && !TextUtils.isEmpty(jsonObject.get("serverip").toString())) {
                //服务器下发的连接地址
                if (jsonObject.has("clientip")) {
                    mClientIp = jsonObject.optString("clientip");
                }
                if (jsonObject.has("connid")) {
                    mConnId = jsonObject.optString("connid");
                }
                JSONArray serverip = (JSONArray) jsonObject.get("serverip");
                if (serverip != null && serverip.length() > 0 && serverip.getJSONObject(0) != null) {
                    jsonObject = serverip.getJSONObject(0);
                    mServerIp = jsonObject.optString("host");
                    mServerPort = jsonObject.optString("port");
                    // Unlike the bare fields, the address is forwarded with the stored connid so
                    // the socket manager can use it; only the first serverip entry counts.
                    CRSWebSocketManager.getInstance().setConnectData(mServerIp, mServerPort, mConnId);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; assignments already made to fields and mList before it
            // stay in place.
            e.printStackTrace();
        }
    }

    /**
     * KEEP_ALIVE_TIME后没收到服务器回复就主动断开换回去去获取地址
     */
    private void startAliveTimeout() {
        // The previous countdown is disposed so only one is pending; on completion after
        // KEEP_ALIVE_TIME minutes this manager disconnects itself.
        RxUtil.dispose(mAliveTimeDisposable);
        mAliveTimeDisposable = Observable.timer(KEEP_ALIVE_TIME, TimeUnit.MINUTES)
                .subscribe(aLong -> {

                }, throwable -> {

                }, () -> {
                    disconnect();
                });
    }

    /**
     * 绑定超时后断开连接并通知回调
     */
    public void startBindTimeout() {
        // Calling this again disposes the pending timer and starts a fresh 1800-second countdown.
        // When it completes, the connection is dropped first and failure 210001 is then posted to
        // the main thread.
        RxUtil.dispose(mBindTimeoutDisposable);
        mBindTimeoutDisposable = Observable.timer(BIND_TIME_OUT, TimeUnit.SECONDS)
                .subscribe(aLong -> {

                }, throwable -> {

                }, () -> {
                    KGLog.d(TAG, "bind Timeout");
                    disconnect();
                    if (mCallback != null) {
                        AndroidSchedulers.mainThread().createWorker().schedule(() -> mCallback.onConnectFailed(210001, "bind Timeout"));

                    }
                });
    }

    @Override
    public void connect() {
        CRSWebSocketManager.getInstance().connect();
    }

    @Override
    public void SyncSongsFromPhone() {
        // Syncing from the phone is only a request through the socket manager; the songs arrive
        // later as temp_playlist and temp_control commands.
        CRSWebSocketManager.getInstance().sendDetectAppAction();
    }

    @Override
    public void disconnect() {
        CRSWebSocketManager.getInstance().disconnect();
    }

    @Override
    public void setCallback(Callback callback) {
        // The callback may be null; the connection events and the bind timeout check it before
        // use.
        this.mCallback = callback;
    }
}
