/*
 * Shared (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

internal object BooleanIgnoringLambda : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {}
}
