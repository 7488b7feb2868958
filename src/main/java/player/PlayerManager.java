package player;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.IxdeTro;

import java.util.Collections;
import java.util.List;

import callback2.Consumer;
import data.paging.DataSource2;

/**
 * The one entry point to music playback. It forwards to the app's queue player (IxdeTro, the
 * MusicPlayerController that also hands songs with MVs to the MV page), created on first use.
 */
public final class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    private volatile IxdeTro player;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    private IxdeTro player() {
        IxdeTro p = player;
        if (p == null) {
            synchronized (this) {
                p = player;
                if (p == null) {
                    p = new IxdeTro();
                    player = p;
                }
            }
        }
        return p;
    }

    // ---- what is playing ----

    public SongBean getCurrentSong() {
        return player().getCurrentSong();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public boolean isEmpty() {
        return player().isEmpty();
    }

    /**
     * Told by PlayHelper.updatePlayState after a play state went out on the bus. The facade keeps
     * no copy of the state: every getter above asks the player, which asks MusicManager, so there
     * is nothing here to bring up to date.
     */
    public void notifyStateChanged() {
    }

    /**
     * Where the play list comes from (its type, id and name).
     */
    public DataSource2<SongBean> getDataSource() {
        return player().getDataSource();
    }

    public List<SongBean> getPlayList() {
        return player().getPlayList();
    }

    /**
     * The current song's play progress, as last reported by the player.
     */
    public float getProgress() {
        return player().getProgress();
    }

    public int getPlayMode() {
        return player().getPlayMode();
    }

    public void setPlayMode(int playMode) {
        player().setPlayMode(playMode);
    }

    // ---- transport ----

    public boolean play() {
        return player().play();
    }

    public void pause() {
        player().pause();
    }

    public void stop() {
        player().stop();
    }

    public boolean togglePlayPause() {
        return player().togglePlayPause();
    }

    public void playNext() {
        player().playNext();
    }

    public void playNext(int playMode) {
        player().playNext(playMode);
    }

    public void playNext(int playMode, boolean showError) {
        player().playNext(playMode, showError);
    }

    public void playPrevious() {
        player().playPrevious();
    }

    public void playPrevious(int playMode) {
        player().playPrevious(playMode);
    }

    /**
     * Seeks the current song to the position in milliseconds; the callback, when given, receives
     * a consumer that reports whether the seek took effect.
     */
    public void seekTo(long position, Consumer<Consumer<Boolean>> callback) {
        player().seekTo(position, callback);
    }

    // ---- songs and lists ----

    /**
     * Plays the song at once; always true once the request is handed to the player.
     */
    public boolean playSong(SongBean songBean) {
        return player().playSongNow(songBean);
    }

    /**
     * Takes the song out of the play list (MusicPlayerController.playSong, through
     * PlayHelper.playSong, is the removal).
     */
    public void removeSong(SongBean songBean) {
        player().playSong(songBean);
    }

    public boolean playFrom(SongBean songBean, long startPosition) {
        return player().playFrom(songBean, startPosition);
    }

    /**
     * Fetches the song again in the given quality type and plays it from startPosition.
     */
    public boolean playWithType(SongBean songBean, long startPosition, int type) {
        return player().playWithType(songBean, startPosition, type);
    }

    /**
     * Puts the song after the current one, and plays it at once when startPlay is set.
     */
    public void insertSong(SongBean songBean, boolean startPlay) {
        player().insertSong(songBean, startPlay);
    }

    public void addNextPlayList(List<SongBean> songBeans) {
        player().addNextPlayList(songBeans);
    }

    /**
     * Puts one song after the current one, as addNextPlayList does for a list.
     */
    public void addNextPlayList(SongBean songBean) {
        player().addNextPlayList(Collections.singletonList(songBean));
    }

    public void setPlayIndex(@NonNull SongBean songBean) {
        player().setPlayIndex(songBean);
    }

    public SongBean restoreLastSong(boolean autoPlay) {
        return player().restoreLastSong(autoPlay);
    }

    /**
     * Replaces the play list with the songs and plays from index.
     */
    public boolean playMusic(int playMode, String category, List<SongBean> songBeans, int index) {
        return player().playMusic(playMode, category, songBeans, index);
    }

    public boolean playMusic(boolean startPlay, int playMode, String category, List<SongBean> songBeans, int index) {
        return player().playMusic(startPlay, playMode, category, songBeans, index);
    }
}
