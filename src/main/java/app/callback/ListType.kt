/*
 * Two integer constants that tell list kinds apart.
 */
package app.callback

object ListType {
    const val TYPE_FIRST = 1

    const val TYPE_SECOND = 2
}
