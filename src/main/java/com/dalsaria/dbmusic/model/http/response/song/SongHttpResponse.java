/*
 * Reply for one song: the song details come from the "data" key into songInfoBean, and isVipUser
 * comes from a key of the same name.
 */
package com.dalsaria.dbmusic.model.http.response.song;

import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

public class SongHttpResponse extends BaseHttpResponse {

    /**
     * Kept as a String, not a boolean, and no conversion happens here, so readers must compare its
     * text.
     */
    private String    isVipUser;
    @SerializedName("data")
    private SongInfoBean songInfoBean;

    /**
     * Builds a reply with only a code and a message; both other fields stay null.
     */
    public SongHttpResponse(Integer code, String message) {
        super(code, message);
    }

    public String getIsVipUser() {
        return isVipUser;
    }

    public SongInfoBean getSongInfoBean() {
        return songInfoBean;
    }

    public void setIsVipUser(String isVipUser) {
        this.isVipUser = isVipUser;
    }

    public void setSongInfoBean(SongInfoBean songInfoBean) {
        this.songInfoBean = songInfoBean;
    }
}
