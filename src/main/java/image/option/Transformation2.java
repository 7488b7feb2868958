/*
 * A Key that also transforms a Resource to a target width and height and returns a non-null
 * result.
 */
package image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation2<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
