/*
 * Dialog fragment that inflates the QR layout and, once its view exists, passes a Callback to
 * FragmentNavigator.showFragment on its child fragment manager under the tag "QRFragment". The
 * Callback supplies the R.id.activity_qr_content container id and builds a new WxQrFragment when
 * asked. Its selectFragment hook does nothing.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.ActivityQrBinding

class WxQrFragmentDialog : BaseDialogFragment() {

    companion object Factory {

        fun create(): WxQrFragmentDialog {
            return WxQrFragmentDialog()
        }
    }

    private var binding: ActivityQrBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityQrBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView because the container named by Callback.context() only
        // exists once the layout has been inflated.
        FragmentNavigator.showFragment(childFragmentManager, "QRFragment", Callback())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    class Callback : FragmentNavigator.FragmentProvider {
        override fun context(): Int {
            return R.id.activity_qr_content
        }

        override fun createFragment(tag: String?): BaseFragment {
            return WxQrFragment.newInstance()
        }

        override fun selectFragment(fragment: Fragment?) {
        }
    }

}
