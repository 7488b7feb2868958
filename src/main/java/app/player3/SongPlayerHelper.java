/*
 * Connects the app's stored settings and song model to the UltimateSongPlayer/UltimateTv SDK.
 * initPlayerAsync posts player setup, sets playerInitialized around init, then calls
 * restoreSettings. restoreSettings pushes the decoding, quality, sound effect, AI DJ and
 * magic-effect settings to the player, and rewrites stored values that a logged-out or DJ-disabled
 * user may not keep. The other static helpers convert between quality codes, app quality levels
 * and SDK quality values, map effect modes, and copy SDK SongInfo into KgSongInfo.
 */
package app.player3;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.player.base.KgSongInfo;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.ultimatetv.SongAIDJListener;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData;

import app.music.MusicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;

/**
 * 播放器帮助类
 */
public final class SongPlayerHelper {
    public static final String TAG = "SongHelper";

    /**
     * Set false before the posted init runs and true once it returns. It is volatile so other
     * threads read the latest value without locking, and it stays false until the first posted
     * init finishes.
     */
    public static volatile boolean playerInitialized;

    /**
     * Returns null when the player has no current song, because toKgSongInfo returns null for null
     * input.
     */
    public static KgSongInfo getCurrentSongInfo() {
        SongInfo songInfo = UltimateSongPlayer.getInstance().getSongInfo();
        return SongPlayerHelper.toKgSongInfo(songInfo);
    }

    /**
     * 应用配置
     */
    public static void applySettings() {
        //解码模式
        int decoding = AppCore.getInstance().getSettings().getPlayerSet();
        MusicManager.getInstance().setPlayerDecodingNoResume(decoding);

        //音质
        int quality = AppCore.getInstance().getUserDataStore().getBitRate2();
        // Logged-out users are limited to quality 1. The downgrade is saved back to the user store
        // so later reads agree, and then it is applied to the player.
        if (!UserHelper.isUserLoggedIn() && quality != 1) {
            AppCore.getInstance().getUserDataStore().setBitRate(1);
            quality = 1;
        }
        MusicManager.getInstance().setPlayQuality2(quality);

        //音效
        int effectMode = AppCore.getInstance().getSettings().getViperEffect();//音效模式
        // Effect mode 4 requires a login. A logged-out user falls back to 0, and the stored
        // setting is changed to match.
        if (!UserHelper.isUserLoggedIn() && effectMode == 4) {
            effectMode = 0;
            AppCore.getInstance().getSettings().setViperEffect(effectMode);
        }
        SettingInfoResponse.SettingInfoBean settingInfo = AppCore.getInstance().getSettings().getSettingInfo();//动态音效接口信息
        // If no setting info is loaded, the effect is applied with an empty key.
        String key = settingInfo != null ? settingInfo.getViperSoundKey() : "";
        MusicManager.getInstance().setViperEffect2(effectMode, key);

        //动态音效播放
        if (UserHelper.isMusicDjEnabled()) {
            // Only the star-data callback does any work; the other callbacks do nothing. It
            // rereads the stored AI DJ id each time it fires, so a settings change is picked up on
            // the next callback. An id of "0" disables DJ, and any other id is applied.
            UltimateSongPlayer.getInstance().initMusicDJ(new SongAIDJListener() {
                @Override
                public void onSongAIDJStarDataChange(List<SongAIDJStarData> list) {
                    Log.d(TAG, "onSongAIDJStarDataChange 1");
                    String djId = AppCore.getInstance().getSettings().getAiDjMode();
                    if (djId.equals("0")) {
                        UltimateSongPlayer.getInstance().disableMusicDJ();
                    } else {
                        UltimateSongPlayer.getInstance().applyMusicDJ(djId);
                    }
                }

                @Override
                public void onMusicDJStarApply(String s, int i, String s1) {

                }

                @Override
                public void onMusicDJPlay(String s, int i, String s1, String s2, boolean b) {

                }

                @Override
                public void onMusicDJPause(String s, int i, String s1, String s2, boolean b) {

                }

                @Override
                public void onMusicDJStop(String s, int i, String s1, String s2, boolean b) {

                }

                @Override
                public void onError(String s, int i, String s1, int i1, String s2) {

                }
            });
        } else {
            // When DJ is not enabled, the stored DJ mode is reset to "0", so the listener starts
            // from the disabled state if DJ is enabled later.
            if (!AppCore.getInstance().getSettings().getAiDjMode().equals("0")) {
                AppCore.getInstance().getSettings().setAiDjMode("0");
            }
        }

        //动态音效
        String musicDJId = AppCore.getInstance().getSettings().getMagicMode();
        // The magic effect is applied only when DJ is enabled and a non-original id is stored.
        // Otherwise the player gets an empty id and the stored mode is reset to "magic_origin".
        if (UserHelper.isMusicDjEnabled() && !"magic_origin".equals(musicDJId)) {
            UltimateSongPlayer.getInstance().setMagicSoundEffectPlayFirst(musicDJId);
        } else {
            UltimateSongPlayer.getInstance().setMagicSoundEffectPlayFirst("");
            AppCore.getInstance().getSettings().setMagicMode("magic_origin");
        }
    }

    /**
     * 解析支持的音质
     */
    public static List<Integer> parseQualityList(String qualities) {
        // Example: "SQ,HQ,,LQ" skips the empty item, maps to [3,2,1] and sorts to [1,2,3]. Unknown
        // codes become 1 and duplicates are kept, so "LQ,XX" gives [1,1]. Null or empty input
        // gives [1].
        List<Integer> qualityLevels = new ArrayList<>();
        if (TextUtils.isEmpty(qualities)) {
            qualityLevels.add(1);
            return qualityLevels;
        }
        String[] items = qualities.split(",");
        for (int i = 0; i < items.length; i++) {
            if (!TextUtils.isEmpty(items[i])) {
                qualityLevels.add(qualityCodeToLevel(items[i]));
            }
        }
        Collections.sort(qualityLevels);
        return qualityLevels;
    }

    /**
     * The levels are not consecutive: 4 is never returned, and VQ maps to 6, between PQ and MQ.
     * Matching is case-sensitive, so "hq" falls to the default. Null, empty and unknown codes all
     * give 1.
     */
    public static int qualityCodeToLevel(String qualityCode) {
        if (TextUtils.isEmpty(qualityCode)) {
            return 1;
        }
        switch (qualityCode) {
            case "LQ":
                return 1;
            case "HQ":
                return 2;
            case "SQ":
                return 3;
            case "PQ":
                return 5;
            case "MQ":
                return 7;
            case "DQ":
                return 8;
            case "VQ":
                return 6;
            default:
                return 1;
        }
    }

    /**
     * 设置默认音质，并切换当前歌曲的音质
     */
    public static void setQuality(int audioQuality) {
        // The default for later songs and the current song both get the same SDK value from
        // toSdkQuality.
        UltimateTv.getInstance().setDefaultQuality(toSdkQuality(audioQuality));
        UltimateSongPlayer.getInstance().changeQuality(toSdkQuality(audioQuality), false);
    }

    /**
     * 转换歌曲信息
     */
    public static KgSongInfo toKgSongInfo(SongInfo songInfo) {
        if (songInfo == null) {
            return null;
        }
        // Only the fields listed here are copied into the new KgSongInfo.
        KgSongInfo kgSongInfo = new KgSongInfo();
        kgSongInfo.songId = songInfo.songId;
        kgSongInfo.songName = songInfo.songName;
        kgSongInfo.singerName = songInfo.singerName;
        kgSongInfo.songSize = songInfo.songSize;
        kgSongInfo.songSizeHq = songInfo.songSizeHq;
        kgSongInfo.songSizeSq = songInfo.songSizeSq;
        kgSongInfo.songSizePq = songInfo.songSizePq;
        kgSongInfo.songSizeVq = songInfo.songSizeVq;
        kgSongInfo.songSizeMq = songInfo.songSizeMq;
        kgSongInfo.songSizeDolbySq = songInfo.songSizeDolbySq;
        kgSongInfo.duration = songInfo.duration;
        kgSongInfo.playableCode = songInfo.playableCode;
        kgSongInfo.isTryListen = songInfo.isTryListen;
        kgSongInfo.trySize = songInfo.trySize;
        kgSongInfo.tryBeginPos = songInfo.tryBeginPos;
        kgSongInfo.tryEndPos = songInfo.tryEndPos;
        kgSongInfo.supportQualities = songInfo.supportQualities;
        kgSongInfo.songSupportQuality = songInfo.songSupportQuality;
        return kgSongInfo;
    }

    /**
     * Reapplies every stored setting through applySettings. initPlayerAsync calls it after init so
     * the new player gets them.
     */
    public static void restoreSettings() {
        applySettings();
    }

    /**
     * Only levels 2, 3 and 5 have their own code. Every other level, including 6, 7 and 8 from
     * qualityCodeToLevel, maps to "LQ".
     */
    public static String qualityToCode(int audioQuality) {
        switch (audioQuality) {
            case 2:
                return "HQ";
            case 3:
                return "SQ";
            case 5:
                return "PQ";
            default:
                return "LQ";
        }
    }

    /**
     * Every level other than 3 and 5, including 1, falls back to the HQ page key.
     */
    public static String getToneChangePageKey(int audioQuality) {
        switch (audioQuality) {
            case 3:
                return "page_change_tone_SQ";
            case 5:
                return "page_change_tone_PQ";
            default:
                return "page_change_tone_HQ";
        }
    }

    public static void initPlayerAsync() {
        // The setup runs through MainThreadHelper.post, so callers should check playerInitialized
        // instead of assuming setup is finished when this method returns.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "UltimateSongPlayer init start");
                playerInitialized = false;
                UltimateSongPlayer.getInstance().init();
                playerInitialized = true;
                Log.d(TAG, "UltimateSongPlayer init end");
                // Order matters: these calls come only after init returns. Auto-advance is turned
                // off both after normal completion and after an error, so the player does not move
                // to the next song by itself.
                UltimateSongPlayer.getInstance().setAutoNext(false);
                UltimateSongPlayer.getInstance().setAutoNextOnError(false);
                setPlayMode2(2);
                restoreSettings();
            }
        });
    }

    /**
     * True only for modes 4 to 8. Every other value, including mode 2 set at init, gives false.
     */
    public static boolean isExtendedMode(int playMode) {
        switch (playMode) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
        }
        return false;
    }

    public static void setPlayMode2(int playMode) {
        UltimateSongPlayer.getInstance().setPlayMode(playMode);
    }

    public static void setEffectMode3(int effectMode) {
        // Modes that toSdkEffectMode does not map reach the SDK as -1.
        UltimateSongPlayer.getInstance().setEffectMode(toSdkEffectMode(effectMode));
    }

    /**
     * Inverse of toSdkQuality for app levels 1, 2, 3 and 5: SDK values 0 to 3 map to 1, 2, 3 and
     * 5. Any other SDK value gives 1.
     */
    public static int toAppQuality(int sdkQuality) {
        switch (sdkQuality) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Example: app level 3 gives SDK 2, and toAppQuality(2) returns 3 again. Unmapped levels such
     * as 6, 7 or 8 become SDK 0, which maps back to level 1.
     */
    public static int toSdkQuality(int audioQuality) {
        if (audioQuality == 3) {
            return 2;
        }
        if (audioQuality == 2) {
            return 1;
        }
        if (audioQuality == 5) {
            return 3;
        }
        return 0;
    }

    /**
     * Modes 1, 2, 3, 6, 7 and 8 pass through unchanged, 4 becomes 9 and 5 becomes 4. Any other
     * value, including 0, gives -1.
     */
    public static int toSdkEffectMode(int localMode) {
        if (localMode == 1) {
            return 1;
        }
        if (localMode == 3) {
            return 3;
        }
        if (localMode == 2) {
            return 2;
        }
        if (localMode == 4) {
            return 9;
        }
        if (localMode == 5) {
            return 4;
        }
        if (localMode == 6) {
            return 6;
        }
        if (localMode == 7) {
            return 7;
        }
        if (localMode == 8) {
            return 8;
        }
        return -1;
    }


    public static void replayCurrent(long seekMs) {
        // seekMs is passed unchanged to the SDK's rePlayCurr.
        UltimateSongPlayer.getInstance().rePlayCurr(seekMs);
    }
}
