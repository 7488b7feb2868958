/*
 * Implements all three view animation callbacks with empty bodies, so an animation it listens to
 * triggers no action.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

internal class ExitAnimatorListener : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {
    }

    override fun onAnimationEnd(view: View) {
    }

    override fun onAnimationCancel(view: View) {
    }
}
