/*
 * Shared (Int) -> Unit callback that ignores its argument and does nothing.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

internal object IntIgnoringLambda : Function1<Int, Unit> {
    override fun invoke(value: Int) {}
}
