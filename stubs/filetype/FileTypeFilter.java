// Stand-in for AndroidFilePicker's installable-package file type (the library is not on Maven
// Central): written from its callers in this tree.
package filetype;

import java.util.Locale;

/**
 * Installable Android packages (*.apk), the files the test screen's install button looks for.
 */
public class FileTypeFilter implements FileType {

    @Override
    public String getTypeName() {
        return "apk";
    }

    @Override
    public boolean verify(String fileName) {
        return fileName != null && fileName.toLowerCase(Locale.ROOT).endsWith(".apk");
    }
}
