package provider;

/**
 * A view or dialog that hands its title and subtitle texts to the adapter that shows them.
 */
public interface TitleTextProvider {

    String getTitleText();

    String getSubtitleText();
}
