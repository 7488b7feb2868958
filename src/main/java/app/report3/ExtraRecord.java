/*
 * A plain holder for one key and value plus a map of extra string fields.
 */
package app.report3;

import java.util.HashMap;

public class ExtraRecord {

    public String key;

    public String value;

    public HashMap<String, String> extras;
}
