package listener;

/**
 * Told by the play progress bar each time a key press moves the position (seekToForward).
 */
public interface BasePlayOperateListener {
    void onSeek();
}
