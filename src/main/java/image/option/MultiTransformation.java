/*
 * Chains a non-empty series of transformations, feeding each one the previous one's result. An
 * intermediate resource is recycled once a later step replaces it, but the caller's input is never
 * recycled. The digest, equals and hashCode are built from the members, so equal chains produce
 * the same cache key.
 */
package image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

import com.bumptech.glide.load.engine.Resource;

public class MultiTransformation<T> implements Transformation2<T> {
    public final Collection<? extends Transformation2<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation2<T>... transformationArg) {
        // An empty chain is rejected here, as in the collection constructor.
        if (transformationArg.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        // A fixed-size list view over the given array.
        this.transformations = Arrays.asList(transformationArg);
    }

    public MultiTransformation(@NonNull Collection<? extends Transformation2<T>> transformationList) {
        if (transformationList.isEmpty()) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformationList;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;

        for (Transformation2<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);

            // Example: input A, t1 gives B, t2 gives C. At step two previous is B, which is
            // neither A nor C, so B is recycled. A is kept, and B would be kept if t2 returned it
            // unchanged.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return previous;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Members write in iteration order, so reordering the chain changes the key.
        for (Transformation2<T> transformation : transformations) {
            transformation.updateDigest(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            // For lists this means the same members in the same order.
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
