/*
 * Shared supplier that calls RxBusHelper2.getInstance() each time it is invoked rather than
 * holding the instance.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import com.dalsaria.dbmusic.business.helper.RxBusHelper2

internal object HelperSupplier : Function0<RxBusHelper2> {
    override fun invoke(): RxBusHelper2 {
        return com.dalsaria.dbmusic.business.helper.RxBusHelper2.getInstance()
    }
}
