package host;

/**
 * The music-library activity as seen by its tab fragments.
 */
public interface MusicLibraryHost {
    /**
     * Shows or hides the top bar.
     */
    void setTopViewVisible(boolean visible);

    /**
     * Moves focus back to the host's tabs; false when it could not.
     */
    boolean requestFocus();
}
