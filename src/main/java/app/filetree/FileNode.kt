/*
 * Common shape of tree entries: a mutable name, a path and a check-state subscriber.
 */
package app.filetree

interface FileNode {

    var fileName:String;
    var filePath:String;

    var beanSubscriber: CheckSubscriber;
}
