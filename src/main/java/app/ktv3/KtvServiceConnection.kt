/*
 * Holds a single reference to the bound KTV service and exposes its socket state. bindService
 * binds with an optional action extra, onServiceConnected stores the service taken from the
 * binder, and the query methods read that reference. Before any binding completes, they return 0
 * or false.
 */
package app.ktv3

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.ServiceBindingUtils
import android.content.Intent

class KtvServiceConnection : ServiceConnection {

    companion object {
        val instance: KtvServiceConnection = KtvServiceConnection()

        /**
         * Kept in the companion, so every KtvServiceConnection object shares the same service
         * reference.
         */
        private var ktvService: KtvService? = null
    }

    fun stopService() {
        ktvService?.stopSelf()
    }

    fun refresh() {
        bindService("refresh")
    }

    /**
     * Returns 0 while no service is bound, and KtvServerHelper then falls back to its default
     * port.
     */
    fun getServiceState(): Int {
        return ktvService?.getSocketState() ?: 0
    }

    fun isServiceConnected(): Boolean {
        return ktvService?.isSocketConnected() ?: false
    }

    fun getService(): KtvService? {
        return ktvService
    }

    fun setService(ktvService: KtvService?) {
        Companion.ktvService = ktvService
    }

    fun bindService(action: String? = null) {
        val intent = Intent(AppContext.getApp(), KtvService::class.java)
        // A null or empty action adds no extra.
        if (!action.isNullOrEmpty()) {
            intent.putExtra("action", action)
        }
        ServiceBindingUtils.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        // Any other binder type leaves the stored service unchanged.
        if (iBinder is KtvService.ServiceBinder) {
            ktvService = iBinder.service
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        ktvService?.disconnectSocket()
    }
}
