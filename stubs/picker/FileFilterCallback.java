// Stand-in for AndroidFilePicker's list filter callback (the library is not on Maven Central):
// written from its callers in this tree.
package picker;

import java.util.ArrayList;

import app.filetree.CheckableFileItem;

/**
 * Given the files of the folder being shown, returns the ones the picker should list.
 */
public interface FileFilterCallback {
    ArrayList<CheckableFileItem> filter(ArrayList<CheckableFileItem> originalList);
}
