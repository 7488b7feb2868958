/*
 * Declares one yes-or-no query per player element, such as MV, karaoke score, collect, play mode
 * or the seek buttons, so a player screen can ask an implementation which of these elements to
 * show.
 */
package app.ui.visibility;

public interface PlayerVisibility {

    boolean isShowMv();
    boolean isShowKtv();
    boolean isShowSwitchClarity();
    boolean isShowAccompanimentOrOriginal();
    boolean isShowSongCode();
    boolean isShowKaraokeScore();
    boolean isShowKaraokeMore();
    boolean isShowRelatedVideos();
    boolean isShowSongPlayList();
    boolean isShowNotLike();
    boolean isShowCollect();
    boolean isShowAddSongList();
    boolean isShowSearch();
    boolean isShowPlayMode();
    boolean isShowRestartSong();
    boolean isShowPreviousPiece();
    boolean isShowNextTrack();
    boolean isShowPlayOrPause();
    boolean isShowFastForward();
    boolean isShowRewind();
    boolean isShowSong();
    boolean isShowKaraokePlayList();
    boolean isShowPlayerStyleMode();

    boolean isShowMusicSet();
    boolean isShowMusicAiDj();
}
