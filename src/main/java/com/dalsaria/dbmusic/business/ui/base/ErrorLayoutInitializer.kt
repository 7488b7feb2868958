package com.dalsaria.dbmusic.business.ui.base

import android.content.Context
import android.view.View
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.R
import com.kingja.loadsir.core.Transport

/**
 * Prepares the retry button of an error or empty page layout.
 */
class ErrorLayoutInitializer : Transport {

    /**
     * Looks up the retry button in the given page view; context is unused.
     */
    override fun order(context: Context?, view: View) {
        ViewHelper.requestFocus(view.findViewById<View>(R.id.layout_error_retry_bt))
    }
}
