package lookup;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * Extracts a value from a XML, given an XPath.
 */
public final class XmlLookup extends AbstractLookup {

    public static final XmlLookup INSTANCE = new XmlLookup();

    /**
     * Looks up the String values found using the XPath given as {@code key}.
     *
     * @param key The XPath from which to obtain a value. It must be in the format {@code DocumentPath:XPath}.
     * @return The value from the given {@code key}.
     * @see XPath
     */
    @Override
    public String lookup(final String key) {
        if (key == null) {
            return null;
        }
        final String[] keys = key.split(SPLIT_PATTERN);
        final int keyLen = keys.length;
        // Exactly two pieces are required. This is stricter than UrlLookup, which accepts two or
        // more.
        if (keyLen != 2) {
            throw LookupExceptions.format("Bad XML key format [%s]; expected format is DocumentPath:XPath.", key);
        }
        final String document = keys[0];
        // keys[0] is read as a local file path through Files, not as a URL.
        final String xpath = substringAfter(key, ':');
        try (final InputStream inputStream = Files.newInputStream(Paths.get(document))) {
            final XPath xPath = XPathFactory.newInstance().newXPath();
            // evaluate returns the string value of the result, which is an empty string when
            // nothing matches.
            return xPath.evaluate(xpath, new InputSource(inputStream));
        } catch (final Exception e) {
            // Any I/O, parse or XPath failure is rethrown naming both the document and the XPath.
            throw LookupExceptions.formatWithCause(e, "Error looking up XML document [%s] and XPath [%s].", document, xpath);
        }
    }
}
