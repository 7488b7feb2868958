// Stand-in for AndroidFilePicker's file type (the library is not on Maven Central; this tree names
// its parts under filetype/picker/app.filetree): written from its callers in this tree.
package filetype;

/**
 * A kind of file the picker can tell apart by its name.
 */
public interface FileType {

    String getTypeName();

    /** Whether a file of this name is of this type. */
    boolean verify(String fileName);
}
