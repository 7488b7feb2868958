package menu;

/**
 * Clicks on the two buttons of a two-button card menu.
 */
public interface MenuListener {

    void onFirstButtonClick();

    void onSecondButtonClick();
}
