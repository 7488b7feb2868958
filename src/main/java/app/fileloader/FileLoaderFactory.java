package app.fileloader;

import androidx.annotation.NonNull;

import java.io.File;

import image.option.e_2;
import image.option.f_2;

import q.u_2;

/**
 * Factory that wraps any File in a FileLoader; the requested width, height and options are not
 * used.
 */
public class FileLoaderFactory implements f_2<File,File> {


    @Override
    public u_2<File> b(@NonNull File source, int width, int height, @NonNull e_2 options) {
        return new FileLoader(source);
    }

    @Override
    public boolean a(@NonNull File source, @NonNull e_2 options) {
        // Every File source is accepted, whatever the options.
        return true;
    }
}
