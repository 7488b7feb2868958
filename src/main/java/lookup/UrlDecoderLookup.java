package lookup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Decodes URL encoded keys using UTF-8.
 */
public final class UrlDecoderLookup extends AbstractLookup {

    /** The singleton. */
    public static final UrlDecoderLookup INSTANCE = new UrlDecoderLookup();

    /**
     * Decodes the given URL encoded {@code key} into the actual value.
     * <p>
     * This lookup does not take a prefix.
     * </p>
     *
     * @param key the key to be lookup, may be null.
     * @return The corresponding value or null.
     */
    @Override
    public String lookup(final String key) {
        // Checked here because URLDecoder.decode does not accept a null string.
        if (key == null) {
            return null;
        }
        // UTF-8 is supported on every Java platform, so the catch below does not fire for this
        // name. Example: "a%20b+c" decodes to "a b c".
        final String charset = StandardCharsets.UTF_8.name();
        try {
            return URLDecoder.decode(key, charset);
        } catch (final UnsupportedEncodingException e) {
            throw LookupExceptions.formatWithCause(e, "%s: source=%s, encoding=%s", e, key, charset);
        }
    }

}
