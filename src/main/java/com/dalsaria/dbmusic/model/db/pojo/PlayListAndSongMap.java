/*
 * Room relation result that pairs one playlist row with all SongBean rows linked to it. It is
 * parceled as the playlist followed by the typed song list. The Parcel constructor reads them back
 * in that same order.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class PlayListAndSongMap implements Parcelable {

    @Embedded
    private PlayListBean playListBean;
    /**
     * Room fills this list with the SongBean rows whose play_list_id column equals this playlist's
     * id column.
     */
    @Relation(parentColumn = "id", entityColumn = "play_list_id")
    private List<SongBean> songBean;

    public PlayListAndSongMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.playListBean, flags);
        // writeTypedList records the size before the items; a null list is written as -1 and read
        // back as null by createTypedArrayList.
        dest.writeTypedList(this.songBean);
    }

    public PlayListAndSongMap(Parcel in) {
        this.playListBean = in.readParcelable(PlayListBean.class.getClassLoader());
        // Needs SongBean.CREATOR to rebuild each element, so SongBean must be Parcelable.
        this.songBean = in.createTypedArrayList(SongBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayListAndSongMap> CREATOR = new Parcelable.Creator<PlayListAndSongMap>() {
        @Override
        public PlayListAndSongMap createFromParcel(Parcel source) {
            return new PlayListAndSongMap(source);
        }

        @Override
        public PlayListAndSongMap[] newArray(int size) {
            return new PlayListAndSongMap[size];
        }
    };

    public PlayListBean getPlayListBean() {
        return playListBean;
    }

    public void setPlayListBean(PlayListBean playListBean) {
        this.playListBean = playListBean;
    }

    public List<SongBean> getSongBean() {
        return songBean;
    }

    public void setSongBean(List<SongBean> songBean) {
        this.songBean = songBean;
    }
}
