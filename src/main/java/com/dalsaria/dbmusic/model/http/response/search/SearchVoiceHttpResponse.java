/*
 * Carries a search reply of songs and lets it pass between Android components through Parcelable,
 * unlike the Serializable responses beside it. Gson fills data from JSON. writeToParcel and the
 * Parcel constructor carry that DataBean across, and DataBean in turn flattens its list of
 * SearchSongBean entries. Each class pairs a write method with a constructor that must read fields
 * in exactly the order they were written. Each also exposes a CREATOR that Android uses to rebuild
 * instances.
 */
package com.dalsaria.dbmusic.model.http.response.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchVoiceHttpResponse extends BaseHttpResponse implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This no-argument constructor is the one Gson can use, so fields keep their Java defaults for
     * any keys absent from the JSON.
     */
    public SearchVoiceHttpResponse() {
    }

    public SearchVoiceHttpResponse(Parcel in) {
        // Reads back the single value that writeToParcel stores. Passing DataBean's class loader
        // lets the parcel find that class, and a data that was null when written comes back as
        // null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data is written, so any field added to this class must also be written here and
        // read in the Parcel constructor.
        dest.writeParcelable(data, flags);
    }

    /**
     * Android looks up this static field by name when unparceling; newArray only allocates an
     * array whose slots are null.
     */
    public static final Creator<SearchVoiceHttpResponse> CREATOR = new Creator<SearchVoiceHttpResponse>() {
        @Override
        public SearchVoiceHttpResponse createFromParcel(Parcel in) {
            return new SearchVoiceHttpResponse(in);
        }

        @Override
        public SearchVoiceHttpResponse[] newArray(int size) {
            return new SearchVoiceHttpResponse[size];
        }
    };

    public static class DataBean implements Parcelable {
        @SerializedName("source_api")
        private String sourceApi;
        @SerializedName("source_id")
        private String sourceId;
        /**
         * splitNum is a primitive, so a missing key leaves it at 0 rather than null.
         */
        @SerializedName("split_num")
        private int splitNum;
        private List<SearchSongBean> songs;

        public DataBean(Parcel in) {
            // Reads sourceId before sourceApi to mirror writeToParcel rather than the order the
            // fields are declared in; swapping either side would silently exchange the two
            // strings.
            sourceId = in.readString();
            sourceApi = in.readString();
            splitNum = in.readInt();
            // createTypedArrayList rebuilds an ArrayList through SearchSongBean.CREATOR from what
            // writeTypedList wrote, and yields null for a list that was null.
            songs = in.createTypedArrayList(SearchSongBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order sourceId, sourceApi, splitNum, songs is the contract that the Parcel
            // constructor reads against.
            dest.writeString(sourceId);
            dest.writeString(sourceApi);
            dest.writeInt(splitNum);
            dest.writeTypedList(songs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public DataBean() {
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public List<SearchSongBean> getSongs() {
            return songs;
        }

        public String getSourceApi() {
            return sourceApi;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getSplitNum() {
            return splitNum;
        }

        public void setSongs(List<SearchSongBean> songs) {
            this.songs = songs;
        }

        public void setSourceApi(String sourceApi) {
            this.sourceApi = sourceApi;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSplitNum(int splitNum) {
            this.splitNum = splitNum;
        }

    }

    /**
     * One song entry. Its snake_case fields have no annotations, so under Gson's default naming
     * they bind to JSON keys of the same names.
     */
    public static class SearchSongBean implements Parcelable {

        private int duration;
        private String singer_name;
        private String song_id;
        private String song_name;

        public SearchSongBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes duration, singer_name, song_id and song_name in that order; the Parcel
            // constructor must read them back in the same sequence.
            dest.writeInt(this.duration);
            dest.writeString(this.singer_name);
            dest.writeString(this.song_id);
            dest.writeString(this.song_name);
        }

        public SearchSongBean(Parcel in) {
            this.duration = in.readInt();
            this.singer_name = in.readString();
            this.song_id = in.readString();
            this.song_name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SearchSongBean> CREATOR = new Creator<SearchSongBean>() {
            @Override
            public SearchSongBean createFromParcel(Parcel source) {
                return new SearchSongBean(source);
            }

            @Override
            public SearchSongBean[] newArray(int size) {
                return new SearchSongBean[size];
            }
        };

        public int getDuration() {
            return duration;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getSong_id() {
            return song_id;
        }

        public String getSong_name() {
            return song_name;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSinger_name(String singer_name) {
            this.singer_name = singer_name;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

    }
}
