/*
 * Glide decoder that accepts every File and wraps the source File in a FileLoader resource. The
 * requested width, height and options are not used.
 */
package app.fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class FileLoaderFactory implements ResourceDecoder<File,File> {


    @Override
    public Resource<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
        return new FileLoader(source);
    }

    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        return true;
    }
}
