/*
 * Starts KtvWanService and shows a WanQrFragment in activity_wan_qr_container. The activity acts
 * as its own FragmentNavigator provider instead of using a separate factory. Its lifecycle
 * overrides wrap the super calls in the same LaunchManager and PageManger traces as QRActivity.
 * Unlike QRActivity it does not subscribe to connection events, so nothing in this class closes
 * the screen.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.wansocket.server.KtvWanService
import com.dalsaria.dbmusic.model.BusinessBaseActivity
import com.dalsaria.rapidrouter.api.annotations.RRUri
import com.efs.sdk.launch.LaunchManager
import com.umeng.pagesdk.PageManger

@Deprecated("和QRActivity 合并 ")
@RRUri(uri = "music://ktv-wan-qr")
class WanQRActivity : BusinessBaseActivity() ,FragmentNavigator.FragmentProvider{
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchManager.onTracePage(this, "page_onCreate", true)
        PageManger.onTracePageBegin(this, "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wan_qr)
        // The wide-area order service takes the phone's orders while its QR code is out.
        KtvWanService.startService()
        // Passing this makes FragmentNavigator call back into context() and createFragment()
        // below.
        FragmentNavigator.showFragment(
            supportFragmentManager,
            "ktv-qr",
            this
        )
        PageManger.onTracePageEnd(this, "onCreate", true)
    }

    override fun context(): Int {
        return R.id.activity_wan_qr_container
    }

    override fun createFragment(tag: String?): BaseFragment {
        // Uses the constructor directly; WanQrFragment.newInstance returns the same thing.
        return WanQrFragment()
    }

    override fun selectFragment(fragment: Fragment?) {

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
