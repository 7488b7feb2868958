package player;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;
import data.paging.DataSource2;

/**
 * The queue-level music player: what is playing, the play list and its data source, the play mode
 * and the transport controls. MusicPlayerController implements it.
 */
public interface MusicPlayer {

    void playSong(SongBean songBean);
    DataSource2<SongBean> getDataSource();
    boolean togglePlayPause();
    void playNext(int playMode, boolean showError);
    SongBean getCurrentSong();
    void addNextPlayList(List<SongBean> songBeanList);
    void playNext(int type);
    int getPlayMode();
    boolean playMusic(boolean startPlay, int playMode, String category, List<SongBean> songBeans, int startPosition, BiConsumer<Integer, ArrayList<SongBean>> songBeanConsumerListener);
    void setPlayIndex(@NonNull SongBean songBean);
    boolean isEmpty();
    boolean isPlaying();
    void disconnect();
    void playPrevious();
    void seekTo(long position, Consumer<Consumer<Boolean>> callback);
    boolean playSongNow(@NonNull SongBean songBean);
    boolean playMusic(int playMode, String category, List<SongBean> songBeans, int playIndex);
    boolean playMusic(boolean startPlay, int playMode, String category, List<SongBean> songBeans, int startPosition);
    boolean play();
    void pause();
    void stop();
    void insertSong(SongBean songBean, boolean startPlay);
    void release();
    void cancelRequest();
    void setPlayMode(int playMode);
    SongBean restoreLastSong(boolean autoPlay);
    void reloadPlayQueue();
    void playPrevious(int playMode);
    float getProgress();
    boolean playWithType(SongBean songBean, long startPosition, int type);
    boolean playFrom(SongBean songBean, long startPosition);
    void insertSong(SongBean songBean);
    void playNext();
    List<SongBean> getPlayList();
}
