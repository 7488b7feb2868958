package app.player;

/**
 * Player state queries. Through Interceptable it also reports interception.
 */
public interface PlayerStatus extends Interceptable {
    /**
     * @return MV 是否正在播放
     */
    boolean requestMvIsPlaying();

    /**
     * @return 暂停了
     */
    boolean isPause();

    boolean isForciblyMusic(String audioTitle);
}
