/*
 * Contract for cache-key objects: each one writes its identifying bytes into a MessageDigest and
 * defines equals and hashCode to match, with strings encoded as UTF-8.
 */
package image.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    String CHARSET_NAME = "UTF-8";

    Charset CHARSET = Charset.forName(CHARSET_NAME);

    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
