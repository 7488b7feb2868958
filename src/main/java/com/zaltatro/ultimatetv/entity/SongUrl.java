package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.entity.SongInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The play addresses of a song: main and backup url, size and hash per quality, plus the trial
 * window and rights. qualityType is the quality the urls were requested for (-2 for the trial clip).
 */
public class SongUrl implements Serializable {

    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_name")
    public String songName;

    @SerializedName("singer_name")
    public String singerName;

    @SerializedName("duration")
    public int duration;

    @SerializedName("quality_type")
    public int qualityType;

    @SerializedName("playable_code")
    public int playableCode;

    @SerializedName("is_trial")
    public boolean trial;

    @SerializedName("try_playable")
    public boolean tryPlayable;

    @SerializedName("try_url")
    public String tryUrl;

    @SerializedName("try_url_backup")
    public String tryUrlBk;

    @SerializedName("try_size")
    public long trySize;

    @SerializedName("try_begin")
    public int tryBeginPos;

    @SerializedName("try_end")
    public int tryEndPos;

    @SerializedName("song_url")
    public String songUrl;

    @SerializedName("song_url_backup")
    public String songUrlBk;

    @SerializedName("song_url_hq")
    public String songUrlHq;

    @SerializedName("song_url_hq_backup")
    public String songUrlHqBk;

    @SerializedName("song_url_sq")
    public String songUrlSq;

    @SerializedName("song_url_sq_backup")
    public String songUrlSqBk;

    @SerializedName("song_url_pq")
    public String songUrlPq;

    @SerializedName("song_url_pq_backup")
    public String songUrlPqBk;

    @SerializedName("song_url_vq")
    public String songUrlVq;

    @SerializedName("song_url_vq_backup")
    public String songUrlVqBk;

    @SerializedName("song_url_mq")
    public String songUrlMq;

    @SerializedName("song_url_mq_backup")
    public String songUrlMqBk;

    @SerializedName("song_url_dolby_sq")
    public String songUrlDolbySq;

    @SerializedName("song_url_dolby_sq_backup")
    public String songUrlDolbySqBk;

    @SerializedName("song_url_aq")
    public String songUrlAq;

    @SerializedName("song_url_aq_backup")
    public String songUrlAqBk;

    @SerializedName("song_url_tq")
    public String songUrlTq;

    @SerializedName("song_url_tq_backup")
    public String songUrlTqBk;

    @SerializedName("song_url_mtq")
    public String songUrlMtq;

    @SerializedName("song_url_mtq_backup")
    public String songUrlMtqBk;

    @SerializedName("song_url_vcq")
    public String songUrlVcq;

    @SerializedName("song_url_vcq_backup")
    public String songUrlVcqBk;

    @SerializedName("song_size")
    public long songSize;

    @SerializedName("song_size_hq")
    public long songSizeHq;

    @SerializedName("song_size_sq")
    public long songSizeSq;

    @SerializedName("song_size_pq")
    public long songSizePq;

    @SerializedName("song_size_vq")
    public long songSizeVq;

    @SerializedName("song_size_mq")
    public long songSizeMq;

    @SerializedName("song_size_dolby_sq")
    public long songSizeDolbySq;

    @SerializedName("song_size_aq")
    public long songSizeAq;

    @SerializedName("song_size_tq")
    public long songSizeTq;

    @SerializedName("song_size_mtq")
    public long songSizeMtq;

    @SerializedName("song_size_vcq")
    public long songSizeVcq;

    @SerializedName("song_hash")
    public String songHash;

    @SerializedName("song_hash_hq")
    public String songHashHq;

    @SerializedName("song_hash_sq")
    public String songHashSq;

    @SerializedName("song_hash_pq")
    public String songHashPq;

    @SerializedName("song_hash_vq")
    public String songHashVq;

    @SerializedName("song_hash_mq")
    public String songHashMq;

    @SerializedName("song_hash_dolby_sq")
    public String songHashDolbySq;

    @SerializedName("song_hash_aq")
    public String songHashAq;

    @SerializedName("song_hash_tq")
    public String songHashTq;

    @SerializedName("song_hash_mtq")
    public String songHashMtq;

    @SerializedName("song_hash_vcq")
    public String songHashVcq;

    @SerializedName("support_quality")
    public String supportQuality;

    @SerializedName("white_list_quality")
    public List<String> whiteListQuality;

    @SerializedName("vip_configs")
    public List<String> vipConfigs;

    @SerializedName("magic_sound_list")
    public List<SongInfo.MagicSoundInfo> magicSoundInfoList;

    @SerializedName("is_long_audio")
    public int isLongAudio;

    @SerializedName("fail_process")
    public int failProcess;

    @SerializedName("has_accompany")
    public int hasAccompany;

    public String requestApi;

    public String requestKey;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public String getTryUrlBk() {
        return tryUrlBk;
    }

    public void setTryUrlBk(String tryUrlBk) {
        this.tryUrlBk = tryUrlBk;
    }

    public long getTrySize() {
        return trySize;
    }

    public void setTrySize(long trySize) {
        this.trySize = trySize;
    }

    public int getTryBeginPos() {
        return tryBeginPos;
    }

    public void setTryBeginPos(int tryBeginPos) {
        this.tryBeginPos = tryBeginPos;
    }

    public int getTryEndPos() {
        return tryEndPos;
    }

    public void setTryEndPos(int tryEndPos) {
        this.tryEndPos = tryEndPos;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongUrlBk() {
        return songUrlBk;
    }

    public void setSongUrlBk(String songUrlBk) {
        this.songUrlBk = songUrlBk;
    }

    public String getSongUrlHq() {
        return songUrlHq;
    }

    public void setSongUrlHq(String songUrlHq) {
        this.songUrlHq = songUrlHq;
    }

    public String getSongUrlHqBk() {
        return songUrlHqBk;
    }

    public void setSongUrlHqBk(String songUrlHqBk) {
        this.songUrlHqBk = songUrlHqBk;
    }

    public String getSongUrlSq() {
        return songUrlSq;
    }

    public void setSongUrlSq(String songUrlSq) {
        this.songUrlSq = songUrlSq;
    }

    public String getSongUrlSqBk() {
        return songUrlSqBk;
    }

    public void setSongUrlSqBk(String songUrlSqBk) {
        this.songUrlSqBk = songUrlSqBk;
    }

    public String getSongUrlPq() {
        return songUrlPq;
    }

    public void setSongUrlPq(String songUrlPq) {
        this.songUrlPq = songUrlPq;
    }

    public String getSongUrlPqBk() {
        return songUrlPqBk;
    }

    public void setSongUrlPqBk(String songUrlPqBk) {
        this.songUrlPqBk = songUrlPqBk;
    }

    public String getSongUrlVq() {
        return songUrlVq;
    }

    public void setSongUrlVq(String songUrlVq) {
        this.songUrlVq = songUrlVq;
    }

    public String getSongUrlVqBk() {
        return songUrlVqBk;
    }

    public void setSongUrlVqBk(String songUrlVqBk) {
        this.songUrlVqBk = songUrlVqBk;
    }

    public String getSongUrlMq() {
        return songUrlMq;
    }

    public void setSongUrlMq(String songUrlMq) {
        this.songUrlMq = songUrlMq;
    }

    public String getSongUrlMqBk() {
        return songUrlMqBk;
    }

    public void setSongUrlMqBk(String songUrlMqBk) {
        this.songUrlMqBk = songUrlMqBk;
    }

    public String getSongUrlDolbySq() {
        return songUrlDolbySq;
    }

    public void setSongUrlDolbySq(String songUrlDolbySq) {
        this.songUrlDolbySq = songUrlDolbySq;
    }

    public String getSongUrlDolbySqBk() {
        return songUrlDolbySqBk;
    }

    public void setSongUrlDolbySqBk(String songUrlDolbySqBk) {
        this.songUrlDolbySqBk = songUrlDolbySqBk;
    }

    public String getSongUrlAq() {
        return songUrlAq;
    }

    public void setSongUrlAq(String songUrlAq) {
        this.songUrlAq = songUrlAq;
    }

    public String getSongUrlAqBk() {
        return songUrlAqBk;
    }

    public void setSongUrlAqBk(String songUrlAqBk) {
        this.songUrlAqBk = songUrlAqBk;
    }

    public String getSongUrlTq() {
        return songUrlTq;
    }

    public void setSongUrlTq(String songUrlTq) {
        this.songUrlTq = songUrlTq;
    }

    public String getSongUrlTqBk() {
        return songUrlTqBk;
    }

    public void setSongUrlTqBk(String songUrlTqBk) {
        this.songUrlTqBk = songUrlTqBk;
    }

    public String getSongUrlMtq() {
        return songUrlMtq;
    }

    public void setSongUrlMtq(String songUrlMtq) {
        this.songUrlMtq = songUrlMtq;
    }

    public String getSongUrlMtqBk() {
        return songUrlMtqBk;
    }

    public void setSongUrlMtqBk(String songUrlMtqBk) {
        this.songUrlMtqBk = songUrlMtqBk;
    }

    public String getSongUrlVcq() {
        return songUrlVcq;
    }

    public void setSongUrlVcq(String songUrlVcq) {
        this.songUrlVcq = songUrlVcq;
    }

    public String getSongUrlVcqBk() {
        return songUrlVcqBk;
    }

    public void setSongUrlVcqBk(String songUrlVcqBk) {
        this.songUrlVcqBk = songUrlVcqBk;
    }

    public long getSongSize() {
        return songSize;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public long getSongSizeHq() {
        return songSizeHq;
    }

    public void setSongSizeHq(long songSizeHq) {
        this.songSizeHq = songSizeHq;
    }

    public long getSongSizeSq() {
        return songSizeSq;
    }

    public void setSongSizeSq(long songSizeSq) {
        this.songSizeSq = songSizeSq;
    }

    public long getSongSizePq() {
        return songSizePq;
    }

    public void setSongSizePq(long songSizePq) {
        this.songSizePq = songSizePq;
    }

    public long getSongSizeVq() {
        return songSizeVq;
    }

    public void setSongSizeVq(long songSizeVq) {
        this.songSizeVq = songSizeVq;
    }

    public long getSongSizeMq() {
        return songSizeMq;
    }

    public void setSongSizeMq(long songSizeMq) {
        this.songSizeMq = songSizeMq;
    }

    public long getSongSizeDolbySq() {
        return songSizeDolbySq;
    }

    public void setSongSizeDolbySq(long songSizeDolbySq) {
        this.songSizeDolbySq = songSizeDolbySq;
    }

    public long getSongSizeAq() {
        return songSizeAq;
    }

    public void setSongSizeAq(long songSizeAq) {
        this.songSizeAq = songSizeAq;
    }

    public long getSongSizeTq() {
        return songSizeTq;
    }

    public void setSongSizeTq(long songSizeTq) {
        this.songSizeTq = songSizeTq;
    }

    public long getSongSizeMtq() {
        return songSizeMtq;
    }

    public void setSongSizeMtq(long songSizeMtq) {
        this.songSizeMtq = songSizeMtq;
    }

    public long getSongSizeVcq() {
        return songSizeVcq;
    }

    public void setSongSizeVcq(long songSizeVcq) {
        this.songSizeVcq = songSizeVcq;
    }

    public String getSongHash() {
        return songHash;
    }

    public void setSongHash(String songHash) {
        this.songHash = songHash;
    }

    public String getSongHashHq() {
        return songHashHq;
    }

    public void setSongHashHq(String songHashHq) {
        this.songHashHq = songHashHq;
    }

    public String getSongHashSq() {
        return songHashSq;
    }

    public void setSongHashSq(String songHashSq) {
        this.songHashSq = songHashSq;
    }

    public String getSongHashPq() {
        return songHashPq;
    }

    public void setSongHashPq(String songHashPq) {
        this.songHashPq = songHashPq;
    }

    public String getSongHashVq() {
        return songHashVq;
    }

    public void setSongHashVq(String songHashVq) {
        this.songHashVq = songHashVq;
    }

    public String getSongHashMq() {
        return songHashMq;
    }

    public void setSongHashMq(String songHashMq) {
        this.songHashMq = songHashMq;
    }

    public String getSongHashDolbySq() {
        return songHashDolbySq;
    }

    public void setSongHashDolbySq(String songHashDolbySq) {
        this.songHashDolbySq = songHashDolbySq;
    }

    public String getSongHashAq() {
        return songHashAq;
    }

    public void setSongHashAq(String songHashAq) {
        this.songHashAq = songHashAq;
    }

    public String getSongHashTq() {
        return songHashTq;
    }

    public void setSongHashTq(String songHashTq) {
        this.songHashTq = songHashTq;
    }

    public String getSongHashMtq() {
        return songHashMtq;
    }

    public void setSongHashMtq(String songHashMtq) {
        this.songHashMtq = songHashMtq;
    }

    public String getSongHashVcq() {
        return songHashVcq;
    }

    public void setSongHashVcq(String songHashVcq) {
        this.songHashVcq = songHashVcq;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public List<String> getWhiteListQuality() {
        return whiteListQuality;
    }

    public void setWhiteListQuality(List<String> whiteListQuality) {
        this.whiteListQuality = whiteListQuality;
    }

    public List<String> getVipConfigs() {
        return vipConfigs;
    }

    public void setVipConfigs(List<String> vipConfigs) {
        this.vipConfigs = vipConfigs;
    }

    public List<SongInfo.MagicSoundInfo> getMagicSoundInfoList() {
        return magicSoundInfoList;
    }

    public void setMagicSoundInfoList(List<SongInfo.MagicSoundInfo> magicSoundInfoList) {
        this.magicSoundInfoList = magicSoundInfoList;
    }

    public int getIsLongAudio() {
        return isLongAudio;
    }

    public void setIsLongAudio(int isLongAudio) {
        this.isLongAudio = isLongAudio;
    }

    public int getFailProcess() {
        return failProcess;
    }

    public void setFailProcess(int failProcess) {
        this.failProcess = failProcess;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public String getRequestApi() {
        return requestApi;
    }

    public void setRequestApi(String requestApi) {
        this.requestApi = requestApi;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * The song description this reply gives: identity, trial window, sizes and hashes.
     */
    public SongInfo toSongInfo() {
        SongInfo info = new SongInfo();
        info.songId = songId;
        info.songName = songName;
        info.singerName = singerName;
        info.duration = duration;
        info.playableCode = playableCode;
        info.isTryListen = qualityType == -2;
        info.trySize = (int) trySize;
        info.tryBeginPos = tryBeginPos;
        info.tryEndPos = tryEndPos;
        info.hasAccompany = hasAccompany;
        info.songSize = (int) songSize;
        info.songSizeHq = (int) songSizeHq;
        info.songSizeSq = (int) songSizeSq;
        info.songSizePq = (int) songSizePq;
        info.songSizeVq = (int) songSizeVq;
        info.songSizeMq = (int) songSizeMq;
        info.songSizeDolbySq = (int) songSizeDolbySq;
        info.songHash = songHash;
        info.songHashHq = songHashHq;
        info.songHashSq = songHashSq;
        info.songHashPq = songHashPq;
        info.songHashVq = songHashVq;
        info.songHashMq = songHashMq;
        info.songHashDolbySq = songHashDolbySq;
        info.songHashAq = songHashAq;
        info.magicSoundInfoList = magicSoundInfoList;
        return info;
    }
}
