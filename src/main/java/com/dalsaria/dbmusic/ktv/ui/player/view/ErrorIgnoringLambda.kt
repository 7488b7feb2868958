/*
 * Shared callback for RxCompatException values that drops every error passed to it.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.rxweaver.exception.RxCompatException

internal object ErrorIgnoringLambda : Function1<RxCompatException, Unit> {
    override fun invoke(error: RxCompatException) {}
}
