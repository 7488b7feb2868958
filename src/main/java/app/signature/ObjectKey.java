package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import image.option.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Key} implementation that wraps any {@link Object} (it's recommended to use only immutable
 * objects such as strings) and updates the provided {@link MessageDigest} with its {@link
 * #toString} value.
 */
public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey(@NonNull Object o) {
        object = Preconditions.checkNotNull(o);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another ObjectKey that wraps an equal object.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The digest uses toString while equals uses object.equals. For the wrapped type, equal
        // objects need equal strings, or equal keys digest differently.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
