// Stand-in for AndroidFilePicker's FilePickerConfig (me.rosuh:AndroidFilePicker is not on Maven
// Central): written from its callers in this tree.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import image.ImageEngine;
import me.rosuh.filepicker.FilePickerActivity;
import picker.FileFilterCallback;

/**
 * Settings of one pick: the folder it starts in, which files it lists, and the activity that gets
 * the result.
 */
public class FilePickerConfig {

    private final Activity activity;
    private FileFilterCallback fileFilter;
    private String customRootPath;
    private ImageEngine imageEngine;

    public FilePickerConfig(Activity activity) {
        this.activity = activity;
    }

    public FilePickerConfig filter(FileFilterCallback fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** Starts the pick in {@code path} instead of the external storage root. */
    public FilePickerConfig setCustomRootPath(String path) {
        this.customRootPath = path;
        return this;
    }

    public FileFilterCallback getFileFilter() {
        return fileFilter;
    }

    public String getCustomRootPath() {
        return customRootPath;
    }

    /** Thumbnail loader chosen for the picker, or null to let the app pick one. */
    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    /** Opens the picker; the result comes back to the activity under {@code requestCode}. */
    public void forResult(int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
        }
    }
}
