/*
 * Builds and submits playback analytics records through MusicRecordWrapper. updateFromIntent
 * records where playback was opened from in the shared JumpConfig3 singleton and reports the page.
 * fillPlayParams later reads the player in front (KTV accompaniment, MV, live room or music song)
 * into a flat string map, taking the KTV source type from JumpConfig3. startReportTimer reads the
 * period from settings and starts an RxJava interval that calls reportInit, which sends that map
 * as an init record, on every tick; the running subscription is kept in intervalDisposable so a
 * new timer cancels the old one first. reportDevInfo sends device info once, with each value
 * encrypted.
 */
package app.report2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.live.LiveActivityChecks;

import app.core2.AppCore;
import app.core2.DeviceInfo2;

import app.ktv2.KtvHelper;
import app.mv.IxdeTroHelper;
import app.music.MusicManager;
import observer.Observer2;
import player.PlayerManager;
import app.prefs.SettingsStore;
import scheduler.Schedulers;

import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.JumpConfig3;
import app.report3.PayReporter;

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.play.MusicPlayerController;
import com.dalsaria.dbmusic.model.play.IxdeTro;
import com.dalsaria.statistics.DeviceInfoCollector;
import com.dalsaria.utils.ActivityUtils;
import com.zaltatro.ultimatetv.UltimateLivePlayer;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.annotations.NonNull;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.dalsaria.utils.CipherUtils;

public final class PlayReporter {

    /**
     * Values of the cid report key, one per playback kind that fillPlayParams tells apart: song,
     * KTV accompaniment, MV and live.
     */
    public static final String CID_SONG = "1";
    public static final String CID_ACCOMPANIMENT = "2";
    public static final String CID_MV = "3";
    public static final String CID_LIVE = "4";

    /**
     * Subscription of the running report timer, stored from onSubscribe in startInterval and
     * disposed by disposeInterval; null until the first timer starts.
     */
    public static Disposable intervalDisposable;
    /**
     * Timer period in milliseconds; 60000 until startReportTimer replaces it with the settings
     * value.
     */
    public static long reportInterval = 60 * 1000;
    /**
     * Fixed when the class is first initialized, so every record sent during one process run
     * carries the same devboot_id.
     */
    public static final String devBootId = String.valueOf(System.currentTimeMillis());

    /**
     * Does nothing when no timer has started or it is already disposed, so it can be called
     * repeatedly.
     */
    public static void disposeInterval() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
    }

    public static void reportDevInfo() {
        // DeviceInfoCollector.getV1Params() runs on the calling thread when just() is built; only
        // the map step below runs on the io scheduler.
        Observable.just(DeviceInfoCollector.getV1Params())
                .subscribeOn(Schedulers.io())
                .map(new Function<JSONObject, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(JSONObject jsonObject) throws Exception {
                        HashMap<String, String> params = new HashMap<>();
                        // Each JSON value is read as a string with optString and encrypted with
                        // CipherUtils under a fixed key string and that string's UTF-8 bytes; the
                        // key name itself is kept.
                        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                            String key = it.next();
                            String value = jsonObject.optString(key);
                            // A value whose encryption throws is dropped silently and the
                            // remaining keys are still processed.
                            try {
                                params.put(key, CipherUtils.encrypt("KEY_HERE",
                                        "KEY_HERE".getBytes(getUtf8Charset()), value));

                                // Written inside the loop after a successful encryption, so it is
                                // present only if at least one value encrypted without throwing;
                                // an empty JSON object yields an empty map.
                                params.put("ext", DeviceInfo2.getInstance().getDeviceId());

                            } catch (Exception ignored) {
                            }
                        }
                        return params;
                    }
                })
                .subscribe(new Observer2<HashMap<String, String>>() {
                    @Override
                    public void onItem(HashMap<String, String> params) {
                        // Sends the encrypted map under topic dbyy_dev_info with an empty action.
                        MusicRecordWrapper
                                .RecordBuilder()
                                .setTopic("dbyy_dev_info")
                                .setFunction("dev_info")
                                .setContentMap(params)
                                .setAction("")
                                .submit();
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                    }
                });
    }

    public static void startReportTimer() {
        // When the settings store is unavailable the timer is not started at all and
        // reportInterval keeps its old value.
        SettingsStore instance = AppCore.getInstance().getSettings();
        if (instance != null) {
            SettingInfoResponse.SettingInfoBean settingInfo = instance.getSettingInfo();
            // The settings report time is in seconds: 30 gives 30 * 1000L = 30000 ms; a missing
            // SettingInfo or a zero value falls back to 60 seconds, 60000 ms.
            setReportInterval((settingInfo != null && settingInfo.getReportTime() != 0 ? settingInfo.getReportTime() : 60) * 1000L);
            startInterval(reportInterval);
        }
    }

    public static void reportInit() {
        // A fresh map per call, so keys a fillPlayParams case leaves out are simply absent from
        // the record.
        HashMap<String, String> params = new HashMap<>();
        fillPlayParams(params);
        // addInitPauseParams gets "1" when MusicManager reports paused and "2" otherwise, while
        // the ispause key from fillPlayParams is "1" when playing.
        MusicRecordWrapper
                .RecordBuilder()
                .setTopic("dbyy_init_new")
                .setFunction("init")
                .setContentMap(params)
                .addInitPauseParams(MusicManager.getInstance().isPaused() ? "1" : "2")
                .setAction("")
                .submit();
    }

    /**
     * Synchronized on the class, so two calls of this method cannot interleave their writes to
     * JumpConfig3. The page defaults to page_other, and the source content id and name default to
     * empty before the player in front may override them.
     */
    public static synchronized void updateFromIntent(Intent intent) {
        String page = intent.getStringExtra("from");
        if (TextUtils.isEmpty(page)) {
            page = "page_other";
        }

        String fromContentId = intent.getStringExtra("from_content_id");
        if (TextUtils.isEmpty(fromContentId)) {
            fromContentId = "";
        }

        String fromContentName = intent.getStringExtra("from_content_name");
        if (TextUtils.isEmpty(fromContentName)) {
            fromContentName = "";
        }

        String contentId = "";
        String contentName = "";
        String fromType = "";
        String fromTypeName = "";
        // KTV player in front: the playing accompaniment, then a top activity implementing
        // ContentInfo, supplies the source content; contentId and contentName stay empty in this
        // case.
        if (KtvHelper.isKtvPlayActivityTop()) {
            Accompaniment accompaniment = KtvHelper.getPlayingAccompaniment();
            if (null != accompaniment) {
                fromContentId = accompaniment.getAccId();
                fromContentName = accompaniment.getSongName();

                // Only non-empty values are written back into the intent, but the locals keep
                // whatever the accompaniment returned, so JumpConfig3 can receive an empty id
                // while the intent keeps its earlier extra.
                if (!TextUtils.isEmpty(fromContentId)) {
                    intent.putExtra("from_content_id", fromContentId);
                }
                if (!TextUtils.isEmpty(fromContentName)) {
                    intent.putExtra("from_content_name", fromContentName);
                }
            }

            Activity topActivity = ActivityUtils.getTopActivity();
            // The source type comes only from an activity implementing JumpConfig2; otherwise it
            // stays empty.
            if (topActivity instanceof JumpConfig2) {
                fromType = ((JumpConfig2) topActivity).jumpConfigType();
                fromTypeName = ((JumpConfig2) topActivity).jumpConfigTypeName();
            }

            // Checked after the accompaniment, so a ContentInfo activity wins over it when both
            // apply.
            if (topActivity instanceof ContentInfo) {
                fromContentId = ((ContentInfo) topActivity).getContentId();
                fromContentName = ((ContentInfo) topActivity).getContentName();
                if (!TextUtils.isEmpty(fromContentId)) {
                    intent.putExtra("from_content_id", fromContentId);
                }
                if (!TextUtils.isEmpty(fromContentName)) {
                    intent.putExtra("from_content_name", fromContentName);
                }
            }
        } else if (IxdeTro.isActivityIntercepting()) {
            // MV-only activity: handled like the KTV case without an accompaniment.
            if (IxdeTro.isMvPlayOnlyActivity()) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity instanceof JumpConfig2) {
                    fromType = ((JumpConfig2) topActivity).jumpConfigType();
                    fromTypeName = ((JumpConfig2) topActivity).jumpConfigTypeName();
                }

                if (topActivity instanceof ContentInfo) {
                    fromContentId = ((ContentInfo) topActivity).getContentId();
                    fromContentName = ((ContentInfo) topActivity).getContentName();
                    if (!TextUtils.isEmpty(fromContentId)) {
                        intent.putExtra("from_content_id", fromContentId);
                    }
                    if (!TextUtils.isEmpty(fromContentName)) {
                        intent.putExtra("from_content_name", fromContentName);
                    }
                }
            } else {
                // Other intercepting MV screens: the type comes from the player's data source and
                // the content is the current song's MV id and name; the source content stays as
                // read from the intent.
                fromType = String.valueOf(PlayerManager.getInstance().getDataSource().type());
                fromTypeName = PlayerManager.getInstance().getDataSource().getTypeName();

                SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
                if (currentSong != null) {
                    contentId = currentSong.getMvId();
                    contentName = currentSong.getSongName();
                }

            }
        } else {
            // Regular music playback: content id and name prefer the values already in
            // JumpConfig3, then the data source, then the current song.
            fromType = String.valueOf(PlayerManager.getInstance().getDataSource().type());
            fromTypeName = PlayerManager.getInstance().getDataSource().getTypeName();

            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            // Reads JumpConfig3 before it is overwritten below, so a content id set by an earlier
            // call survives. Example: stored id empty, data source id empty and current song id s1
            // give contentId s1 through the check further down.
            if (TextUtils.isEmpty(JumpConfig3.INSTANCE.getContentId())) {
                contentId = PlayerManager.getInstance().getDataSource().id();
            } else {
                contentId = JumpConfig3.INSTANCE.getContentId();
            }
            if (TextUtils.isEmpty(JumpConfig3.INSTANCE.getContentName())) {
                contentName = PlayerManager.getInstance().getDataSource().getName2();
                // The song name is used only when the data source name is empty and a current song
                // exists.
                if (songBean != null && TextUtils.isEmpty(contentName)) {
                    contentName = songBean.getSongName();
                }
            } else {
                contentName = JumpConfig3.INSTANCE.getContentName();
            }
            if (songBean != null && TextUtils.isEmpty(contentId)) {
                contentId = songBean.getSongId();
            }
        }

        // All six fields are overwritten on every call, with empty strings where the chosen case
        // set nothing; fillPlayParams reads the type fields from here in the KTV case.
        JumpConfig3.INSTANCE.setConfigId(fromContentId);
        JumpConfig3.INSTANCE.setConfigIdName(fromContentName);
        JumpConfig3.INSTANCE.setContentId(contentId);
        JumpConfig3.INSTANCE.setContentName(contentName);
        JumpConfig3.INSTANCE.setConfigType(fromType);
        JumpConfig3.INSTANCE.setConfigTypeName(fromTypeName);
        PayReporter.reportPage(page);
    }

    /**
     * Puts devboot_id, then the keys of the first matching case: KTV in front, MV-only activity,
     * intercepting MV, live activity, else music. Cases differ in which keys they set (only music
     * sets album, live sets no video_duration), so keys left from an earlier fill of the same map
     * would remain.
     */
    public static void fillPlayParams(Map<String, String> params) {
        params.put("devboot_id", devBootId);
        if (KtvHelper.isKtvPlayActivityTop()) {
            Accompaniment accompaniment = KtvHelper.getPlayingAccompaniment();
            // Without an accompaniment the content keys are sent as empty strings rather than left
            // out.
            if (null != accompaniment) {
                params.put("aid", accompaniment.getAccId());
                params.put("aid_name", accompaniment.getSongName());
                params.put("video_duration", String.valueOf(accompaniment.getDuration()));
                params.put("songer", accompaniment.getSingerName());
            } else {
                params.put("aid", "");
                params.put("aid_name", "");
                params.put("video_duration", "");
                params.put("songer", "");
            }

            // The source type comes from JumpConfig3 as last set by updateFromIntent, not from the
            // activity.
            params.put("from_type", JumpConfig3.INSTANCE.getConfigType());
            params.put("from_type_name", JumpConfig3.INSTANCE.getConfigTypeName());
            params.put("cid", CID_ACCOMPANIMENT);
            params.put("play_id", KtvHelper.getSessionId());
            // ispause is 1 while playing and 2 otherwise, here and in every other case that sets
            // it.
            params.put("ispause", String.valueOf(KtvHelper.isPlaying4() ? 1 : 2));
        } else if (IxdeTro.isMvPlayOnlyActivity()) {
            Activity topActivity = ActivityUtils.getTopActivity();
            // aid and the from_type keys are set only when the top activity implements the
            // matching interface; otherwise they are absent.
            if (topActivity instanceof ContentInfo) {
                ContentInfo contentInfo = (ContentInfo) topActivity;
                params.put("aid", contentInfo.getContentId());
                params.put("aid_name", contentInfo.getContentName());
            }
            if (topActivity instanceof JumpConfig2) {
                JumpConfig2 jumpConfig2 = (JumpConfig2) topActivity;
                params.put("from_type", jumpConfig2.jumpConfigType());
                params.put("from_type_name", jumpConfig2.jumpConfigTypeName());
            }
            boolean isPlaying = UltimateIxdeTro.getInstance().isPlaying();
            params.put("cid", CID_MV);
            params.put("play_id", IxdeTroHelper.getSessionId());
            params.put("ispause", String.valueOf(isPlaying ? 1 : 2));
            // If getMVDuration throws, video_duration is simply left out.
            try {
                params.put("video_duration", String.valueOf(UltimateIxdeTro.getInstance().getMVDuration()));
            } catch (Exception ignored) {
            }
        } else if (IxdeTro.isActivityIntercepting()) {
            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            // This case uses the song's content id and name, where updateFromIntent uses its MV
            // id.
            params.put("aid", currentSong != null ? currentSong.getContentId() : "");
            params.put("aid_name", currentSong != null ? currentSong.getContentName() : "");
            params.put("from_type", String.valueOf(PlayerManager.getInstance().getDataSource().type()));
            params.put("from_type_name", PlayerManager.getInstance().getDataSource().getTypeName());
            params.put("cid", CID_MV);
            params.put("play_id", IxdeTroHelper.getSessionId());
            params.put("ispause", String.valueOf(UltimateIxdeTro.getInstance().isPlaying() ? 1 : 2));
            try {
                params.put("video_duration", String.valueOf(UltimateIxdeTro.getInstance().getMVDuration()));
            } catch (Exception ignored) {
            }
        } else if (LiveActivityChecks.isLiveActivityActive()) {
            // Live rooms use the room id as aid, a fixed from_type of 1131 with the name
            // FromTypeNames gives for it, and the MV session id; no duration or singer is sent.
            params.put("aid", UltimateLivePlayer.getInstance().getCurLiveRoomId());
            params.put("aid_name", "");
            params.put("from_type", String.valueOf(1131));
            params.put("from_type_name", FromTypeNames.getFromTypeName(1131));
            params.put("cid", CID_LIVE);
            params.put("play_id", IxdeTroHelper.getSessionId());
            params.put("ispause", String.valueOf(UltimateLivePlayer.getInstance().isPlaying() ? 1 : 2));
        } else {
            boolean isMatch = false;
            // Music fills only when MusicManager is playing or paused and PlayerManager has a
            // current song; anything else falls through to all keys empty.
            if (MusicManager.getInstance().isPlaying() || MusicManager.getInstance().isPaused()) {
                SongBean currSongBean = PlayerManager.getInstance().getCurrentSong();
                if (null != currSongBean) {
                    isMatch = true;
                    params.put("aid", currSongBean.getSongId());
                    params.put("aid_name", currSongBean.getSongName());
                    SongInfoBean songInfoBean = currSongBean.getSongInfoBean();
                    // Duration is empty when the song has no SongInfoBean.
                    params.put("video_duration", songInfoBean != null ? String.valueOf(songInfoBean.getDuration()) : "");
                    params.put("songer", currSongBean.getSingerName());
                    params.put("album", currSongBean.getAlbum_name());
                    params.put("from_type", String.valueOf(PlayerManager.getInstance().getDataSource().type()));
                    params.put("from_type_name", PlayerManager.getInstance().getDataSource().getTypeName());
                    params.put("cid", CID_SONG);
                    params.put("play_id", MusicPlayerController.getRequestId());
                    params.put("ispause", String.valueOf(PlayerManager.getInstance().isPlaying() ? 1 : 2));
                }
            }
            // Sets the same ten keys as the music case, all to empty strings.
            if (!isMatch) {
                params.put("aid", "");
                params.put("aid_name", "");
                params.put("video_duration", "");
                params.put("songer", "");
                params.put("album", "");
                params.put("from_type", "");
                params.put("from_type_name", "");
                params.put("cid", "");
                params.put("play_id", "");
                params.put("ispause", "");
            }
        }
    }

    /**
     * Cancels any previous timer first, so only one runs. There is no initial delay, so reportInit
     * fires at once and then every interval ms; RxJava's interval emits on its computation
     * scheduler, so reports run off the calling thread.
     */
    public static void startInterval(final long interval) {
        disposeInterval();
        Observable.interval(0, interval, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the disposable here is what lets disposeInterval and the next
                        // startInterval stop this timer.
                        setIntervalDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        reportInit();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Starts a fresh timer with the same period; startInterval disposes the
                        // stored one first.
                        restartInterval(interval);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does not dispose the previous subscription; startInterval does that before subscribing.
     */
    public static Disposable setIntervalDisposable(Disposable disposable) {
        PlayReporter.intervalDisposable = disposable;
        return disposable;
    }

    /**
     * Same as startInterval, including disposing the current timer.
     */
    public static void restartInterval(long interval) {
        startInterval(interval);
    }

    public static Charset getUtf8Charset() {
        return Charset.forName("UTF-8");
    }

    /**
     * Only stores the value in milliseconds; a running timer keeps its period until startInterval
     * is called again.
     */
    public static void setReportInterval(long reportInterval) {
        PlayReporter.reportInterval = reportInterval;
    }

}
