package app.fileloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * The decoded form of a File source for Glide: the file itself, unchanged.
 */
public class FileLoader implements Resource<File> {

    private final File file;

    public FileLoader(@NonNull File file) {
        this.file = file;
    }

    @NonNull
    @Override
    public Class<File> getResourceClass() {
        return File.class;
    }

    @NonNull
    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        // A file reference holds no decoded bytes in memory.
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to release; the file stays on disk.
    }
}
