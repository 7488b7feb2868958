/*
 * Receives the new checked state each time a checkable file item's selection changes.
 */
package app.filetree

interface CheckSubscriber {
    fun onChecked(isChecked:Boolean)
}
