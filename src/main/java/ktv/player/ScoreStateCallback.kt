/*
 * Score display callbacks for show, hide, reset, pause and resume, plus an explicit visibility
 * switch.
 */
package ktv.player

interface ScoreStateCallback {
    fun onShow()
    fun onHide()
    fun onReset()
    fun onPause()
    fun onResume()
    fun operateScoreState(isShow: Boolean)
}
