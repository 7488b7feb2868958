/*
 * An empty FrameLayout subclass whose JvmOverloads constructor lets layouts inflate it from XML.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BroadcastConsoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
}
