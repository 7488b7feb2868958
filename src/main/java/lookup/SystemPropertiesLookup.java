package lookup;

/**
 * Looks up a key using the System properties.
 */
public final class SystemPropertiesLookup extends AbstractLookup {

    public static final SystemPropertiesLookup INSTANCE = new SystemPropertiesLookup();

    /**
     * Looks up a String key from the <em>system properties</em> identified by the given {@code key}.
     *
     * @param key the key used to lookup the system property, may be null
     * @return The value of system property corresponding to {@code key}. {@code null} if the property does not exist,
     *         if the key is null or empty, or if the Security Manager does not allow access.
     *
     * @see SecurityException
     * @see System#getProperty(String)
     */
    @Override
    public String lookup(final String key) {
        // System.getProperty throws NullPointerException for a null key, IllegalArgumentException
        // for an empty key, and SecurityException when access is denied. All three become null.
        try {
            return System.getProperty(key);
        } catch (final SecurityException | NullPointerException | IllegalArgumentException e) {
            // skip a lookup
        }
        return null;
    }

}
