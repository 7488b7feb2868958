package image.option;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file, for the disk cache.
 */
public interface Encoder<T> {

  /**
   * Returns true if the data was written to the file.
   */
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
