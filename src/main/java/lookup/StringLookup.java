package lookup;

/**
 * Maps a key to a string value, or null when the key has none.
 */
@FunctionalInterface
public interface StringLookup {
    String lookup(String key);
}
