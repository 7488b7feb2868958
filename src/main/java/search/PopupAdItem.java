package search;

/**
 * What a pop-up ad item reports about itself: its pop-up type and style, sent with the click
 * reports of the dialog that shows it.
 */
public interface PopupAdItem {

    String getPopType();

    String getPopStyle();
}
