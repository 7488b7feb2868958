/*
 * Holds two integer codes, TYPE_QR and TYPE_WAN, plus a source-only annotation for marking values
 * expected to be one of them.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import kotlin.annotation.AnnotationRetention

class QrServerTypes {
    @Retention(AnnotationRetention.SOURCE)
    annotation class QrServerType

    companion object {
        const val TYPE_QR = 0x01
        const val TYPE_WAN = 0x02
    }
}
