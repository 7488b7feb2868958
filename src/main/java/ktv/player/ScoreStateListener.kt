/*
 * Single-method listener told whether the score should be shown. It has the same signature as
 * operateScoreState in ScoreStateCallback.
 */
package ktv.player

interface ScoreStateListener {
    fun operateScoreState(isShow: Boolean)
}
