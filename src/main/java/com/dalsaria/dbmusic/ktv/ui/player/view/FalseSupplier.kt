/*
 * Shared no-argument function that always returns false, used as a Boolean supplier.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

internal object FalseSupplier : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
