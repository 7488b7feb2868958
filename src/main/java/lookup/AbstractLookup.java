package lookup;

/**
 * Base of the lookups whose keys have the form "prefix:rest".
 */
public abstract class AbstractLookup implements StringLookup {

    protected static final char SPLIT_CH = ':';
    protected static final String SPLIT_STR = String.valueOf(SPLIT_CH);
    protected static final String SPLIT_PATTERN = SPLIT_STR;

    /**
     * The part of value after the first ch, or "" when ch doesn't occur (null for null).
     */
    protected String substringAfter(String value, char ch) {
        if (value == null) {
            return null;
        }
        int pos = value.indexOf(ch);
        return pos < 0 ? "" : value.substring(pos + 1);
    }

    /**
     * The part of value after the first occurrence of str, or "" when it doesn't occur.
     */
    protected String substringAfter(String value, String str) {
        if (value == null) {
            return null;
        }
        int pos = value.indexOf(str);
        return pos < 0 ? "" : value.substring(pos + str.length());
    }
}
