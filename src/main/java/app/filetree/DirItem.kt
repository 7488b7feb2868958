/*
 * Directory node whose name and path always return the constructor values; any assignment to them
 * is discarded.
 */
package app.filetree

/**
 * 目录项
 */
class DirItem(val dirName : String, val dirPath: String) : FileNode {
    override var fileName: String
        get() = dirName
        set(value) {}

    override var filePath: String
        get() =dirPath
        set(value) {}

    override var beanSubscriber: CheckSubscriber
        get() = TODO("not implemented")
        set(value) {}

}
