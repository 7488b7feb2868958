package listener;

/**
 * Callbacks from the lists of the my-purchases page to the page that holds them.
 */
public interface MyBuyListListener {

    /**
     * Slides the page title in (isIn true) or out as the list scrolls.
     */
    void doTitleAnimation(boolean isIn, long aniDuration);

    /**
     * The "mobile purchases only" entry was clicked.
     */
    void onJustMobileBuyClick();
}
