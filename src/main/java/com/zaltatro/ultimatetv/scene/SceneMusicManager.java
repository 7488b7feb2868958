/*
 * Resolves a playable URL for each queued song and hands it to the inherited queue player. A load
 * goes through loadDataSourceFrom, which calls the base class and then updateSongInfo. That method
 * either reuses a cached SongUrl for the same song id or asks the song-URL API, using the device
 * endpoint for device-connected songs when auth is enabled. On success, updateSongUrl pushes
 * description info to the song on the io scheduler, and playSongUrl writes the URLs into the
 * wrapper's KGFile, builds a MediaSource, starts async preparation and notifies the listener.
 * Before each new request, the subscription of the previous one is disposed.
 */
package com.zaltatro.ultimatetv.scene;

import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.api.SongUrlApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.AppEnvironment;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * 根据歌曲信息读取播放歌曲URL，然后再设置给播放器
 */
class SceneMusicManager extends QueuePlayerManager<KGMusicWrapper> {
    /**
     * Also used as the worker thread name returned by getThreadName.
     */
    private static final String TAG = "SceneMusicManager";

    /**
     * 播放地址设置完成后的回调
     */
    private SceneMusicManager.OnFileReadyListener listener;

    /* 订阅，获取URL*/
    private Disposable subscription;

    /* 已经加载的SongUrl*/
    private SongUrl loadedSongUrl;

    /* 最小音量 */
    private static final float MIN_VOLUME = 0.000001f;
    /* 最大音量 */
    private static final float MAX_VOLUME = 1f;

    public SceneMusicManager(int playerType) {
        super(playerType);
    }

    @Override
    public String getThreadName() {
        return TAG;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void loadDataSource(KGMusicWrapper music) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "loadDataSource, isAutoPlay:" + isAutoPlay());
        }
        // Always starts from offset 0 in non-strict mode.
        loadDataSourceFrom(music, 0, false);
    }

    private void updateSongInfo(KGMusicWrapper music, boolean executeNow, long startOffset) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateSongInfo, strictMode: " + executeNow + ", hasLoadedSongUrl: " + loadedSongUrl);
        }

        //说明已经执行过获取SongUrl操作
        SongUrl songUrl = loadedSongUrl;
        // The cached URL is used only when its song id is non-empty and equals the requested
        // song's id. It is then cleared, so it serves a single load.
        if (songUrl != null && !TextUtils.isEmpty(songUrl.getSongId()) && songUrl.getSongId().equals(music.getSongId())) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "updateSongInfo, use hasLoadedSongUrl :" + songUrl);
            }
            // Playback setup runs on the io scheduler, so this method returns before the player is
            // prepared.
            Schedulers.io().scheduleDirect(() -> {
                prepareAndPlay(music, songUrl, startOffset);
            });
            loadedSongUrl = null;
            return;
        }

        /* 发起获取 SongUrl 请求 */
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateSongInfo do getSongUrl: " + music.getSongId());
        }

        Observable<Response<SongUrl>> observable3;
        // Device-connected songs use the device endpoint only when auth is enabled. Otherwise the
        // normal request also carries the wrapper's quality.
        if (music.isDeviceConnect() && DeviceConnectAuthManager.getInstance().enableAuth()) {
            observable3 = SongUrlApi.getSongUrlOfDevice(music.getSongId());
        } else {
            observable3 = SongUrlApi.requestSongUrl(music.getSongId(), music.getQuality());
        }

        /* 非严格模式下设置超时时间 */
        if (!executeNow) {
            // In non-strict mode, a reply slower than 3000 ms ends the stream with an error, which
            // the error handler only logs. No retry follows.
            observable3 = observable3.timeout(3000, TimeUnit.MILLISECONDS);
        }
        // Disposing the earlier request keeps a late reply for a previous song from reaching
        // updateSongUrl and playSongUrl.
        RxUtil.dispose(subscription);
        subscription = observable3.subscribeOn(Schedulers.io())
                .subscribe(songUrlResponse -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "updateSongInfo getSongUrl, response: " + songUrlResponse);
                    }
                    // A failed or empty response is only logged, and no playback is started.
                    if (songUrlResponse.isSuccess() && songUrlResponse.getData() != null) {
                        SongUrl responseSongUrl = songUrlResponse.getData();
                        updateSongUrl(music, responseSongUrl);
                        playSongUrl(music, responseSongUrl, startOffset);
                    } else {
                        KGLog.d(TAG, "updateSongInfo error code=" + songUrlResponse.getCode()
                                + "response: " + songUrlResponse);
                    }
                }, throwable -> {
                    KGLog.d(TAG, "updateSongInfo error" + throwable.getLocalizedMessage());
                });
    }

    private void prepareAndPlay(KGMusicWrapper music, SongUrl songUrl, long startOffset) {
        updateSongUrl(music, songUrl);
        playSongUrl(music, songUrl, startOffset);
    }

    @Override
    public void loadDataSourceFrom(KGMusicWrapper music, long startOffset, boolean executeNow) {
        super.loadDataSourceFrom(music, startOffset, executeNow);
        // executeNow goes only to the base class. The URL lookup here always runs in non-strict
        // mode, so the 3-second timeout applies.
        updateSongInfo(music, false, startOffset);
    }

    @Override
    public boolean isBuffering() {
        // Reports false while no player exists yet.
        return currentPlayer != null && currentPlayer.isBuffering();
    }

    private void playSongUrl(final KGMusicWrapper music, final SongUrl songUrl, long startOffset) {
        SongUrl localSongUrl = songUrl;
        KGMusicWrapper localMusic = music;

        // The KGFile must be filled with the resolved URLs before it is read below.
        setRealQualityToPlay(localSongUrl, localMusic, false);
        KGFile kgFile = localMusic.getKgFile();
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "play  wrapper file: " + kgFile);
        }

        // Identity check against currentSong: if the user moved to another song while the request
        // was in flight, the late result is dropped.
        if (localMusic != currentSong || kgFile == null) {
            return;
        }

        String fileUrl = kgFile.getFileUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            KGLog.d(TAG, "play, fileUrl isEmpty");
            return;
        }

        MediaSource.Builder builder = new MediaSource.Builder();
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo(1, getPlaySpeedConfig());
        // The start offset comes from the caller, for example 0 from loadDataSource.
        builder.setStartOffset(startOffset).setEndOffset(0).setAudioTypeInfo(audioTypeInfo);
        // Only URLs starting with "http" need a network check. Any other path skips it.
        if (fileUrl.startsWith("http")) {
            if (!checkPlayable(false)) {
                return;
            }
        }
        builder.setUrl(fileUrl);
        KGLog.d(TAG, "playNetMusicByUrl, fileUrl: " + fileUrl);
        setMediaSource(builder.build());
        prepareAsync();

        // Fires once preparation has been requested, not when it completes.
        if (listener != null) {
            listener.onFileReady(localMusic.getKgMusic());
        }
    }

    /**
     * Network availability is always required. The storage check runs only when the flag is true.
     */
    private boolean checkPlayable(boolean checkStroage) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            KGLog.d(TAG, context.getString(R.string.no_network));
            return false;
        }

        if (checkStroage) {
            if (!SystemUtil.isSDCardAvailable() && !AppEnvironment.getInstance().isInternalStorageAvailable()) {
                KGLog.d(TAG, "您已经拨出SD卡, 且内部存储不可用，星河播放器暂时无法使用！");
                return false;
            }
        }

        return true;
    }


    /**
     * 实际设置播放音质和播放地址
     *
     * @param songUrl songUrl
     * @param music   KGMusicWrapper
     */
    private void setRealQualityToPlay(final SongUrl songUrl, final KGMusicWrapper music,
                                      boolean updateDB) {
        if (music == null || songUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "setRealQualityToPlay param invalid wrapper:" + music + "  songUrl:" + songUrl);
            }
            return;
        }

        Pair<Integer, String[]> qualityData = buildQualityData(songUrl);
        if (qualityData == null) {
            KGLog.e(TAG, "setRealQualityToPlay cannot find usable qualityData");
            return;
        }


        KGFile kgFile = music.getKgFile();
        if (kgFile == null) {
            KGLog.e(TAG, "setRealQualityToPlay kgFile is null");
            return;
        }
        int quality = qualityData.first;
        String[] urls = qualityData.second;

        // The quality from buildQualityData is currently always 0.
        kgFile.setQualityType(quality);

        // Index 0 holds the primary URL and index 1 the backup. One of them may be empty, but
        // buildQualityData guarantees that not both are.
        String fileUrl = urls[0];
        String fileUrlBK = urls[1];

        kgFile.setFileUrl(fileUrl);
        kgFile.setFileUrlBk(fileUrlBK);

        //重新构建fileKey
        String fileKey = FileManager.getInstance().buildFileKey(kgFile.getSongId(),
                quality, kgFile.getFileType(), "", true);
        // The key is rebuilt from the new quality, and the local path is cleared afterwards.
        kgFile.setFileKey(fileKey);
        kgFile.setFilePath("");

        kgFile.setSongId(songUrl.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRealQualityToPlay kgFile:" + kgFile);
        }
    }

    /**
     * 构建播放音质数据
     *
     * @param songUrl
     * @return pair.first: 音质-priority
     * pair.seconds : String[0]: songUrl, String[1]: songUrlBK
     */
    private Pair<Integer, String[]> buildQualityData(final SongUrl songUrl) {
        // Returns null only when both the primary and the backup URL are empty. Either one alone
        // is enough to continue.
        if (TextUtils.isEmpty(songUrl.getSongUrl()) && TextUtils.isEmpty(songUrl.getSongUrlBk())) {
            return null;
        }

        String fileUrl = songUrl.getSongUrl();
        String fileUrlBK = songUrl.getSongUrlBk();
        int playerPriority = 0;

        return new Pair<>(playerPriority, new String[]{fileUrl, fileUrlBK});
    }

    /**
     * 更新歌曲URL，及相关的所有信息
     */
    private void updateSongUrl(KGMusicWrapper wrapper, SongUrl songUrl) {
        if (wrapper == null) {
            if (KGLog.DEBUG) KGLog.e(TAG, "updateSongUrl KGMusicWrapper is empty");
            return;
        }
        if (songUrl == null) {
            if (KGLog.DEBUG) KGLog.e(TAG, "updateSongUrl SongUrl is empty");
            return;
        }
        // The SongDescInfo is built and applied to the KGMusic on the io scheduler, so the caller
        // does not wait for it.
        Schedulers.io().scheduleDirect(() -> {
            //更新歌曲信息，供后续使用
            SongDescInfo songDescInfo = new SongDescInfo(songUrl);
            if (KGLog.DEBUG)
                KGLog.d(TAG, "updateSongUrl songDescInfo: " + songDescInfo);
            songDescInfo.supplyInfo(wrapper.getKgMusic());
        });
    }

    @Override
    public String getCurrentUrl() {
        KGMusicWrapper wrapper = getCurrentSong();
        // Returns the current song's id rather than a URL, or null when nothing is current.
        return wrapper == null ? null : wrapper.getSongId();
    }

    public void setListener(SceneMusicManager.OnFileReadyListener listener) {
        this.listener = listener;
    }

    public interface OnFileReadyListener {
        void onFileReady(KGMusic entity);
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
    }

    /**
     * 设置音乐播放器音量
     *
     * @param musicVolume 音量[0.000001~1.0]
     */
    public void setMusicVolume(float musicVolume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setMusicPlayerVolume:" + musicVolume);
        }
        // Clamps the value into range. For example, 1.5 becomes 1.0, while 0 or -2 become
        // 0.000001, so the volume never reaches exactly zero.
        if (musicVolume > MAX_VOLUME)
            musicVolume = MAX_VOLUME;
        else if (musicVolume < MIN_VOLUME) {
            musicVolume = MIN_VOLUME;
        }
        setVolume(musicVolume);
    }
}
