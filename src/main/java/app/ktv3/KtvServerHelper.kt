package app.ktv3

import android.annotation.SuppressLint
import app.ktv.convert.DownloadManagerHolder
import app.core2.DeviceInfo2
import app.http.response.ApiResponse
import app.prefs.GsonProvider
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.KtvSongListManager
import com.dalsaria.dbmusic.ktv.websocket.data.KtvOrderRequest
import com.dalsaria.dbmusic.ktv.websocket.data.KtvOrderResponse
import com.dalsaria.dbmusic.ktv.websocket.server.KtvService
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.NetworkUtils2
import com.dalsaria.utils.ServiceBindingUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import scheduler.Schedulers
import io.reactivex.Observable

object KtvServerHelper {
    const val allKtvAction = "all_ktv"

    // 获取歌曲列表数量
    const val countAction = "count"

    // 添加歌曲
    const val addAction = "add"

    // 删除歌曲
    const val deleteAction = "delete"

    // 置顶
    const val topAction = "top"

    // 添加并置顶
    const val addAndTopAction = "add_and_top"

    // 开始播放
    const val playAction = "play"

    const val connectedAction = "connected"

    // 最大连接数
    const val maxAction = "max"

    const val disConnectedAction = "dis_connected"

    // 礼物信息
    const val giftAction = "gift"

    // 播放状态
    const val playStateAction = "play_state"


    const val accStateAction = "acc_state"
    const val accSoundAction = "acc_sound"
    const val accNextAction = "acc_next"
    const val accRestartAction = "acc_restart"
    const val accScoreAction = "acc_score"
    const val accSongAction = "acc_song"
    const val accAllAction = "acc_all"

    /**
     * Starting point for the port search when the bound service reports no state. It can be
     * changed through setDefaultPort.
     */
    private var defaultPort = 5000
    /**
     * Zero until checkoutIpAndPort2 or setPort runs. The free-port scan may raise it, and
     * buildWsAddress reads it.
     */
    private var currentPort: Int = 0

    @SuppressLint("CheckResult")
    fun checkoutIpAndPort2(port: Int = defaultPort): Observable<String> {
        // Assigned at call time, before anyone subscribes. The scan itself runs only when the
        // returned Observable is subscribed, and it continues from whatever currentPort holds
        // then.
        this.currentPort = port
        val result = Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    findFreePort(port, it)
                }
                .map {
                    buildWsAddress(it)
                }
        return result
    }

    /**
     * Keeps the port when the running service has a connected socket whose state equals the
     * requested port. Otherwise it steps currentPort past every port reported as used. For
     * example, a request for 5000 with 5000 and 5001 taken ends at 5002.
     */
    private fun findFreePort(port: Int, it: String) {
        if (ServiceBindingUtils.isServiceRunning(KtvService::class.java)) {
            if (KtvServiceConnection.instance.isServiceConnected()) {
                if (KtvServiceConnection.instance.getServiceState() == port) {
                    return
                }
            }
        }
        // 跳过已被占用的端口
        while (NetworkUtils2.isPortUsed(currentPort)) {
            currentPort++
        }
    }

    fun checkoutServerAddress(): Observable<String> {
        // The service state is passed as the requested port. With no bound service this is 0, so
        // the search starts from the default port instead.
        val serviceState = KtvServiceConnection.instance.getServiceState()
        return checkoutIpAndPort2(if (serviceState == 0) defaultPort else serviceState).doOnNext {
            logAddress(it)
        }
    }

    /**
     * The list counts as full at 999 or more songs, counted from the manager's database list.
     */
    fun isKtvListFull(): Boolean {
        return getAllKtvSongs().size >= 999
    }

    /**
     * The song count and ktvId are sent as strings. With the defaults, the id is "-1", ktv is null
     * and the list is empty.
     */
    fun buildOrderResponse(resp: String, ktvId: Long = -1L, ktv: KtvSongBean? = null, allKtv: List<KtvSongBean> = emptyList()): String {
        val response = KtvOrderResponse(resp, getAllKtvSongs().size.toString(), ktvId.toString(), ktv, allKtv)
        return getGson().toJson(response, object : TypeToken<KtvOrderResponse>() {
        }.type)
    }

    fun buildServiceResponse(resp: String, data: String): String {
        return getGson().toJson(ApiResponse(resp, data), object : TypeToken<ApiResponse>() {
        }.type)
    }

    /**
     * The callback runs only when the parsed request carries a non-null ktv song; otherwise
     * nothing happens.
     */
    fun parseKtvOrder(jsonStr: String, operateKtv: (KtvSongBean) -> Unit) {
        getGson().fromJson<KtvOrderRequest>(jsonStr, object : TypeToken<KtvOrderRequest>() {
        }.type).ktv?.let {
            operateKtv(it)
        }
    }

    /**
     * A present ktv_id is passed on as a Long. When it is null, onNoId runs if given; otherwise
     * the call does nothing.
     */
    fun parseKtvIdOrder(jsonStr: String, operateKtvId: (Long) -> Unit, onNoId: (() -> Unit)? = null) {
        val ktvId = getGson().fromJson<KtvOrderRequest>(jsonStr, object : TypeToken<KtvOrderRequest>() {
        }.type).ktv_id
        ktvId?.let {
            operateKtvId(it.toLong())
        } ?: kotlin.run {
            onNoId?.invoke()
        }
    }

    private fun buildWsAddress(it: String) = "ws://${getRealTimeIp()}:${currentPort}"

    fun getGson(): Gson {
        return GsonProvider.getPlainGson()
    }

    fun getAllKtvSongs(): List<KtvSongBean> {
        val ktvSongListManager = getKtvManager()
        return ktvSongListManager.allKtvSongByDb
    }

    fun getKtvManager(): KtvSongListManager =
            DownloadManagerHolder.instance.ktvPlayModel

    fun getRealTimeIp(): String = DeviceInfo2.getInstance().ipAddress

    private fun logAddress(it: String) {
        XLog.i("KtvServer长连接地址：$it")
    }

    fun getPort(): Int {
        return currentPort
    }

    fun getDefaultPort(): Int {
        return defaultPort
    }

    fun setPort(port: Int) {
        currentPort = port
    }

    fun setDefaultPort(port: Int) {
        defaultPort = port
    }
}
