/*
 * File tree node that carries a checked flag, a file type, and directory and hidden markers.
 */
package app.filetree

import filetype.FileType

/**
 * 具有选中的属性的文件
 */
class CheckableFileItem(
        override var fileName: String,
        override var filePath: String,

        var isChecked :Boolean,
        var fileType: FileType?,
        var isDir: Boolean,
        var isHide: Boolean,

        override var beanSubscriber: CheckSubscriber
) :FileNode{


    /**
     * Assigning isChecked directly skips the subscriber; this method sets it and then notifies.
     */
    fun setCheckedAndNotify(checked : Boolean){
        isChecked = checked;
        beanSubscriber.onChecked(isChecked)
    }
}
