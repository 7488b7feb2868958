/*
 * Routes USB events from the app bus and callbacks from a registered BleReceiver into one optional
 * block, and unregisters that receiver when the activity is destroyed.
 */
package com.dalsaria.dbmusic.ktv.broadcast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent

class ReceiverHelper {

    var receiver: BleReceiver? = null

    fun register(activity: FragmentActivity, block: (() -> Unit)? = null) {
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Removes itself first so this runs once per registration. The receiver is read at
                // destroy time, so the instance assigned below is the one unregistered.
                activity.lifecycle.removeObserver(this)
                receiver?.apply { BleReceiver.unregister(activity, this) }
            }
        })
        KtvRxBusHelper.subscribeRxUsbEvent(activity) { _: RxUsbEvent ->
            block?.invoke()
        }
        receiver = BleReceiver.register(activity).apply {
            setListener { block?.invoke() }
        }
    }
}
