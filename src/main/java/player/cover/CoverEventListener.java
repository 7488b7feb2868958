package player.cover;

/**
 * Told by CoverController when the cover playback moves on to the next video (onStart) or stops on
 * an error (onStop).
 */
public interface CoverEventListener {

    void onStart();

    void onStop();
}
