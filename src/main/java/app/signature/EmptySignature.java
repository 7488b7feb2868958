package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import image.option.Key;

/**
 * A {@link Key} that does nothing.
 */
public final class EmptySignature implements Key {

    /**
     * Single shared instance, since the class has no state.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Returns an instance of this {@link Key}.
     */
    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Adds no bytes, so combining with this key leaves the digest unchanged.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
