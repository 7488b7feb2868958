package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The accompaniment a favourite operation acted on.
 */
public class FavAccResponses implements Serializable {

    @SerializedName("accompany_id")
    public String accId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }
}
