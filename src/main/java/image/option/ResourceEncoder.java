package image.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import resource.Resource;

/**
 * Encodes a decoded resource. The strategy may vary with the options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
