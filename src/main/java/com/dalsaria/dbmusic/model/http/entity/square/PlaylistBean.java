/*
 * A playlist card in a home list, adding cover, id and name to HomeBaseChildItem. Its content id
 * and name merge its own fields with the parent's, and its play type becomes a default when the
 * parent has none.
 */
package com.dalsaria.dbmusic.model.http.entity.square;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;

import java.io.Serializable;

public class PlaylistBean extends HomeBaseChildItem implements Serializable{

    public String pic;
    public String playlist_id;
    public String playlist_name;
    public PlaylistBean() {
    }

    @Override
    public String getContentId() {
        // Uses the parent's id unless it is null or empty, then falls back to playlist_id.
        String itemId = super.getContentId();
        if (TextUtils.isEmpty(itemId)){
            return playlist_id;
        }else{
            return itemId;
        }
    }

    @Override
    public String getContentName() {
        // Checks in the opposite order from getContentId: its own name comes first, and the
        // parent's name is used only when playlist_name is null or empty.
        if (TextUtils.isEmpty(playlist_name)){
            return super.getContentName();
        }else{
            return playlist_name;
        }
    }

    public String getPic() {
        return pic;
    }

    @Override
    public String getPlayId() {
        // Ignores any id held by the parent.
        return playlist_id;
    }

    @Override
    public int getPlayType() {
        // no play type set: fall back to playlist
        if (super.getPlayType() == 0){
            // Only a parent value of exactly 0 is replaced by 13; any other value, negatives
            // included, passes through.
            return 13;
        }

        return super.getPlayType();
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

}
