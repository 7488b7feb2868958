package lookup;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

/**
 * Looks up the value of a String from a URL.
 */
public final class UrlLookup extends AbstractLookup {

    public static final UrlLookup INSTANCE = new UrlLookup();

    /**
     * Looks up the String value extracted from a URL given in {@code key}.
     *
     * @param key The URL key in the form {@code Charset:URL} from which to obtain a value.
     * @return The content of the URL, or null if the key is null.
     */
    @Override
    public String lookup(final String key) {
        if (key == null) {
            return null;
        }
        // Only keys[0] is used from the split. The length check makes a key without a separator
        // fail early.
        final String[] keys = key.split(SPLIT_PATTERN);
        final int keyLen = keys.length;
        if (keyLen < 2) {
            throw LookupExceptions.format("Bad URL key format [%s]; expected format is DocumentPath:Key.", key);
        }
        // charset:url
        final String charset = keys[0];
        // The URL is cut from the whole key at ':' instead of taken from keys[1], so it is not
        // limited to one split piece.
        final String url = substringAfter(key, ':');
        try {
            final URL urlObj = new URL(url);
            // The whole body is read into memory in 8192-char chunks until read returns -1, with
            // no size cap.
            final StringWriter writer = new StringWriter(8192);
            final char[] buffer = new char[8192];
            int n = 0;
            // The charset named in the key is applied here. An unknown name throws and is wrapped
            // below.
            try (final InputStreamReader reader = new InputStreamReader(new BufferedInputStream(urlObj.openStream()), charset)) {
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
            }
            return writer.toString();
        } catch (final Exception e) {
            // Every failure, including a malformed URL or an I/O error, is rethrown with the URL
            // and charset in the message.
            throw LookupExceptions.formatWithCause(e, "Error looking up URL [%s] with Charset [%s].", url, charset);
        }
    }
}
