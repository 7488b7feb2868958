/*
 * Tracks one karaoke play: the Accompaniment being sung, the playback position, the song duration,
 * the score and a local play id (lvt). clear resets the record so it can be reused, and clone
 * makes a separate record that still points at the same Accompaniment object.
 */
package com.dalsaria.dbmusic.model.http.entity.ktv;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.model.db.pojo.Accompaniment;

import java.io.Serializable;

/**
 * Ktv 点歌记录
 */

public class KtvRecord implements Serializable {



    private Accompaniment accompaniment;
    private long playTime; //正在播放时间
    private long duration; //歌曲时间
    private int score; //分数
    private long lvt;  //本地播放唯一标识


    /**
     * Duration is not reset, so a cleared record keeps reporting the previous song's duration
     * until setDuration is called.
     */
    public void clear() {
        lvt = 0L;
        playTime = 0;
        score = 0;
        accompaniment = null;
    }

    @Override
    public String toString() {
        // Duration is left out of this text, and a null accompaniment prints as empty text.
        return "KtvRecord{" +
                "accompaniment=" + (accompaniment!=null?accompaniment.toString():"") +
                ", playTime=" + playTime +
                ", score=" + score +
                ", lvt=" + lvt +
                '}';
    }

    @Override
    public KtvRecord clone() {
        KtvRecord ktvRecord = new KtvRecord();
        ktvRecord.setLvt(lvt);
        ktvRecord.setPlayTime(playTime);
        ktvRecord.setDuration(duration);
        ktvRecord.setScore(score);
        // The Accompaniment is copied by reference, so changes to it show through both records.
        // The four number fields are independent copies.
        ktvRecord.setAccompaniment(accompaniment);
        return ktvRecord;
    }


    /**
     * Returns null until setAccompaniment is called, and again after clear.
     */
    @Nullable
    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public long getDuration() {
        return duration;
    }

    public long getLvt() {
        return lvt;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getScore() {
        return score;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
