package com.zaltatro.ultimatetv.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The MV of an accompaniment cached by accId (table MvInfo); playableCode is the server's playable
 * state (AccAppDatabase.MIGRATION_12_13). It is also the SDK server's reply to mv/url and
 * mv/trialv2: the MV's address in each quality (0 LD, 1 SD, 2 QHD, 3 HD, 4 FHD, as the trace
 * managers read them) and, for a trial, the window that may be played (ms).
 */
public class MvInfo implements Serializable {

    public String accId;

    @SerializedName("playable_code")
    public int playableCode;

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("mv_url_ld")
    public String mvUrlLd;

    @SerializedName("mv_url_sd")
    public String mvUrlSd;

    @SerializedName("mv_url_qhd")
    public String mvUrlQHd;

    @SerializedName("mv_url_hd")
    public String mvUrlHd;

    @SerializedName("mv_url_fhd")
    public String mvUrlFhd;

    @SerializedName("try_begin")
    public int tryBeginPos;

    @SerializedName("try_end")
    public int tryEndPos;

    /** The address in this quality, or null when the MV has none in it. */
    public String getMvUrl(int quality) {
        switch (quality) {
            case 0:
                return mvUrlLd;
            case 1:
                return mvUrlSd;
            case 2:
                return mvUrlQHd;
            case 3:
                return mvUrlHd;
            case 4:
                return mvUrlFhd;
            default:
                return null;
        }
    }
}
