/*
 * Runs a local WebSocket server that lets connected clients manage the karaoke song list.
 * Construction starts an AsyncHttpServer on the default port and accepts sockets at "/service".
 * Each accepted socket gets a "connected" greeting, joins the shared clients list and has its
 * messages dispatched by their "req" field to KtvServerHelper and the action objects. The action
 * objects change the song list or open the player, and some also submit analytics records. Once
 * register is called, ordered-list and service events from RxBus are pushed to every client, and
 * stopServer closes the server and all sockets.
 */
package ktv.order

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.koushikdutta.async.AsyncServer
import com.koushikdutta.async.AsyncServerSocket
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvWebSocketServiceEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.AppContext
import com.dalsaria.utils.ServiceBindingUtils
import app.ktv.convert.DownloadManagerHolder
import io.reactivex.disposables.Disposable
import com.koushikdutta.async.http.WebSocket
import com.koushikdutta.async.http.server.AsyncHttpServer
import com.koushikdutta.async.http.server.AsyncHttpServerRequest
import app.ktv3.KtvServerHelper
import observer.Observer2
import org.json.JSONObject
import app.report3.FromTypeNames
import app.rx.RxBus
import scheduler.Schedulers
import io.reactivex.Single
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList

class KtvOrderService {

    /**
     * Copy-on-write, so broadcast iterates over a snapshot while onClosed removes sockets,
     * possibly from another thread.
     */
    private var clients: MutableList<WebSocket> = CopyOnWriteArrayList()
    /**
     * Holds the socket returned by listen in init. The port getter reads its local port.
     */
    var portProvider: AsyncServerSocket? = null
    private var server: AsyncHttpServer? = null
    /**
     * The AsyncServer passed to listen. isRunning reports its state, not the HTTP server's.
     */
    private var config: AsyncServer? = AsyncServer()

    // falls back to the default port while no server socket is bound
    val port: Int
        get() = portProvider?.localPort ?: KtvServerHelper.getDefaultPort()

    val isRunning: Boolean
        get() = config?.isRunning ?: false

    /**
     * A null or empty type starts KtvService with no "action" extra.
     */
    fun startService(type: String? = null) {
        val intent = Intent(AppContext.getApp(), KtvService::class.java)
        if (!type.isNullOrEmpty()) {
            intent.putExtra("action", type)
        }
        ServiceBindingUtils.startService(intent)
    }

    /**
     * Called on every received message, before the message is processed.
     */
    fun refresh() {
        startService("refresh")
    }

    /**
     * Stops the socket server first, then stops the Android service.
     */
    fun stopService() {
        stopServer()
        ServiceBindingUtils.stopService(KtvService::class.java)
    }

    /**
     * There is no subscribeOn, so onHandleRequest runs synchronously on the caller's thread during
     * subscribe. s and jsonStr are the same string here. RxJava routes an exception thrown in
     * doOnSuccess to the observer's error path instead of rethrowing it to the caller.
     */
    fun processRequest(jsonStr: String, response: (text: String) -> Unit) {
        Single.just(jsonStr).doOnSuccess { s ->
            onHandleRequest(response, jsonStr, s)
        }.subscribe(object : Observer2<String?>() {
            override fun onSubscribed(d: Disposable?) = Unit
            override fun onValue(t: String?) = Unit
        })
    }

    /**
     * The greeting goes only to the new socket. After it is added, the socket also receives every
     * broadcast, and its close callback removes it again.
     */
    fun addClient(webSocket: WebSocket) {
        webSocket.send(
            KtvServerHelper.buildOrderResponse(
                "connected"
            )
        )
        clients.add(webSocket)
        webSocket.setClosedCallback { onClosed(webSocket, it) }
        webSocket.setStringCallback { onReceive(webSocket, it) }
    }

    /**
     * Tells RxBus subscribers that the socket server is shutting down. stopServer calls this
     * before anything is closed.
     */
    private fun postDisconnect() {
        XLog.i("postDisconnect =-")
        RxBus.get().post(KtvSocketEvent())
    }

    /**
     * Both subscriptions are handed the owner. Until this is called, list changes and service
     * events are not pushed to clients.
     */
    fun register(lifecycleOwner: LifecycleOwner) {
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(lifecycleOwner) {
            onOrderedListChanged(it)
        }
        KtvRxBusHelper.registerKtvWebSocketServiceEvent(lifecycleOwner) {
            onWebSocketServiceEvent(it)
        }
    }

    /**
     * Synchronized so that concurrent stop calls do not interleave. The disconnect event is posted
     * even if the server was already stopped.
     */
    @Synchronized
    fun stopServer() {
        postDisconnect()
        try {
            server?.stop()
            clients.forEach { client ->
                client.close()
            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same text to each socket in the list at the moment of iteration.
     */
    private fun broadcast(data: String) {
        clients.forEach {
            it.send(data)
        }
    }

    private fun onErrorCallback(exception: Exception?) {
        XLog.e("KtvOrderService errorCallback: $exception")
    }

    private fun onWebSocketConnect(webSocket: WebSocket?, request: AsyncHttpServerRequest?) {
        XLog.i("KtvOrderService webSocket connect: $request")
        addClient(webSocket!!)
    }

    /**
     * Adds the song first, then submits an "add" analytics record for it.
     */
    object AddSongAction : (KtvSongBean) -> Unit {
        override fun invoke(p1: KtvSongBean) {
            KtvServerHelper.getKtvManager().addSong(p1)
            // 埋点-上报-添加歌曲
            MusicRecordWrapper.createRecord().setTopic("dbyy_karaoke_play")
                .setFunction("scan_code")
                .addContentId(p1.contentId)
                .addContentName(p1.contentName)
                .addFromType("1130")
                .addFromTypeName(FromTypeNames.getFromTypeName(1130))
                .setAction("add")
                .submit()
        }
    }

    /**
     * Looks the song up by id. An unknown id does nothing; otherwise the "top" record is submitted
     * before the song is moved.
     */
    object TopSongAction : (Long) -> Unit {
        override fun invoke(p1: Long) {
            KtvServerHelper.getKtvManager().getSongById(p1)?.let {
                MusicRecordWrapper.createRecord().setTopic("dbyy_karaoke_play")
                    .setFunction("scan_code")
                    .addContentId(it.contentId)
                    .addContentName(it.contentName)
                    .addFromType("1130")
                    .addFromTypeName(FromTypeNames.getFromTypeName(1130))
                    .setAction("top")
                    .submit()
                KtvServerHelper.getKtvManager().topSong(it)
            }
        }
    }


    /**
     * Same lookup as TopSongAction. The removal is keyed by the found bean's id and is
     * asynchronous.
     */
    object DeleteSongAction : (Long) -> Unit {
        override fun invoke(p1: Long) {
            KtvServerHelper.getKtvManager().getSongById(p1)?.let {
                MusicRecordWrapper.createRecord().setTopic("dbyy_karaoke_play")
                    .setFunction("scan_code")
                    .addContentId(it.contentId)
                    .addContentName(it.contentName)
                    .addFromType("1130")
                    .addFromTypeName(FromTypeNames.getFromTypeName(1130))
                    .setAction("delete")
                    .submit()
                KtvServerHelper.getKtvManager().removeSongAsync(it.id)
            }
        }
    }

    /**
     * Passes the parsed bean straight to topSong. It submits no analytics record and makes no
     * separate add call.
     */
    object AddAndTopSongAction : (KtvSongBean) -> Unit {
        override fun invoke(p1: KtvSongBean) {
            KtvServerHelper.getKtvManager().topSong(p1)
        }

    }

    /**
     * Opens the player from the current top activity, using the song the manager returns for this
     * id.
     */
    object PlayPayAction : (Long) -> Unit {
        override fun invoke(p1: Long) {
            DownloadManagerHolder.instance.ktvPlayJumper.gotoPlayer(
                ActivityUtils.getTopActivity(),
                PayInfoBuild.create().setKtvSongBean(KtvServerHelper.getKtvManager().getSongById(p1))
                    .setJumpConfigType("1118")
            )
        }
    }

    /**
     * Like PlayPayAction, but uses the bean parsed from the request instead of looking it up.
     */
    object PlaySongAction : (KtvSongBean) -> Unit {
        override fun invoke(p1: KtvSongBean) {
            DownloadManagerHolder.instance.ktvPlayJumper.gotoPlayer(
                ActivityUtils.getTopActivity(),
                PayInfoBuild.create().setKtvSongBean(p1).setJumpConfigType("1118")
            )
        }

    }

    /**
     * The catch covers refresh and the synchronous parts of processRequest.
     */
    private fun onReceive(webSocket: WebSocket, jsonStr: String) {
        try {
            XLog.i("KtvOrderService receive: $jsonStr")
            refresh()
            processRequest(jsonStr) {
                webSocket.send(it)
            }
        } catch (e: Exception) {
            XLog.e("KtvOrderService handleRequest error: $e")
        }
    }

    /**
     * The finally block removes the socket even if logging throws.
     */
    private fun onClosed(webSocket: WebSocket, exception: Exception?) {
        try {
            XLog.e("KtvOrderService closedCallback: $exception")
        } finally {
            clients.remove(webSocket)
        }
    }

    /**
     * Only the "req" field selects a branch. A missing or unknown value matches no branch, so
     * nothing is done and no reply is sent.
     */
    private fun onHandleRequest(response: (text: String) -> Unit, jsonStr: String, s: String) {
        XLog.i("jdoe ============= onHandleRequest")
        val req = JSONObject(s).optString("req")
        when (req) {
            "add" -> {
                // Only "add" and "add_and_top" check capacity. A full list gets a "max" reply and
                // the song is not added.
                if (KtvServerHelper.isKtvListFull()) {
                    response(
                        KtvServerHelper.buildOrderResponse(
                            "max"
                        )
                    )
                } else {
                    // On success no direct reply is sent to the requesting socket.
                    KtvServerHelper.parseKtvOrder(jsonStr, AddSongAction)
                }
            }

            "add_and_top"
            -> {
                if (KtvServerHelper.isKtvListFull()) {
                    response(
                        KtvServerHelper.buildOrderResponse(
                            "max"
                        )
                    )
                } else {
                    KtvServerHelper.parseKtvOrder(jsonStr, AddAndTopSongAction)
                }
            }

            "all_ktv" -> response(
                KtvServerHelper.buildOrderResponse(
                    req,
                    allKtv = KtvServerHelper.getAllKtvSongs()
                )
            )

            "count" -> response(
                KtvServerHelper.buildOrderResponse(
                    req
                )
            )

            "play" -> KtvServerHelper.parseKtvIdOrder(
                jsonStr,
                PlayPayAction
            ) {
                // This lambda is passed as the last argument to parseKtvIdOrder, which decides
                // whether and when it runs.
                KtvServerHelper.parseKtvOrder(jsonStr, PlaySongAction)
            }

            "top" -> Single.just(":").subscribeOn(Schedulers.io())
                .subscribe(object : Observer2<String>() {
                    override fun onSubscribed(d: Disposable) = Unit
                    // The emitted value is ignored. The Single only moves the work onto an io
                    // thread.
                    override fun onValue(t: String) {
                        // Runs on the io thread, so the manager lookup and update happen off the
                        // socket callback thread. Any reply reaches clients only through
                        // broadcasts.
                        KtvServerHelper.parseKtvIdOrder(jsonStr, TopSongAction)
                    }
                })

            "delete" -> Single.just(":").subscribeOn(Schedulers.io())
                .subscribe(object : Observer2<String>() {
                    override fun onSubscribed(d: Disposable) = Unit
                    // Same io-thread hop as "top". The value t is unused.
                    override fun onValue(t: String) {
                        KtvServerHelper.parseKtvIdOrder(jsonStr, DeleteSongAction)
                    }
                })
        }
    }

    /**
     * Maps each event type to a broadcast. Type 1 sends "delete" with the song id, 3 sends "add"
     * with the bean, 5 sends "add_and_top" with the bean and 4 sends "top" with the id. Any other
     * type is not broadcast.
     */
    private fun onOrderedListChanged(event: KtvOrderedListEvent) {
        XLog.i("KtvOrderService rxBus changed type:${event.type} ktv:${event.ktvSongBean}")
        when (event.type) {
            1 -> broadcast(
                KtvServerHelper.buildOrderResponse(
                    "delete",
                    ktvId = event.ktvSongBean.id
                )
            )

            3 -> broadcast(
                KtvServerHelper.buildOrderResponse(
                    "add",
                    ktv = event.ktvSongBean
                )
            )

            5 -> broadcast(
                KtvServerHelper.buildOrderResponse(
                    "add_and_top",
                    ktv = event.ktvSongBean
                )
            )

            4 -> broadcast(
                KtvServerHelper.buildOrderResponse(
                    "top",
                    ktvId = event.ktvSongBean.id
                )
            )
        }
    }

    /**
     * Each of the four known types is forwarded under the same name together with its data. Other
     * types are dropped.
     */
    private fun onWebSocketServiceEvent(it: KtvWebSocketServiceEvent) {
        when (it.type) {
            "acc_sound" -> broadcast(
                KtvServerHelper.buildServiceResponse(
                    "acc_sound",
                    it.data
                )
            )

            "play_state" -> broadcast(
                KtvServerHelper.buildServiceResponse(
                    "play_state",
                    it.data
                )
            )

            "acc_score" -> broadcast(
                KtvServerHelper.buildServiceResponse(
                    "acc_score",
                    it.data
                )
            )

            "acc_state" -> broadcast(
                KtvServerHelper.buildServiceResponse(
                    "acc_state",
                    it.data
                )
            )
        }

    }


    /**
     * Runs at construction, so creating the object binds the port at once. The error callback is
     * attached before listen is called.
     */
    init {
        server = AsyncHttpServer()
        server?.setErrorCallback {
            onErrorCallback(it)
        }
        // If this is null, the port getter falls back to the default port.
        portProvider = server?.listen(config, KtvServerHelper.getDefaultPort())
        // The route is registered after listen. Only this path upgrades to a WebSocket, and each
        // accepted socket goes through addClient.
        server?.websocket("/service") { webSocket, request ->
            onWebSocketConnect(
                webSocket,
                request
            )
        }
    }
}
