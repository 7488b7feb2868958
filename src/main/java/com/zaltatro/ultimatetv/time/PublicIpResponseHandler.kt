/*
 * Applies a public-IP response. It stores the reported client address both in memory and in
 * preferences, and records the server's timestamp in SignUtil fields together with its offset from
 * the device clock.
 */
package com.zaltatro.ultimatetv.time

import android.os.SystemClock
import android.text.TextUtils
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.api.SignUtil
import com.zaltatro.ultimatetv.api.model.Response
import com.zaltatro.ultimatetv.prefs.AppPreferences
import com.zaltatro.ultimatetv.entity.KgUserIpData
import com.zaltatro.ultimatetv.util.DateUtil
import com.zaltatro.ultimatetv.util.KGLog
import io.reactivex.functions.Consumer

internal object PublicIpResponseHandler : Consumer<Response<KgUserIpData>> {
    @Throws(Exception::class)
    override fun accept(response: Response<KgUserIpData>) {
        if (KGLog.DEBUG) {
            KGLog.d("ServerTimeManager", "getPublicIp, response: $response")
        }
        if (response.isSuccess && response.data != null) {
            // An empty or missing address leaves the previously stored one in place.
            if (!TextUtils.isEmpty(response.data!!.kgUserIp)) {
                UltimateTv.clientIp = response.data!!.kgUserIp
                AppPreferences.getInstance().putString("clientIp", UltimateTv.clientIp)
            }
            // The timestamp arrives in seconds, and a non-positive value is ignored.
            if (response.data!!.timestamp > 0) {
                SignUtil.sUptimeMillisWhenGetServerTime = SystemClock.uptimeMillis()
                SignUtil.sServerTime = response.data!!.timestamp * 1000
                // Example: a timestamp of 1,000 s becomes 1,000,000 ms. With a device clock
                // reading 999,400 ms, the stored difference is +600 ms, meaning the device runs
                // behind the server.
                SignUtil.sLocalTimeDiff = SignUtil.sServerTime - System.currentTimeMillis()
                if (KGLog.DEBUG) {
                    KGLog.d(
                        "ServerTimeManager",
                        "getPublicIp, serverTime： " + DateUtil.getDateString(SignUtil.sServerTime)
                    )
                }
            }
        }
    }
}
