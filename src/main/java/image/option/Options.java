/*
 * A set of option values that also serves as a cache key. get returns the stored value or else the
 * option's default. updateDigest passes each stored pair to its option's updater, so only
 * explicitly set values affect the key. equals and hashCode come from the backing map.
 */
package image.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // Uses containsKey instead of a null test, so any stored entry takes precedence over the
    // default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  public void putAll(@NonNull Options options) {
    // Values from the other set replace entries already stored for the same option.
    values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateValue(key, value, messageDigest);
    }
  }

  public static <T> void updateValue(
      @NonNull Option<T> key, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    // The cast matches because set stored this value under the same Option<T>.
    key.update((T) value, messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
