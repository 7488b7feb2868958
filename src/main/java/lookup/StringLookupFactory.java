package lookup;

import java.util.Map;

/**
 * {@code StringLookupFactory} is a factory for {@link StringLookup}, producing instances for predefined subclasses.
 *
 * <h2>Standard {@link StringLookup} instances</h2>
 * <table>
 * <caption>Standard {@link StringLookup} Instances</caption>
 * <tr>
 * <td>{@code base64}</td>
 * <td>See {@link #getBase64()}.</td>
 * </tr>
 * <tr>
 * <td>{@code base64Decoder}</td>
 * <td>See {@link #getBase64Decoder()}.</td>
 * </tr>
 * <tr>
 * <td>{@code base64Encoder}</td>
 * <td>See {@link #getBase64Encoder()}.</td>
 * </tr>
 * <tr>
 * <td>{@code const}</td>
 * <td>See {@link #getConst()}.</td>
 * </tr>
 * <tr>
 * <td>{@code date}</td>
 * <td>See {@link #getDate()}</td>
 * </tr>
 * <tr>
 * <td>{@code env}</td>
 * <td>See {@link #getEnv()}</td>
 * </tr>
 * <tr>
 * <td>{@code file}</td>
 * <td>See {@link #getFile()}</td>
 * </tr>
 * <tr>
 * <td>{@code java}</td>
 * <td>See {@link #getJava()}</td>
 * </tr>
 * <tr>
 * <td>{@code localhost}</td>
 * <td>See {@link #getLocalhost()}</td>
 * </tr>
 * <tr>
 * <td>{@code properties}</td>
 * <td>See {@link #getProperties()}</td>
 * </tr>
 * <tr>
 * <td>{@code resourceBundle}</td>
 * <td>See {@link #getResourceBundle()}</td>
 * </tr>
 * <tr>
 * <td>{@code script}</td>
 * <td>See {@link #getScript()}</td>
 * </tr>
 * <tr>
 * <td>{@code sys}</td>
 * <td>See {@link #getSys()}</td>
 * </tr>
 * <tr>
 * <td>{@code url}</td>
 * <td>See {@link #getUrl()}</td>
 * </tr>
 * <tr>
 * <td>{@code urlDecoder}</td>
 * <td>See {@link #getUrlDecoder()}</td>
 * </tr>
 * <tr>
 * <td>{@code urlEncoder}</td>
 * <td>See {@link #getUrlEncoder()}</td>
 * </tr>
 * <tr>
 * <td>{@code xml}</td>
 * <td>See {@link #getXml()}</td>
 * </tr>
 * </table>
 */
public final class StringLookupFactory {

    /**
     * The Base 64 Decoder lookup key: {@value}.
     */
    public static final String BASE64_DECODER = "base64Decoder";

    /**
     * The Base 64 Encoder lookup key: {@value}.
     */
    public static final String BASE64_ENCODER = "base64Encoder";

    /**
     * The Constant lookup key: {@value}.
     */
    public static final String CONST = "const";

    /**
     * The date lookup key: {@value}.
     */
    public static final String DATE = "date";

    /**
     * The environment variable lookup key: {@value}.
     */
    public static final String ENV = "env";

    /**
     * The file content lookup key: {@value}.
     */
    public static final String FILE = "file";

    /**
     * The Java lookup key: {@value}.
     */
    public static final String JAVA = "java";

    /**
     * The localhost lookup key: {@value}.
     */
    public static final String LOCALHOST = "localhost";

    /**
     * The properties lookup key: {@value}.
     */
    public static final String PROPERTIES = "properties";

    /**
     * The resource bundle lookup key: {@value}.
     */
    public static final String RESOURCE_BUNDLE = "resourceBundle";

    /**
     * The script lookup key: {@value}.
     */
    public static final String SCRIPT = "script";

    /**
     * The system properties lookup key: {@value}.
     */
    public static final String SYS = "sys";

    /**
     * The URL lookup key: {@value}.
     */
    public static final String URL = "url";

    /**
     * The URL Decoder lookup key: {@value}.
     */
    public static final String URL_DECODER = "urlDecoder";

    /**
     * The URL Encoder lookup key: {@value}.
     */
    public static final String URL_ENCODER = "urlEncoder";

    /**
     * The XML lookup key: {@value}.
     */
    public static final String XML = "xml";

    /**
     * The singleton instance.
     */
    public static final StringLookupFactory INSTANCE = new StringLookupFactory();

    /**
     * Populates the given StringLookup Map with Lookup keys and instances.
     * <p>
     * This method does nothing if {@code lookups} is {@code null}.
     * </p>
     *
     * @param lookups
     *            a Map to populate with StringLookup key/instance pairs.
     */
    public void addLookups(final Map<String, StringLookup> lookups) {
        // A null map is ignored. Keys already in the map are overwritten with the instances below,
        // and other entries are left alone.
        if (lookups != null) {
            // "base64" is an extra key bound to the decoder, the same instance as "base64Decoder",
            // so both keys resolve identically.
            lookups.put("base64", Base64DecoderLookup.INSTANCE);
            lookups.put(BASE64_DECODER, Base64DecoderLookup.INSTANCE);
            lookups.put(BASE64_ENCODER, Base64EncoderLookup.INSTANCE);
            // Every value is a shared singleton, so the map holds no per-call state. Two maps
            // filled by this method share the same lookup objects.
            lookups.put(CONST, ConstantLookup.INSTANCE);
            lookups.put(DATE, DateLookup.INSTANCE);
            lookups.put(ENV, EnvLookup.INSTANCE);
            lookups.put(FILE, FileLookup.INSTANCE);
            lookups.put(JAVA, JavaLookup.INSTANCE);
            lookups.put(LOCALHOST, LocalhostLookup.INSTANCE);
            lookups.put(PROPERTIES, PropertiesLookup.INSTANCE);
            lookups.put(RESOURCE_BUNDLE, ResourceBundleLookup.INSTANCE);
            lookups.put(SCRIPT, ScriptLookup.INSTANCE);
            lookups.put(SYS, SystemPropertiesLookup.INSTANCE);
            lookups.put(URL, UrlLookup.INSTANCE);
            lookups.put(URL_DECODER, UrlDecoderLookup.INSTANCE);
            lookups.put(URL_ENCODER, UrlEncoderLookup.INSTANCE);
            lookups.put(XML, XmlLookup.INSTANCE);
        }
    }

    /**
     * Resets any cached items of the constant lookup.
     */
    public static void reset() {
        // Only the constant lookup's cache is cleared, and every other singleton from this factory
        // is untouched. Being static, it affects all factory instances at once.
        ConstantLookup.clear();
    }

    /**
     * Constructs a new instance.
     */
    public StringLookupFactory() {
    }

    /**
     * Gets the lookup that translates Base64 encoded values.
     *
     * @return the lookup that translates Base64 encoded values.
     * @see Base64DecoderLookup
     * @see #getBase64()
     */
    public StringLookup getBase64Decoder() {
        // Each call returns the same singleton, so the result is identical to the value registered
        // under the matching key in addLookups.
        return Base64DecoderLookup.INSTANCE;
    }

    /**
     * Gets the lookup that encodes values to Base64.
     *
     * @return the lookup that encodes values to Base64.
     * @see #getBase64Decoder()
     * @see Base64EncoderLookup
     */
    public StringLookup getBase64Encoder() {
        return Base64EncoderLookup.INSTANCE;
    }

    /**
     * Gets the lookup that translates Base64 encoded values.
     *
     * @return the lookup that translates Base64 encoded values.
     * @see #getBase64Decoder()
     * @see #getBase64Encoder()
     * @see Base64DecoderLookup
     * @deprecated Use {@link #getBase64Decoder()} or {@link #getBase64Encoder()}.
     */
    @Deprecated
    public StringLookup getBase64() {
        // Bound to the "base64" key, it decodes exactly like getBase64Decoder and never encodes.
        return Base64DecoderLookup.INSTANCE;
    }

    /**
     * Gets the lookup for a constant.
     *
     * @return the lookup for a constant.
     * @see ConstantLookup
     */
    public StringLookup getConst() {
        return ConstantLookup.INSTANCE;
    }

    /**
     * Gets the lookup that provides the current date.
     *
     * @return the lookup that provides the current date.
     * @see DateLookup
     */
    public StringLookup getDate() {
        return DateLookup.INSTANCE;
    }

    /**
     * Gets the lookup that allows to access Environment variables.
     *
     * @return the lookup that allows to access Environment variables.
     * @see EnvLookup
     */
    public StringLookup getEnv() {
        return EnvLookup.INSTANCE;
    }

    /**
     * Gets the lookup that allows access to the content of a file.
     *
     * @return the lookup that allows access to the content of a file.
     * @see FileLookup
     */
    public StringLookup getFile() {
        return FileLookup.INSTANCE;
    }

    /**
     * Gets the shared {@link ChainedLookup} instance.
     *
     * @return the shared {@link ChainedLookup} instance.
     * @see ChainedLookup
     */
    public StringLookup getNullLookup() {
        // Returns the ChainedLookup singleton, not NullLookup. Callers that need NullLookup must
        // use getNullLookupInstance.
        return ChainedLookup.INSTANCE;
    }

    /**
     * Gets a new {@link ChainedLookup} for the given Map.
     *
     * @param <V>
     *            the map type
     * @param map
     *            The map to use for the lookup or null.
     * @return a new {@link ChainedLookup} for the given Map.
     * @see ChainedLookup
     */
    public <V> StringLookup getChainedLookup(final Map<String, V> map) {
        // A fresh ChainedLookup is built on every call, unlike the singleton getters in this
        // class.
        return new ChainedLookup(map);
    }

    /**
     * Gets a new lookup.
     *
     * @param stringLookups
     *            String lookups.
     * @param defaultStringLookup
     *            Default StringLookup.
     * @param failFast
     *            Whether to fail fast.
     * @return a new lookup.
     * @see ChainedLookup
     */
    public StringLookup getChainedLookupWithDefault(final Map<String, StringLookup> stringLookups, final StringLookup defaultStringLookup, final boolean failFast) {
        // A fresh instance is built per call, and the three arguments are handed over as given
        // with no checks here.
        return new ChainedLookup(stringLookups, defaultStringLookup, failFast);
    }

    /**
     * Gets a new {@link ChainedLookup} using the given default lookup.
     *
     * @param defaultStringLookup
     *            The default String lookup.
     * @return a new {@link ChainedLookup} using the given default lookup.
     * @see ChainedLookup
     */
    public StringLookup getDefaultedLookup(final StringLookup defaultStringLookup) {
        // A fresh instance per call, wrapping only the default lookup.
        return new ChainedLookup(defaultStringLookup);
    }

    /**
     * Gets the lookup that allows to access Java properties.
     *
     * @return the lookup that allows to access Java properties.
     * @see JavaLookup
     */
    public StringLookup getJava() {
        return JavaLookup.INSTANCE;
    }

    /**
     * Gets the lookup that finds local host names and addresses.
     *
     * @return the lookup that finds local host names and addresses.
     * @see LocalhostLookup
     */
    public StringLookup getLocalhost() {
        return LocalhostLookup.INSTANCE;
    }

    /**
     * Gets a {@code MapLookup} for the given Map.
     *
     * @param <V>
     *            the map type
     * @param map
     *            The map to use for the lookup or null.
     * @return a {@code MapLookup} for the given Map.
     */
    public <V> StringLookup getMapLookup(final Map<String, V> map) {
        // Delegates to MapLookup.of, and null is passed through for that method to handle.
        return MapLookup.of(map);
    }

    /**
     * Gets the shared {@link NullLookup} instance.
     *
     * @return the shared {@link NullLookup} instance.
     * @see NullLookup
     */
    public StringLookup getNullLookupInstance() {
        return NullLookup.INSTANCE;
    }

    /**
     * Gets the Properties lookup.
     *
     * @return the Properties lookup.
     * @see PropertiesLookup
     */
    public StringLookup getProperties() {
        return PropertiesLookup.INSTANCE;
    }

    /**
     * Gets the {@link ResourceBundleLookup} which gets the baseName from the key.
     *
     * @return the ResourceBundle lookup.
     * @see ResourceBundleLookup
     * @see #getResourceBundleByName(String)
     */
    public StringLookup getResourceBundle() {
        return ResourceBundleLookup.INSTANCE;
    }

    /**
     * Gets a new {@link ResourceBundleLookup} using the given baseName.
     *
     * @param baseName
     *            The base name of the ResourceBundle.
     * @return a new ResourceBundle lookup.
     * @see ResourceBundleLookup
     * @see #getResourceBundle()
     */
    public StringLookup getResourceBundleByName(final String baseName) {
        // A fresh lookup per call, bound to one baseName. getResourceBundle instead returns one
        // shared instance.
        return new ResourceBundleLookup(baseName);
    }

    /**
     * Gets the lookup that allows access to ScriptEngine methods.
     *
     * @return the lookup that allows access to ScriptEngine methods.
     * @see ScriptLookup
     */
    public StringLookup getScript() {
        return ScriptLookup.INSTANCE;
    }

    /**
     * Gets the lookup that allows to access System properties.
     * <p>
     * The name parameter should be the name of a system property.
     * </p>
     *
     * @return the lookup that allows to access System properties.
     * @see SystemPropertiesLookup
     * @see System#getProperty(String)
     */
    public StringLookup getSys() {
        // Shared singleton. See SystemPropertiesLookup for how null, empty and denied keys all
        // become null.
        return SystemPropertiesLookup.INSTANCE;
    }

    /**
     * Gets the lookup that translates URL-encoded values.
     *
     * @return the lookup that translates URL-encoded values.
     * @see UrlDecoderLookup
     * @see #getUrl()
     */
    public StringLookup getUrlDecoder() {
        return UrlDecoderLookup.INSTANCE;
    }

    /**
     * Gets the lookup that translates to the URL-encoded form of values.
     *
     * @return the lookup that translates to URL-encoded values.
     * @see UrlEncoderLookup
     * @see #getUrl()
     */
    public StringLookup getUrlEncoder() {
        return UrlEncoderLookup.INSTANCE;
    }

    /**
     * Gets the lookup that returns the content of a URL.
     *
     * @return the lookup that returns the content of a URL.
     * @see UrlLookup
     * @see #getUrlDecoder()
     * @see #getUrlEncoder()
     */
    public StringLookup getUrl() {
        return UrlLookup.INSTANCE;
    }

    /**
     * Gets the lookup that returns values from XML files.
     * <p>
     * The name parameter should specify the document path and the XPath separated by a colon.
     * </p>
     *
     * @return the lookup that returns values from XML files.
     * @see XmlLookup
     * @see #getUrl()
     */
    public StringLookup getXml() {
        // Shared singleton. The DocumentPath:XPath key format is enforced in XmlLookup, not here.
        return XmlLookup.INSTANCE;
    }
}
