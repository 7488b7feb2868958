package dialogcore;

/**
 * Something that can be shown.
 */
public interface Showable {
    void show();
}
