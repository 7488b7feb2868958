/*
 * Single callback asked to dismiss, carrying an integer position.
 */
package ktv.player

interface DismissListener {
    fun dismiss(position: Int);
}
