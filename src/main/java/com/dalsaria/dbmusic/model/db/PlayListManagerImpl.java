/*
 * Keeps the default play list (id 1) both in memory and in a PlayListDao: songMap mirrors its
 * songs by id, playList holds the stored list row, and currentSong is a separate in-memory
 * pointer. init must run first, because it loads or creates playList, which many calls
 * dereference. Play order comes only from each song's orderIndex: getSongs sorts a copy by it,
 * replaceSongs renumbers from 0 and addSongs continues after the last index. Many methods lock on
 * the instance, while setSongsByIds and saveSong do their work later on RxJava schedulers.
 */
package com.dalsaria.dbmusic.model.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.db.PlayListDao;

import io.reactivex.Observable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;

import scheduler.Schedulers;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.collection.CollectionUtils;

public class PlayListManagerImpl implements PlayListManager {
    public static final long DEFAULT_PLAY_LIST_ID = 1L;
    public PlayListDao playListDao;
    /**
     * A ConcurrentHashMap keyed by song id, so its iteration order says nothing about play order.
     */
    public Map<String, SongBean> songMap;
    /**
     * Set only by setSongsByIds and cleared by clearCurrentSong; separate from the song id stored
     * in playList.
     */
    public SongBean currentSong;

    public PlayListManagerImpl(@NonNull PlayListDao playListInterface) {
        this.playListDao = playListInterface;
        songMap = new ConcurrentHashMap<>();
    }

    @Override
    public String getPlayListData() {
        return playList.getPlayListData();
    }

    /**
     * Replaces the entry for this song's id but keeps the SongInfoBean of the song already cached
     * under it; songs with an empty id are skipped without notice.
     */
    private void cacheSong(SongBean songBean) {
        if (!TextUtils.isEmpty(songBean.getSongId())) {
            SongBean song = getSongById(songBean.getSongId());
            if (song != null && song.getSongInfoBean() != null) {
                songBean.setSongInfoBean(song.getSongInfoBean());
            }
            songMap.put(songBean.getSongId(), songBean);
        }
    }

    /**
     * Picks the first non-empty value of img, album_img_medium and album_img, reading all three
     * from the SongInfoBean when there is one and from the song otherwise. For example, a
     * SongInfoBean with an empty img and a set medium image yields that medium image, even if the
     * song's own img is set. A null song gives an empty string, and if all three are empty the
     * last value read is returned.
     */
    public static String getCoverImage(SongBean songBean) {
        if (songBean != null) {
            String image = null;
            SongInfoBean songInfoBean = songBean.getSongInfoBean();
            if (songInfoBean != null) {
                image = songInfoBean.getImg();
            } else {
                image = songBean.getImg();
            }

            if (TextUtils.isEmpty(image)) {
                if (songInfoBean != null) {
                    image = songInfoBean.getAlbum_img_medium();
                } else {
                    image = songBean.getAlbum_img_medium();
                }
            }

            if (TextUtils.isEmpty(image)) {
                if (songInfoBean != null) {
                    image = songInfoBean.getAlbum_img();
                } else {
                    image = songBean.getAlbum_img();
                }
            }
            return image;
        } else {
            return "";
        }
    }

    @Override
    public String getCurrentSongId() {
        return playList.getSongId();
    }

    /**
     * Assigned by init; calls that use it throw a NullPointerException if init has not run.
     */
    @NonNull
    public PlayListBean playList;

    @Override
    public synchronized void removeSong(SongBean songBean) {
        // The instance deleted from the database is the one removed from the map, found by song
        // id, not the argument itself.
        SongBean remove = songMap.remove(songBean.getSongId());
        playListDao.deleteSongs(new ArrayList<SongBean>() {
            {
                add(remove);
            }
        });
    }

    @Override
    public synchronized void updateSong(SongBean songBean) {
        // Songs not in the list are ignored. A known song keeps its old orderIndex, so an update
        // never moves it, and it replaces the cached instance before the row is written.
        SongBean element = getSongById(songBean.getSongId());
        if (element != null) {
            songBean.setOrderIndex(element.getOrderIndex());
            songMap.put(element.getSongId(), songBean);
            playListDao.updateSong(songBean);
        }
    }

    @Override
    public synchronized void cacheSongs(List<SongBean> songBeans) {
        CollectionUtils.forEach(songBeans, this::cacheSong);

    }

    @Override
    public void setSongsByIds(List<String> songBeans, final String currentPlayId) {
        // Resolves ids against songMap on the song list scheduler, dropping ids with no cached
        // song, so songs must be cached first. For ids a, x, b with x unknown, the list becomes a,
        // b at orderIndex 0 and 1. currentSong is looked up before the replace, and the current id
        // is saved after it.
        Observable.just(songBeans)
                .observeOn(Schedulers.songListScheduler())
                .doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        currentSong = songMap.get(currentPlayId);
                        List<SongBean> songs = new ArrayList<>(songBeans.size());
                        CollectionUtils.forEachIndexed(songBeans, (index, s) -> {
                            SongBean songBean = songMap.get(s);
                            if (songBean != null) {
                                songBean.setPlayListId(DEFAULT_PLAY_LIST_ID);
                                songs.add(songBean);
                            }
                        });
                        replaceSongs(songs);
                        setCurrentSongId(currentPlayId);
                    }
                })
                .subscribe(PlayListManagerImpl::onSongsAdded, PlayListManagerImpl::onAddError);
    }

    private static void onSongsAdded(List list) throws Exception {

    }

    private static void onAddError(Throwable throwable) throws Exception {
    }

    @Override
    public synchronized void setCurrentSongId(String currentPlayMediaId) {
        // An empty id is ignored, so this method never clears the stored current id.
        if (TextUtils.isEmpty(currentPlayMediaId)) {
            return;
        }
        playList.setSongId(currentPlayMediaId);
        playListDao.updatePlaylist(playList);
    }

    @Override
    public synchronized void setPlayListData(int playListType, String playListData) {
        playList.setPlayListType(playListType);
        playList.setPlayListData(playListData);
        playListDao.updatePlaylist(playList);
    }

    @Override
    public void init() {
        // Loads list 1 with its songs; when both are present the songs are sorted by orderIndex,
        // cached, and the method returns.
        PlayListAndSongMap playListWithSongs = playListDao.getPlaylistWithSongs(String.valueOf(DEFAULT_PLAY_LIST_ID));
        if (playListWithSongs != null) {
            playList = playListWithSongs.getPlayListBean();
            List<SongBean> songBeans = playListWithSongs.getSongBean();
            if (songBeans != null) {
                Collections.sort(songBeans, PlayListManagerImpl::compareByOrderIndexInit);
                cacheSongs(songBeans);
                return;
            }
        }

        // Reached when no list was stored or its song list was null; a fresh list with id 1 is
        // inserted and becomes playList.
        PlayListBean playListBean = new PlayListBean();
        playListBean.setId(DEFAULT_PLAY_LIST_ID);
        playListDao.insertPlaylist(playListBean);
        playList = playListBean;
        if (TextUtils.isEmpty(playList.getSongId()) && playListWithSongs != null && playListWithSongs.getSongBean() != null
                && !playListWithSongs.getSongBean().isEmpty()) {
            setCurrentSongId(playListWithSongs.getSongBean().get(0).getSongId());
        }
    }

    @Override
    public synchronized SongBean getSongById(String songId) {
        // Empty or null ids return null without touching the map.
        if (TextUtils.isEmpty(songId)) {
            return null;
        }
        return songMap.get(songId);
    }

    @Override
    @WorkerThread
    public synchronized void replaceSongs(List<SongBean> songs) {
        // getSongs is read before songMap is cleared, so exactly the previous songs are deleted
        // from the database.
        playListDao.deleteSongs(getSongs());
        // setCurrentSongId returns early on an empty id, so this call leaves the stored current id
        // unchanged.
        setCurrentSongId("");
        songMap.clear();
        int size = songs.size();
        // Renumbers by position, so list order becomes play order: a, b, c get orderIndex 0, 1, 2
        // and this list's id.
        for (int i = 0; i < size; i++) {
            SongBean songBean = songs.get(i);
            if (songBean != null) {
                songBean.setOrderIndex(i);
                songBean.setPlayListId(playList.getId());
            }
        }
        playListDao.insertSongs(songs);
        cacheSongs(songs);
    }

    @Override
    public synchronized List<SongBean> getSongs() {
        // Returns a sorted copy: changing the list leaves the map alone, though its elements are
        // the cached objects themselves.
        Collection<SongBean> values = songMap.values();
        ArrayList<SongBean> result = new ArrayList<>(values);
        Collections.sort(result, PlayListManagerImpl::compareByOrderIndex);
        return result;
    }

    /**
     * Changes memory only and writes nothing to the database; an empty id is logged and rejected,
     * and an existing entry's SongInfoBean carries over to the new song.
     */
    @Override
    public synchronized void putSong(SongBean songBean) {
        if (TextUtils.isEmpty(songBean.getSongId())) {
            XLog.e("歌曲添加失败1");
            return;
        }
        SongBean songById = getSongById(songBean.getSongId());
        if (songById != null && songById.getSongInfoBean() != null) {
            songBean.setSongInfoBean(songById.getSongInfoBean());
        }
        songMap.put(songBean.getSongId(), songBean);
    }

    @Override
    public synchronized void saveSong(final SongBean songBean) {
        // The lock on this method covers only scheduling; the work runs later on the song save
        // scheduler, where getSongById and putSong take the lock again.
        Observable.just("")
                .observeOn(Schedulers.songSaveScheduler())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The old entry is read before putSong replaces it; after the replace the
                        // lookup would return songBean itself, and its old orderIndex and
                        // playListId could not be copied.
                        SongBean song = getSongById(songBean.getSongId());
                        putSong(songBean);
                        if (song != null) {
                            songBean.setOrderIndex(song.getOrderIndex());
                            songBean.setPlayListId(song.getPlayListId());
                        }
                        songBean.setImg(getCoverImage(songBean));
                        playListDao.updateSong(songBean);
                    }
                })
                .subscribe();
    }

    @Override
    public SongBean getCurrentSong() {
        return currentSong;
    }


    @Override
    public void clearCurrentSong() {
        this.currentSong = null;
    }

    /**
     * Sorts by ascending orderIndex; Integer.compare cannot overflow as a subtraction could.
     */
    private static int compareByOrderIndex(SongBean lhs, SongBean rhs) {
        return Integer.compare(lhs.getOrderIndex(), rhs.getOrderIndex());
    }

    private static int compareByOrderIndexInit(SongBean lhs, SongBean rhs) {
        return Integer.compare(lhs.getOrderIndex(), rhs.getOrderIndex());
    }

    @Override
    public int getPlayListType() {
        return playList.getPlayListType();
    }

    /**
     * New songs get the orderIndex values after the current last song, are written to the
     * database and cached. Null songs, songs without an id and songs already listed are skipped.
     */
    @Override
    @WorkerThread
    public synchronized void addSongs(List<SongBean> songBeans) {
        if (songBeans == null || songBeans.isEmpty()) {
            return;
        }
        List<SongBean> current = getSongs();
        // Continues after the highest index, not the count: with indices 0, 1 and 4 stored, new
        // songs x and y get 5 and 6.
        int next = current.isEmpty() ? 0 : current.get(current.size() - 1).getOrderIndex() + 1;
        List<SongBean> added = new ArrayList<>(songBeans.size());
        for (SongBean songBean : songBeans) {
            if (songBean == null || TextUtils.isEmpty(songBean.getSongId()) || songMap.containsKey(songBean.getSongId())) {
                continue;
            }
            songBean.setOrderIndex(next++);
            songBean.setPlayListId(playList.getId());
            added.add(songBean);
        }
        playListDao.insertSongs(added);
        cacheSongs(added);
    }
}
