/*
 * A single-method contract for asking an implementer to take focus, returning a Boolean.
 */
package app.focus2

interface FocusRequester {
    fun requestFocus(): Boolean
}
