package playerevent;

/**
 * Base of the player bundle and group-value keys; PlayerConstants.DataKeys adds the app's keys.
 */
public interface DataKeysBase {
}
