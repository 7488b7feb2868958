/*
 * Shows the same QR content as QRActivity inside a dialog. onCreateView inflates the activity_qr
 * layout through its binding. onViewCreated dims the background, puts a WanQrFragment into the
 * child fragment manager via QrFragmentDialogFactory and subscribes to KtvSocketEvent. The first
 * event unregisters the subscription and dismisses the dialog. onDismiss then runs
 * dismissCallback, and onDestroy unregisters once more.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback2.VoidAction
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityQrBinding
import com.dalsaria.dbmusic.model.bean.rxbus.KtvSocketEvent
import scheduler.Schedulers
import app.rx.SubscriptionManager
import app.rx.RxBus
import app.rx.SafeSubscriber

/**
* 以对话框形式展示二维码页面，收到 KTV 连接事件后自动关闭。
* */
class QrFragmentDialog : BaseDialogFragment() {
    /**
     * Only assigned in onViewCreated; both the event handler and onDestroy read it.
     */
    lateinit var connectDis: SubscriptionManager<KtvSocketEvent>
    private var binding:ActivityQrBinding?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  ActivityQrBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
    }

    /**
     * Optional hook set by the caller. It runs after every dismissal, whether the connect event or
     * something else closed the dialog.
     */
    var dismissCallback: VoidAction? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.call()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.color_background_a70))
        // The child fragment manager ties the QR fragment to this dialog's lifetime. The factory
        // points it at activity_qr_content inside the inflated layout.
        FragmentNavigator.showFragment(
            childFragmentManager,
            "QRFragment",
            QrFragmentDialogFactory()
        )

        connectDis = RxBus.get().register(KtvSocketEvent::class.java)
        connectDis.toObservable()
            .observeOn(Schedulers.mainThread())
            .subscribe(object : SafeSubscriber<KtvSocketEvent>() {
                override fun doOnNext(ktvSocketEvent: KtvSocketEvent) {
                    // Unregisters before calling dismiss, so a second event cannot reach this
                    // subscriber while the dialog is closing.
                    RxBus.get().unregister(KtvSocketEvent::class.java, connectDis)
                    dismiss()
                }
            })
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun newInstance():QrFragmentDialog{
            return QrFragmentDialog()
        }
    }
}
