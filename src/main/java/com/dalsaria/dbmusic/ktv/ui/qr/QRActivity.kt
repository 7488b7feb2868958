/*
 * Hosts the KTV QR screen for its router entry. onCreate inflates the layout, subscribes to
 * KtvSocketEvent on the RxBus, then puts a WanQrFragment into the content container through
 * QRActivityFragmentFactory. Any KtvSocketEvent that arrives closes the activity on the main
 * thread, and onDestroy unregisters that same subscription. The lifecycle overrides add
 * LaunchManager and PageManger trace calls around their super calls.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import com.dalsaria.dbmusic.business.ui.BaseActivity
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import com.dalsaria.rapidrouter.api.annotations.RRParam
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger
import scheduler.Schedulers
import app.rx.SubscriptionManager
import app.rx.RxBus
import app.rx.SafeSubscriber

@RRUri(uri = "music://ktv-qr", params = [RRParam(name = "type")])
class QRActivity : BaseActivity() {

    /**
     * Assigned in setListener during onCreate and read again in onDestroy to unregister, so
     * registration has to happen before the activity can be destroyed.
     */
    lateinit var connectDis: SubscriptionManager<KtvSocketEvent>

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)
        // The listener is set up before the fragment is shown, so connectDis is assigned by the
        // time any later lifecycle call reads it.
        setListener()
        loadData()
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the handle that register returned, so the bus drops exactly this activity's
        // subscriber.
        RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
    }

    // 收到 KTV 连接事件后关闭页面
    fun setListener(){
        connectDis = RxBus.get().register(KtvSocketEvent::class.java)
        // finish() is called from the event, so delivery is moved to the main thread before
        // doOnNext runs.
        connectDis.toObservable()
            .observeOn(Schedulers.mainThread())
            .subscribe(object : SafeSubscriber<KtvSocketEvent>() {
                override fun doOnNext(ktvSocketEvent: KtvSocketEvent) {
                    finish()
                }
            })
    }

    fun loadData() {
        FragmentNavigator.showFragment(
            supportFragmentManager,
            "QRFragment",
            QRActivityFragmentFactory()
        )
    }

    override fun onPause() {
        PageManger.onTracePageBegin(this, "onPause", true)
        super.onPause()
        PageManger.onTracePageEnd(this, "onPause", true)
    }

    override fun onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true)
        super.onRestart()
    }

    override fun onResume() {
        PageManger.onTracePageBegin(this, "onResume", true)
        super.onResume()
        PageManger.onTracePageEnd(this, "onResume", true)
        // This is the only LaunchManager trace in the class that passes false as its last
        // argument.
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true)
        PageManger.onTracePageBegin(this, "onStart", true)
        super.onStart()
        PageManger.onTracePageEnd(this, "onStart", true)
    }

    override fun onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true)
        super.onStop()
    }
}
