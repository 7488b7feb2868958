/*
 * Shared lengths, in milliseconds, for the panel transition animations.
 */
package ktv.player.transition

internal object AnimationDurations {
    const val LONG_DURATION = 400L
    const val SHORT_DURATION = 200L
}
