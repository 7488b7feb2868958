package app.signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import image.option.Key;

/**
 * A {@link Key} implementation that uses a {@link Long} and a {@link String} to uniquely identify an object.
 */
public class StringLongSignature implements Key {
    @NonNull
    public final String stringId;
    public final long longId;
    public final int version;

    /**
     * Constructor for the signature.
     *
     * @param stringId
     *         The {@link String} portion of the signature; {@code null} is treated as an empty string.
     * @param longId
     *         The {@link Long} portion of the signature.
     * @param version
     *         the version of the signature.
     */
    public StringLongSignature(@Nullable String stringId, long longId, int version) {
        // Null becomes empty, so null and "" give equal signatures and stringId is never null.
        this.stringId = stringId == null ? "" : stringId;
        this.longId = longId;
        this.version = version;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Digests 12 bytes, the 8-byte longId then the 4-byte version in big-endian order,
        // followed by stringId. Reordering changes every key.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE).putLong(longId).putInt(version).array());
        messageDigest.update(stringId.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringLongSignature that = (StringLongSignature) o;

        if (longId != that.longId) return false;
        if (version != that.version) return false;
        return stringId.equals(that.stringId);
    }

    @Override
    public int hashCode() {
        int result = stringId.hashCode();
        // Folds the 64-bit longId into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does.
        result = 31 * result + (int) (longId ^ (longId >>> 32));
        result = 31 * result + version;
        return result;
    }
}
