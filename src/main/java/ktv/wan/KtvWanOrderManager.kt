package ktv.wan

import androidx.lifecycle.LifecycleOwner
import app.ktv3.KtvServerHelper
import app.socket.SocketManager
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.wansocket.bean.KtvWanOrderRequest
import com.dalsaria.dbmusic.ktv.wansocket.bean.KtvWanOrderResponse
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketServiceEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ktv.order.KtvOrderService
import observer.Observer2
import scheduler.Schedulers

/**
 * Song orders over the WAN socket of [SocketManager], the counterpart of the LAN [KtvOrderService].
 * The connect frame gives this device's ws_id (shown as the H5 order QR code); each order frame is a
 * [KtvWanOrderRequest] carrying the sender's ws_id, and replies and list changes go back to that
 * ws_id as [KtvWanOrderResponse].
 */
class KtvWanOrderManager private constructor() {

    companion object {
        const val TAG = "KtvWanOrderManager"

        private val INSTANCE by lazy { KtvWanOrderManager() }

        @JvmStatic
        fun getInstance(): KtvWanOrderManager = INSTANCE
    }

    /** ws_id of the H5 page that sent the latest order; list changes are sent to it. */
    @Volatile
    private var peerWsId: String? = null

    /**
     * Connects the WAN socket unless it is open already. Without a socket config (set through
     * SocketManager.init) there is nothing to connect to.
     */
    fun connect() {
        if (SocketManager.getInstance().config == null) {
            XLog.e("$TAG connect: wan socket config not set")
            return
        }
        SocketManager.getInstance().connectIfNeeded()
    }

    fun disconnect() {
        SocketManager.getInstance().messageListener = null
        SocketManager.getInstance().messageReceiver = null
        SocketManager.getInstance().disconnect()
        peerWsId = null
    }

    /**
     * Listens on the WAN socket: [onWsId] gets the message of each connect frame (this device's
     * ws_id); every other frame is handled as an order request.
     */
    fun openSocket(onWsId: (String) -> Unit) {
        SocketManager.getInstance().setMessageListener { message, _ ->
            XLog.i("$TAG ws_id: $message")
            onWsId(message)
        }
        SocketManager.getInstance().setMessageReceiver { onReceive(it) }
    }

    fun registerRxBus(lifecycleOwner: LifecycleOwner) {
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(lifecycleOwner) {
            onOrderedListChanged(it)
        }
        KtvRxBusHelper.registerKtvWebSocketServiceEvent(lifecycleOwner) {
            onWebSocketServiceEvent(it)
        }
    }

    private fun onReceive(jsonStr: String) {
        try {
            val request = KtvServerHelper.getGson().fromJson(jsonStr, KtvWanOrderRequest::class.java)
            if (request?.type.isNullOrEmpty()) {
                return
            }
            XLog.i("$TAG receive: $jsonStr")
            val wsId = request.wsId
            if (!wsId.isNullOrEmpty()) {
                peerWsId = wsId
            }
            onHandleRequest(request.type, jsonStr, wsId)
        } catch (e: Exception) {
            XLog.e("$TAG handleRequest error: $e")
        }
    }

    private fun onHandleRequest(req: String, jsonStr: String, wsId: String?) {
        when (req) {
            KtvServerHelper.addAction -> {
                if (KtvServerHelper.isKtvListFull()) {
                    send(buildResponse(KtvServerHelper.maxAction, wsId))
                } else {
                    KtvServerHelper.parseKtvOrder(jsonStr, KtvOrderService.AddSongAction)
                }
            }

            KtvServerHelper.addAndTopAction -> {
                if (KtvServerHelper.isKtvListFull()) {
                    send(buildResponse(KtvServerHelper.maxAction, wsId))
                } else {
                    KtvServerHelper.parseKtvOrder(jsonStr, KtvOrderService.AddAndTopSongAction)
                }
            }

            KtvServerHelper.allKtvAction -> send(
                buildResponse(req, wsId, allKtv = KtvServerHelper.getAllKtvSongs())
            )

            KtvServerHelper.countAction -> send(buildResponse(req, wsId))

            KtvServerHelper.playAction -> KtvServerHelper.parseKtvIdOrder(
                jsonStr,
                KtvOrderService.PlayPayAction
            ) {
                KtvServerHelper.parseKtvOrder(jsonStr, KtvOrderService.PlaySongAction)
            }

            KtvServerHelper.topAction -> onIo {
                KtvServerHelper.parseKtvIdOrder(jsonStr, KtvOrderService.TopSongAction)
            }

            KtvServerHelper.deleteAction -> onIo {
                KtvServerHelper.parseKtvIdOrder(jsonStr, KtvOrderService.DeleteSongAction)
            }
        }
    }

    private fun onIo(action: () -> Unit) {
        Single.just(":").subscribeOn(Schedulers.io())
            .subscribe(object : Observer2<String>() {
                override fun onSubscribed(d: Disposable) = Unit
                override fun onValue(t: String) {
                    action()
                }
            })
    }

    private fun onOrderedListChanged(event: KtvOrderedListEvent) {
        val wsId = peerWsId ?: return
        when (event.type) {
            1 -> send(buildResponse(KtvServerHelper.deleteAction, wsId, ktvId = event.ktvSongBean.id))
            3 -> send(buildResponse(KtvServerHelper.addAction, wsId, ktv = event.ktvSongBean))
            5 -> send(buildResponse(KtvServerHelper.addAndTopAction, wsId, ktv = event.ktvSongBean))
            4 -> send(buildResponse(KtvServerHelper.topAction, wsId, ktvId = event.ktvSongBean.id))
        }
    }

    private fun onWebSocketServiceEvent(it: KtvWebSocketServiceEvent) {
        val wsId = peerWsId ?: return
        when (it.type) {
            KtvServerHelper.accSoundAction,
            KtvServerHelper.playStateAction,
            KtvServerHelper.accScoreAction,
            KtvServerHelper.accStateAction -> send(buildResponse(it.type, wsId, data = it.data))
        }
    }

    private fun buildResponse(
        resp: String,
        wsId: String?,
        ktvId: Long = -1L,
        ktv: KtvSongBean? = null,
        allKtv: List<KtvSongBean>? = null,
        data: String? = null
    ): String {
        val response = KtvWanOrderResponse()
        response.resp = resp
        response.wsId = wsId
        // As on the LAN: count is the current list size, and ktvId is -1 when none is given.
        response.count = KtvServerHelper.getAllKtvSongs().size.toString()
        response.ktvId = ktvId.toString()
        response.ktv = ktv
        response.ktvs = allKtv
        response.data = data
        return KtvServerHelper.getGson().toJson(response)
    }

    private fun send(text: String) {
        if (!SocketManager.getInstance().isConnected) {
            XLog.e("$TAG send: wan socket not connected")
            return
        }
        SocketManager.getInstance().send(text)
    }
}
