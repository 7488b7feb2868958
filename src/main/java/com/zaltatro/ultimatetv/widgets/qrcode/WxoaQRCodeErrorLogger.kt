/*
 * Error handler for the Wxoa QR code preload; it only writes a debug log when KGLog.DEBUG is set.
 */
package com.zaltatro.ultimatetv.widgets.qrcode

import com.zaltatro.ultimatetv.util.KGLog
import io.reactivex.functions.Consumer

internal object WxoaQRCodeErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        if (KGLog.DEBUG) KGLog.d("QRCodeCacheManager", "getWxoaQRCode, throwable: ${t!!.localizedMessage}")
    }
}
