/*
 * Handles background_operate links by turning their query parameters into a search request and
 * starting playback from the results without opening a page. handlePath validates the query, packs
 * key, needVip, an optional list id and every other non-empty parameter into a Bundle, and picks
 * or reuses a DataSource2 by dataType. It then calls loadData with this object as both listeners.
 * Results arrive in onDataResult, onObjectResult and onError, which read the playMode, dataType,
 * sessionId, hasData and callback fields stored by handlePath, so one request's state lives on the
 * instance until the next link overwrites it. Outcomes go out as broadcasts carrying the
 * sessionId.
 */
package app.operate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.http.response.search.SearchVoiceHttpResponse;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.search.vm.SearchVocieBean;
import com.dalsaria.utils.AppContext;

import app.music.MusicManager;
import app.prefs.GsonProvider;
import app.core2.AppCore;
import player.PlayerManager;
import channel.ChannelUtils;

import callback2.BiConsumer;

import data.paging.DataSource2;
import data.paging.ObjectResultListener;
import data.paging.PageCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import com.dalsaria.utils.AppStatusUtils;

public class BackgroundOperate extends AbsOperate implements PageCallback, ObjectResultListener {
    public static final String TAG = "MusicBackgroundOperate";

    /**
     * Song source for the current request; kept across links when a link gives no dataType,
     * replaced when it does, and closed and cleared by consumePath.
     */
    public DataSource2 searchPlayer;
    /**
     * 歌曲播放模式 3随机
     */
    public String playMode;
    /**
     * 需要的vip等级
     */
    public String needVip;
    /**
     * 是否已有数据，用于判定是添加音乐，还是播放音乐
     */
    public boolean hasData;
    /**
     * 回调
     */
    public BiConsumer<String, Object> callback;
    public int songCount;
    /**
     * Set by every handlePath call, even for other paths, and used by jumpTo to start the
     * redirect; onError skips the jump branch while it is null.
     */
    public Context context;
    /**
     * service_mode参数，1开启后台播放，2关闭后台播放
     */
    public String serviceMode;

    /**
     * 页面参数 dataType的值
     */
    public String dataType;

    public static final String ACTION_SUCCESS = "com.dalsaria.dbmusic.action.background.operate.SUCCESS";

    public static final String ACTION_NOT_SUPPORT = "com.dalsaria.dbmusic.action.background.operate.NOT_SUPPORT";

    public static final String ACTION_NO_DATA = "com.dalsaria.dbmusic.action.background.operate.NO_DATA";

    public static final String ACTION_ERROR = "com.dalsaria.dbmusic.action.background.operate.ERROR";

    public static final String ACTION_LOGIN = "com.dalsaria.dbmusic.action.background.operate.LOGIN";

    public static final String ACTION_PARAMS_ERROR = "com.dalsaria.dbmusic.action.background.operate.PARAMS_ERROR";

    /**
     * The sessionId extra is only added when non-empty, so a listener must allow it to be absent.
     */
    public static void sendStatus(String action, String sessionId) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (!TextUtils.isEmpty(sessionId)) {
            intent.putExtra("sessionId", sessionId);
        }
        AppContext.getApp().sendBroadcast(intent);
    }

    public BackgroundOperate() {
        setPathName("background_operate");
    }

    /**
     * Writes the stored setting only when it differs from the requested value, storing 1 for on
     * and 0 for off.
     */
    public final void setBackgroundPlay(boolean backgroundPlay) {
        if (AppCore.getInstance().getUserDataStore().isBackgroundPlay() == backgroundPlay) {
            return;
        }
        AppCore.getInstance().getUserDataStore().setBackgroundPlay(backgroundPlay ? 1 : 0);
    }

    /**
     * Wraps the given JSON in a foreign_router link for this app, URL-encoding it as the path
     * parameter that RouterOperate decodes and opens. The new-task and clear-task flags make the
     * target start a fresh task; a failure to start is only printed.
     */
    public final void jumpTo(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent.setFlags(flag);
            String appScheme = "music://" + context.getPackageName() + "/foreign_router?path=";
            Uri uri = Uri.parse(appScheme + URLEncoder.encode(link));
            intent.setData(uri);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handlePath(Context context, String pathName, Uri uri, BiConsumer<String, Object> callback) {
        XLog.e(TAG, " gotodo " + uri);
        // Stored before the path check, so a link meant for another handler still replaces the
        // context.
        this.context = context;
        if (!TextUtils.equals(pathName, this.pathName)) {
            return false;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // Each parameter error returns false, so dispatch passes the link on and ends in
        // PAGE_ERROR if no later handler accepts it; sessionId has not been read yet, hence the
        // fixed placeholder.
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            XLog.e(TAG, "没有一个参数");
            sendStatus(ACTION_PARAMS_ERROR, "emptySessionId");
            return false;
        }
        String key = uri.getQueryParameter("key");
        dataType = uri.getQueryParameter("dataType");
        String topListId = uri.getQueryParameter("topListId");
        String sessionId = uri.getQueryParameter("sessionId");
        // A missing sessionId falls back to the literal "sessionId" so every later broadcast still
        // carries an id.
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        } else {
            this.sessionId = "sessionId";
        }

        if (TextUtils.isEmpty(key)) {
            XLog.e(TAG, "参数key不能为空");
            sendStatus(ACTION_PARAMS_ERROR, this.sessionId);
            return false;
        }
        playMode = uri.getQueryParameter("play_mode");
        serviceMode = uri.getQueryParameter("service_mode");
        needVip = uri.getQueryParameter("need_vip");
        if (TextUtils.isEmpty(needVip)) {
            needVip = "1";
        }
        List<String> param2RemoveList = new ArrayList<>();
        List<SearchVocieBean> param2 = new ArrayList<>();
        // Collects every query parameter except the reserved ones into name/value beans, dropping
        // empty values. For ?key=k&dataType=3&singer=A&album= only singer=A survives, and the list
        // is sent as JSON under msg. The seen-name list keeps each name to one bean, and
        // getQueryParameter yields only the first value of a repeated name.
        for (String name : queryParameterNames) {
            if (TextUtils.equals(name, "key") || TextUtils.equals(name, "play_mode") || TextUtils.equals(name, "need_vip") ||
                    TextUtils.equals(name, "service_mode") || TextUtils.equals(name, "sessionId") || TextUtils.equals(name, "dataType")
                    || TextUtils.equals(name, "topListId")) {
                continue;
            }
            if (param2RemoveList.contains(name)) {
                continue;
            }
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                SearchVocieBean param4 = new SearchVocieBean();
                param4.setName(name);
                param4.setValue(value);
                param2.add(param4);
            }
            param2RemoveList.add(name);
        }
        param2RemoveList.clear();
        // A link with only reserved parameters has nothing to search for, so it is rejected.
        if (param2.isEmpty()) {
            XLog.e(TAG, "参数为空");
            sendStatus(ACTION_PARAMS_ERROR, this.sessionId);
            return false;
        }
        // The callback is kept only once the request is valid, so the async listeners report to
        // the caller of the last accepted link.
        this.callback = callback;
        String msg = GsonProvider.getGson().toJson(param2);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("msg", msg);
        bundle.putString("needVip", needVip);
        if (!TextUtils.isEmpty(topListId)) {
            bundle.putString("id", topListId);
        }
        try {
            // A new source is built whenever dataType is given, closing the old one first; an
            // empty dataType reuses the previous source. With no previous source and an empty or
            // non-numeric dataType, parseInt throws and the catch broadcasts ACTION_ERROR.
            if (searchPlayer == null || !TextUtils.isEmpty(dataType)) {
                if (searchPlayer != null) {
                    searchPlayer.close();
                }
                searchPlayer = new SongDataFactorys().getSongData(Integer.parseInt(dataType));
            }
            // restoreState comes before loadData so the source searches with this link's bundle.
            searchPlayer.restoreState(bundle);
            XLog.e(TAG, "开始音乐搜索");
            searchPlayer.loadData(this, this);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e(TAG, "exception:" + e);
            sendStatus(ACTION_ERROR, this.sessionId);
        }
        // Applied even when starting the search failed; values other than 1 or 2 leave the setting
        // unchanged.
        if (!TextUtils.isEmpty(serviceMode)) {
            if (TextUtils.equals(serviceMode, String.valueOf(1))) {
                setBackgroundPlay(true);
            } else if (TextUtils.equals(serviceMode, String.valueOf(2))) {
                setBackgroundPlay(false);
            }
        }

        // True once parameters pass validation, whatever the load outcome, so the chain stops
        // here.
        return true;
    }

    public String sessionId;

    @Override
    public boolean consumePath(String pathName) {
        if (TextUtils.equals(pathName, this.pathName)) {
            if (searchPlayer != null) {
                searchPlayer.close();
                searchPlayer = null;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDataResult(List data, int type) {
        XLog.e(TAG, "开始音乐搜索返回结果");
        // Type 0 is treated as a first result: an empty one reports PAGE_EMPTY and ACTION_NO_DATA,
        // otherwise playback starts from it. Any other type is treated as a later page.
        if (type == 0) {
            if (data == null || data.isEmpty()) {
                hasData = false;
                if (callback != null) {
                    callback.accept(AbsOperate.PAGE_EMPTY, null);
                }
                sendStatus(ACTION_NO_DATA, sessionId);
                return;
            }
            hasData = true;
            boolean isRandom = TextUtils.equals(playMode, String.valueOf(3));
            // Only modes 1, 2 and 3 are passed to the player; any other value keeps the player's
            // current mode.
            if (!TextUtils.isEmpty(playMode)) {
                boolean isOrder = TextUtils.equals(playMode, String.valueOf(1));
                if (TextUtils.equals(playMode, String.valueOf(2)) || isRandom || isOrder) {
                    PlayerManager.getInstance().setPlayMode(Integer.parseInt(playMode));
                }
            }
            int size = data.size();
            // 设置起始播放位置
            int firstPosition = 0;
            // Math.random is below 1, so the index lands in 0..size-1: with 10 songs and 0.57 the
            // start is 5. The clamp keeps the index in range at the upper edge.
            if (isRandom) {
                firstPosition = (int) (Math.random() * size);
                if (firstPosition >= size) {
                    firstPosition = size - 1;
                }
            }
            // Playback only starts while the app is in the background with background play
            // enabled; otherwise nothing is played and ACTION_NOT_SUPPORT is broadcast.
            if (canPlayInBackground()) {
                sendStatus(ACTION_SUCCESS, sessionId);
                PlayerManager.getInstance().playMusic(searchPlayer.type(), searchPlayer.getTypeName(), data, firstPosition);
            } else {
                sendStatus(ACTION_NOT_SUPPORT, sessionId);
            }
        } else {
            if (data == null || data.isEmpty()) {
                return;
            }
            // Later pages are appended to both the playback queue and MusicManager's list when
            // earlier data exists; without it this page starts playback as a first result would,
            // but without passing playMode to the player.
            if (hasData) {
                AppCore.getInstance().getPlaybackController().addSongs(data);
                MusicManager.getInstance().insertSongList2(PlayHelper.toMusicInfoList(data));
                return;
            } else {
                hasData = true;
                boolean isRandom = TextUtils.equals(playMode, String.valueOf(3));
                int size = data.size();
                // 设置起始播放位置
                int firstPosition = 0;
                if (isRandom) {
                    firstPosition = (int) (Math.random() * data.size());
                    if (firstPosition >= size) {
                        firstPosition = size - 1;
                    }
                }
                if (canPlayInBackground()) {
                    sendStatus(ACTION_SUCCESS, sessionId);
                    PlayerManager.getInstance().playMusic(searchPlayer.type(), searchPlayer.getTypeName(), data, firstPosition);
                } else {
                    sendStatus(ACTION_NOT_SUPPORT, sessionId);
                }
            }
        }
    }

    @Override
    public void onError(int state) {
        XLog.d(TAG, "onError state:" + state);
        if (callback != null) {
            callback.accept(AbsOperate.PAGE_ERROR, state);
        }
        // States 1004 and 1016 lead to a redirect chosen by dataType when the channel supports
        // jumping, otherwise to ACTION_LOGIN; every other state broadcasts ACTION_ERROR.
        // PAGE_ERROR with the state has already gone to the callback in all cases.
        if (state == 1004 || state == 1016) {
            if (ChannelUtils.isSupportJump() && !TextUtils.isEmpty(dataType)) {
                if (context == null) return;
                // Each dataType value maps to at most one redirect; values without a mapping send
                // no broadcast at all.
                if (2 == Integer.parseInt(dataType)) {
                    jumpSecondListById();
                }
                if (66 == Integer.parseInt(dataType)) {
                    jumpListenTo();
                }
                if (59 == Integer.parseInt(dataType)) {
                    jumpHistory();
                }
                if (58 == Integer.parseInt(dataType)) {
                    jumpLove();
                }
                if (1 == Integer.parseInt(dataType)) {
                    jumpSecondListType1();
                }
                if (68 == Integer.parseInt(dataType)) {
                    jumpSecondListType68();
                }
            } else {
                sendStatus(ACTION_LOGIN, sessionId);
            }
        } else {
            sendStatus(ACTION_ERROR, sessionId);
        }
    }

    @Override
    public void onObjectResult(int type, Object object) {
        // Only DataBean results are examined; an empty song list reports PAGE_EMPTY and
        // ACTION_NO_DATA, and a null song list surfaces as a caught NullPointerException that is
        // only logged.
        if (object instanceof SearchVoiceHttpResponse.DataBean) {
            try {
                songCount = ((SearchVoiceHttpResponse.DataBean) object).getSongs().size();
                if (songCount == 0) {
                    if (callback != null) {
                        callback.accept(AbsOperate.PAGE_EMPTY, null);
                    }
                    sendStatus(ACTION_NO_DATA, sessionId);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                XLog.e(TAG, "onObjectResult:" + e);
            }
        }
    }

    @Override
    public void onNotNextData() {

    }

    /**
     * True only when the app is not in the foreground and the user setting allows background play.
     */
    public final boolean canPlayInBackground() {
        boolean isForeground = AppStatusUtils.isAppForeground();
        boolean isOpenSetting = AppCore.getInstance().getUserDataStore().isBackgroundPlay();
        if (isForeground || !isOpenSetting) {
            XLog.e(TAG, "应用在前台，或者没有开启后台播放开关。appForeground：" + isForeground + " backgroundPlay:" + isOpenSetting);
            return false;
        }
        return true;
    }

    //听听我
    public final void jumpListenTo() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://listento&service_mode=1\"}");
    }

    //播放记录
    public final void jumpHistory() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://myhistory&service_mode=1&need_play=1\"}");
    }

    public final void jumpLove() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://mylove?service_mode=1&need_play=1\"}");
    }

    public final void jumpSecondListType1() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://playsecondlist?type=1&service_mode=1&need_play=1\"}");
    }

    public final void jumpSecondListType68() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://playsecondlist?type=68&service_mode=1&need_play=1\"}");
    }

    public final void jumpSecondListById() {
        jumpTo("{\"jump_type\":\"1\",\"package\":\"\",\"link\":\"music://playsecondlist?type=2&id=8888\"}");
    }
}
