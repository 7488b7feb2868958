/*
 * Builds an image cache key that changes when either the app version or the night-mode setting
 * changes, by pairing the cached app-version key with the masked uiMode.
 */
package app.signature;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import image.option.Key;
import com.bumptech.glide.util.Util;

/**
 * A {@link Key} that includes the night mode bits of the configuration's {@code uiMode} and the application version in its signature.
 */
public final class UiModeSignature implements Key {

    public final int uiMode;
    public final Key key;

    public UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static Key getSignature(@NonNull Context context) {
        // The version key is shared per package through AppVersionSignature's cache, so repeated
        // calls reuse one key.
        Key versionKey = AppVersionSignature.getSignature(context);
        // night mode bits of uiMode
        int uiMode = context.getResources().getConfiguration().uiMode & 0x30;
        return new UiModeSignature(uiMode, versionKey);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Digest order is the version key's bytes first, then uiMode as four big-endian bytes; for
        // example, uiMode 0x20 adds the bytes 00 00 00 20.
        key.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
