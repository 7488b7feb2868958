package lookup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodes keys into URL encoded values using UTF-8.
 */
public final class UrlEncoderLookup extends AbstractLookup {

    /** The singleton. */
    public static final UrlEncoderLookup INSTANCE = new UrlEncoderLookup();

    /**
     * Encodes the given key as a URL.
     * <p>
     * This lookup does not take a prefix.
     * </p>
     *
     * @param key the key to be lookup, may be null.
     * @return The corresponding value or null.
     * @see URLEncoder
     */
    @Override
    public String lookup(final String key) {
        // Null in, null out, so URLEncoder.encode never sees null.
        if (key == null) {
            return null;
        }
        // UTF-8 is always available, so the catch is not reached in practice. Example: "a b&c"
        // encodes to "a+b%26c", with space written as '+'.
        final String charset = StandardCharsets.UTF_8.name();
        try {
            return URLEncoder.encode(key, charset);
        } catch (final UnsupportedEncodingException e) {
            throw LookupExceptions.formatWithCause(e, "%s: source=%s, encoding=%s", e, key, charset);
        }
    }
}
