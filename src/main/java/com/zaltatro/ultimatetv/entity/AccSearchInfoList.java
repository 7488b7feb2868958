package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Accompaniment search results with the matching singers.
 */
public class AccSearchInfoList implements Serializable {

    @SerializedName("acc_list")
    public List<Accompaniment> accList;

    @SerializedName("author_list")
    public List<Singer> authorList;

    public List<Accompaniment> getAccList() {
        return accList;
    }

    public void setAccList(List<Accompaniment> accList) {
        this.accList = accList;
    }

    public List<Singer> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<Singer> authorList) {
        this.authorList = authorList;
    }
}
