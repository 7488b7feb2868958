// Stand-in for AndroidFilePicker's entry point (the library is not on Maven Central): written from
// its callers in this tree.
package picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerConfig;

/**
 * Starts a pick with {@link #from(Activity)} and keeps the paths of the last pick for the caller's
 * onActivityResult.
 */
public class FilePicker {

    public static final FilePicker instance = new FilePicker();

    private FilePickerConfig config = new FilePickerConfig(null);
    private final List<String> selectedPaths = new ArrayList<>();

    /** A fresh configuration for a pick whose result goes to {@code activity}. */
    public FilePickerConfig from(Activity activity) {
        config = new FilePickerConfig(activity);
        return config;
    }

    /** The configuration of the current (or last) pick. */
    public FilePickerConfig getConfig() {
        return config;
    }

    /** Paths chosen in the last pick that ended with RESULT_OK. */
    public List<String> getSelectedPaths() {
        return new ArrayList<>(selectedPaths);
    }

    public void saveSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
    }
}
