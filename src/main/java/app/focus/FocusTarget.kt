/*
 * Declares a focusable target that can also be asked to refresh itself.
 */
package app.focus

interface FocusTarget {

    fun requestFocus()

    fun refresh()

}
