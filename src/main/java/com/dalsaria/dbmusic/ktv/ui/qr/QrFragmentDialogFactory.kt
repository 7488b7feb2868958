/*
 * A second provider with the same behaviour as QRActivityFragmentFactory. QrFragmentDialog uses it
 * to place a new WanQrFragment in activity_qr_content; selectFragment does nothing.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R

class QrFragmentDialogFactory : FragmentNavigator.FragmentProvider {
    override fun context(): Int {
        return R.id.activity_qr_content
    }
    override fun createFragment(tag: String?): BaseFragment {
        return WanQrFragment.newInstance()
    }

    override fun selectFragment(fragment: Fragment?) {

    }

}
