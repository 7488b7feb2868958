package app.fragment;

/**
 * The host activity as seen by the page it shows: the page hands focus back to the host's own
 * navigation and asks it to show or hide that navigation.
 */
public interface FragmentFocusCallback {

    /**
     * Moves focus to the host's navigation; true when it took focus.
     */
    boolean requestFocus();

    /**
     * Shows (true) or hides (false) the host's navigation views.
     */
    void setFocusVisible(boolean visible);
}
