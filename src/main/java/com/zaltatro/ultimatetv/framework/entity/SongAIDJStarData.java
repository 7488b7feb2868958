package com.zaltatro.ultimatetv.framework.entity;

import java.io.Serializable;

/**
 * One AI DJ star the user can pick to talk over songs.
 */
public class SongAIDJStarData implements Serializable {

    private String starId;

    private String starName;

    private String starLogo;

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarLogo() {
        return starLogo;
    }

    public void setStarLogo(String starLogo) {
        this.starLogo = starLogo;
    }

    @Override
    public String toString() {
        return "SongAIDJStarData{starId='" + starId + "', starName='" + starName + "', starLogo='" + starLogo + "'}";
    }
}
