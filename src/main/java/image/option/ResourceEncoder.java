/*
 * An Encoder for Resources that also reports which encode strategy applies to the given options.
 */
package image.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
