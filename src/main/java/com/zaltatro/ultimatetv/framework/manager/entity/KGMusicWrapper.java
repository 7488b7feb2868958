package com.zaltatro.ultimatetv.framework.manager.entity;

import android.text.TextUtils;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.entity.QueueItem;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import java.io.File;
import java.io.Serializable;

/**
 * A song as the player queue holds it: the KGMusic (or, for a file already on hand, the KGFile) it
 * was built from, the file it is played from, and the quality and magic-sound choices made for it.
 */
public class KGMusicWrapper implements QueueItem, Serializable {

    private final KGMusic kgMusic;

    private final KGFile kgFile;

    private final boolean constructFromKGFile;

    /** -1 while no quality is chosen. */
    private int currentQuality = -1;

    private int lastQuality = -1;

    private int targetQuality = -1;

    private int urlState = -1;

    private boolean userChangeQuality;

    private QualityInfo qualityInfo;

    private MagicSoundInfoWrapper magicSoundInfo;

    private boolean viperV2Mode;

    private boolean hasMtqUrl;

    private boolean stereoOutput;

    private boolean deviceConnect;

    private boolean historyExcluded;

    private boolean autoPlay = true;

    private boolean continuePlay;

    private boolean fullPlay;

    private long startPosition;

    private WrapperCallback callback;

    public KGMusicWrapper(KGMusic kgMusic) {
        this.kgMusic = kgMusic;
        this.constructFromKGFile = false;
        KGFile file = new KGFile();
        if (kgMusic != null) {
            file.setSongId(kgMusic.getSongId());
            file.setSongName(kgMusic.getSongName());
            file.setSingerName(kgMusic.getSingerName());
            file.setFilePath(kgMusic.getLocalFilePath());
        }
        this.kgFile = file;
    }

    public KGMusicWrapper(KGFile kgFile) {
        this.kgFile = kgFile;
        this.constructFromKGFile = true;
        KGMusic music = new KGMusic();
        if (kgFile != null) {
            music.setSongId(kgFile.getSongId());
            music.setSongName(kgFile.getSongName());
            music.setSingerName(kgFile.getSingerName());
            music.setLocalFilePath(kgFile.getFilePath());
        }
        this.kgMusic = music;
    }

    public KGMusic getKgMusic() {
        return kgMusic;
    }

    public KGFile getKgFile() {
        return kgFile;
    }

    public boolean isConstructFromKGFile() {
        return constructFromKGFile;
    }

    public String getSongId() {
        if (kgMusic != null && !TextUtils.isEmpty(kgMusic.getSongId())) {
            return kgMusic.getSongId();
        }
        return kgFile != null ? kgFile.getSongId() : null;
    }

    public String getSongHash() {
        return kgFile != null ? kgFile.getFileHash() : null;
    }

    public String getAlbumId() {
        return kgMusic != null ? kgMusic.getAlbumId() : null;
    }

    public String getDisplayName() {
        if (kgMusic == null) {
            return kgFile != null ? kgFile.getSongName() : null;
        }
        if (TextUtils.isEmpty(kgMusic.getSingerName())) {
            return kgMusic.getSongName();
        }
        return kgMusic.getSingerName() + " - " + kgMusic.getSongName();
    }

    public long getDurationMs() {
        return kgMusic != null ? kgMusic.getDuration() : 0L;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public String getFilePath() {
        if (kgFile != null && !TextUtils.isEmpty(kgFile.getFilePath())) {
            return kgFile.getFilePath();
        }
        return kgMusic != null ? kgMusic.getLocalFilePath() : null;
    }

    /** The local path when the file is on hand, else the address it streams from. */
    public String getPlayPath() {
        String path = getFilePath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        if (kgFile == null) {
            return null;
        }
        return TextUtils.isEmpty(kgFile.getFileUrl()) ? kgFile.getFileUrlBk() : kgFile.getFileUrl();
    }

    public boolean hasCacheFile() {
        return kgFile != null && !TextUtils.isEmpty(kgFile.getFilePath()) && new File(kgFile.getFilePath()).exists();
    }

    public boolean isLocalMusic() {
        return constructFromKGFile || (kgMusic != null && !TextUtils.isEmpty(kgMusic.getLocalFilePath()));
    }

    public boolean hasExtra() {
        return kgMusic != null && !TextUtils.isEmpty(kgMusic.getExtraInfo());
    }

    public String getExtra() {
        return kgMusic != null ? kgMusic.getExtraInfo() : null;
    }

    /** Whether the song may be heard in part without its rights (a trial listen). */
    public boolean supportFreeListen() {
        return kgMusic != null && kgMusic.isTryPlayable();
    }

    public int getQuality() {
        return currentQuality;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    public void setCurrentQuality(int quality) {
        this.currentQuality = quality;
    }

    public void setLastQuality(int quality) {
        this.lastQuality = quality;
    }

    public int getLastPlayQuality() {
        return lastQuality;
    }

    public void setTargetQuality(int quality) {
        this.targetQuality = quality;
    }

    public void setUserChangeQuality(boolean userChangeQuality) {
        this.userChangeQuality = userChangeQuality;
    }

    /** A quality counts as the user's own only when the user changed it on this song. */
    public boolean isUserSelQuality() {
        return userChangeQuality && currentQuality != -1;
    }

    public int getUserSelQuality() {
        return userChangeQuality ? currentQuality : -1;
    }

    public QualityInfo getQualityInfo() {
        return qualityInfo;
    }

    public void setQualityInfo(QualityInfo qualityInfo) {
        this.qualityInfo = qualityInfo;
    }

    public boolean isWhiteListQuality() {
        return qualityInfo != null && qualityInfo.isWhiteList();
    }

    public void setUrlState(int urlState) {
        this.urlState = urlState;
    }

    public void setMagicSoundInfo(MagicSoundInfoWrapper magicSoundInfo) {
        this.magicSoundInfo = magicSoundInfo;
    }

    public MagicSoundInfoWrapper getMagicSound() {
        return magicSoundInfo;
    }

    public boolean isMagicSound() {
        return magicSoundInfo != null && !TextUtils.isEmpty(magicSoundInfo.url);
    }

    /** Playing the magic-sound version the server marked playable (1) for this user. */
    public boolean realTry() {
        return isMagicSound() && magicSoundInfo.soundInfo != null && magicSoundInfo.soundInfo.playable == 1;
    }

    public boolean isViperV2Mode() {
        return viperV2Mode;
    }

    public void setViperV2Mode(boolean viperV2Mode) {
        this.viperV2Mode = viperV2Mode;
    }

    public boolean isHasMtqUrl() {
        return hasMtqUrl;
    }

    public void setHasMtqUrl(boolean hasMtqUrl) {
        this.hasMtqUrl = hasMtqUrl;
    }

    public boolean isStereoOutput() {
        return stereoOutput;
    }

    public boolean isDeviceConnect() {
        return deviceConnect;
    }

    public boolean isHistoryExcluded() {
        return historyExcluded;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isContinuePlay() {
        return continuePlay;
    }

    public boolean isFullPlay() {
        return fullPlay;
    }

    public void setCallback(WrapperCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "KGMusicWrapper{songId='" + getSongId() + "', name='" + getDisplayName() + "', quality=" + currentQuality
                + ", lastQuality=" + lastQuality + ", targetQuality=" + targetQuality + ", urlState=" + urlState
                + ", fromFile=" + constructFromKGFile + ", magic=" + magicSoundInfo + ", mtq=" + hasMtqUrl + '}';
    }
}
