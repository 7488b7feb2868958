/*
 * Holds the state of a paged song-list screen in LiveData: the list, a page-state code, playback
 * events and the singer header. The list carries a marker telling observers whether it was
 * replaced, appended to or had one song removed. setSongs replaces the list with a fresh
 * PlayListState. appendSongs and removeSong mutate and re-push the same object, recording
 * previousSize or removedIndex so observers can update incrementally. Paging settings and the data
 * source are stored alongside, and the source is closed when the ViewModel is cleared.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.base.PageState;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.xfunc.XPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.collection.CollectionSearch;
import app.optional.OptionalCompat;
import data.paging.DataSource2;

public class PlayViewModelVm extends AndroidViewModel {

    public MutableLiveData<PlayListState> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> pageStateLiveData = new MutableLiveData<>();
    public MutableLiveData<PlaybackEvent> eventLiveData = new MutableLiveData<>();
    public MutableLiveData<SingerInfoState> singerInfoLiveData = new MutableLiveData<>();
    /**
     * These paging values are only stored and returned here, with a default page size of 80.
     */
    public boolean hasMore = true;
    public int pageSize = 80;

    public DataSource2 musicSource;

    public PlayViewModelVm(@NonNull Application application) {
        super(application);
    }

    public List<SongBean> getSongs() {
        List<SongBean> songs;
        if (stateLiveData.getValue() != null) {
            songs = stateLiveData.getValue().songs;
            // Both null cases yield an immutable empty list. Otherwise the state's own list is
            // returned, not a copy.
            return songs==null? Collections.emptyList():songs;
        } else {
            songs = Collections.emptyList();
        }
        return songs;
    }

    public int getCurrentState() {
        if (stateLiveData.getValue() == null) {
            return PlayListState.STATE_EMPTY;
        } else {
            return stateLiveData.getValue().state;
        }
    }

    public void appendSongs(List<SongBean> songList) {
        // Null input resets the screen to a new empty list, pushed as a replacement with page
        // state 4.
        if (songList == null) {
            setSongs(new ArrayList<>());
            return;
        }
        PlayListState playListState = stateLiveData.getValue();
        if (playListState == null) {
            setSongs(songList);
            return;
        }
        List<SongBean> songs = playListState.songs;

        // With no existing songs the append becomes a replacement, so observers get STATE_EMPTY
        // rather than an append starting at 0.
        if (songs==null||songs.size()==0) {
            setSongs(songList);
            return;
        }
        // Recorded before addAll so observers know where new rows start. With 80 songs and 20
        // appended, previousSize is 80 and the new songs sit at 80 to 99.
        playListState.previousSize = songs.size();
        // Grows the list in place, so a non-empty list previously given to setSongs must be
        // mutable.
        playListState.songs.addAll(songList);
        playListState.state = PlayListState.STATE_APPEND;
        stateLiveData.setValue(playListState);
        // This runs after addAll, so the first argument is the grown size (100 in the example
        // above). It is never 0 here, so this path only sets page state 3.
        updatePageState(songs.size(), songList.size());
    }

    public void updatePageState(int previousSize, int appendLength) {
        //没有增量数据
        if (appendLength == 0 && previousSize == 0) {
            setPageState(4);
            return;
        }
        Integer pageState = pageStateLiveData.getValue();
        if (pageState == null || pageState != 3) {
            setPageState(3);
        }
    }

    public void setSongs(List<SongBean> songList) {
        PlayListState playListState = new PlayListState();
        // STATE_EMPTY marks a full replacement here, even when the new list has songs.
        playListState.state = PlayListState.STATE_EMPTY;
        playListState.songs=songList;
        stateLiveData.setValue(playListState);
        // The list must be non-null because its size is read. Zero songs gives page state 4, and
        // any songs give 3.
        updatePageState(0, songList.size());
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // Closes the source only if one was set.
        OptionalCompat.ofNullable(musicSource).ifPresent(DataSource2::close);
    }

    public void removeSong(SongBean song) {
        PlayListState playListState = stateLiveData.getValue();

        if(playListState==null||playListState.songs==null||playListState.songs.isEmpty()){
            return;
        }

        // Matches on song id alone through TextUtils.equals, so only the first song with an equal
        // id is found.
        XPair<Integer, SongBean> xPair = CollectionSearch.findFirstWithIndex(song, playListState.songs, new CollectionSearch.Matcher2<SongBean,SongBean>() {
            @Override
            public boolean test(SongBean songBean1, SongBean songBean2) {
                return TextUtils.equals(songBean1.getSongId(),songBean2.getSongId());
            }
        });

        if (xPair == null) {
            return;
        }
        // The int cast selects remove(int index) rather than remove(Object), which would search
        // for an Integer element.
        playListState.songs.remove((int)xPair.key);

        playListState.state = PlayListState.STATE_REMOVE;
        // The index the song had before removal, so observers can delete that row.
        playListState.removedIndex = xPair.key;
        playListState.removedSong = xPair.value;
        stateLiveData.setValue(playListState);
        XLog.i("------》"+playListState.state + "----------xPair.key"+xPair.key+"-->"+xPair.value);
    }

    public DataSource2 getMusicSource() {
        return musicSource;
    }

    public int getPageSize() {
        return pageSize;
    }

    public MutableLiveData<PlaybackEvent> getEventLiveData() {
        return eventLiveData;
    }

    public MutableLiveData<Integer> getPageStateLiveData() {
        return pageStateLiveData;
    }

    /**
     * The singer whose songs are listed, as shown in the page header.
     */
    public MutableLiveData<SingerInfoState> getSingerInfoLiveData() {
        return singerInfoLiveData;
    }

    public void setSingerInfo(SingerInfoState singerInfo) {
        singerInfoLiveData.setValue(singerInfo);
    }

    public MutableLiveData<PlayListState> getStateLiveData() {
        return stateLiveData;
    }

    public boolean isSongsEmpty() {
        return stateLiveData.getValue()==null||stateLiveData.getValue().songs==null|| stateLiveData.getValue().songs.isEmpty();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setMusicSource(DataSource2 musicSource) {
        this.musicSource = musicSource;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void postEvent(PlaybackEvent playbackEvent) {
        // Uses setValue, so it must be called on the main thread.
        eventLiveData.setValue(playbackEvent);
    }

    public void setPageState(@PageState int pageState) {
        pageStateLiveData.setValue(pageState);
    }

    //播放列表状态
    public static class PlayListState {
        /**
         * STATE_APPEND is 0, which is also the state of a freshly created PlayListState.
         */
        public static int STATE_EMPTY = 1;
        public static int STATE_APPEND = 0;
        public static int STATE_REMOVE = 2;
        public int state;
        public List<SongBean> songs;
        /**
         * Set only by appendSongs: the list size before the new songs were added.
         */
        public int previousSize;
        /**
         * Meaningful only after STATE_REMOVE. Because appendSongs reuses the same object, this and
         * removedSong keep their old values after later appends.
         */
        public int removedIndex;
        public SongBean removedSong;
    }
    //歌手信息
    public static class SingerInfoState {
        public String name;
        public String subtitle;
        public String imageUrl;
        /**
         * 1 when the user follows the singer.
         */
        public int collectStatus;
    }
    //播放事件中心
    public static class PlaybackEvent {
        public int type;
        public int code;
        public String message;
        public String title;
        public String subtitle;
        public String url;
        /**
         * Cover image of the list the header shows.
         */
        public String imageUrl;
    }
}
