/*
 * Fills the error page's code text when LoadSir shows it. Non-empty supplied text is used as it
 * is; otherwise a code is built from the player state. Focus then moves to the retry button,
 * unless the business view reports that another overlay is showing.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R

import ktv.player.KtvPlayerState

import com.kingja.loadsir.core.Transport

internal class ErrorTextBinder(
    private val text: String?,
    private val state: KtvPlayerState,
    private val businessView: KtvPlayerBusinessView
): Transport {
    override fun order(context: Context, view: View) {
        // With no text, a play error (sourceId equal to CODE_ERROR_PLAY) gives
        // "sourceId:statusCode", while any other source adds typeId; for example source 3, type 2
        // and status 404 give "3:2:404".
        val codeText = if (TextUtils.isEmpty(text)) {
            if (state.sourceId == KtvPlayerBusinessView.CODE_ERROR_PLAY) {
                state.sourceId.toString() + ":" + state.statusCode
            } else {
                java.lang.String.valueOf(
                    state.sourceId
                ) + ":" + state.typeId + ":" + state.statusCode
            }
        } else text
        // The error layout must contain layout_code_tv, or the non-null assertion throws.
        val errorCodeCompatTv = view.findViewById<TextView>(R.id.layout_code_tv)!!
        errorCodeCompatTv.text = codeText
        if (!businessView.otherIsShowListener.invoke()) {
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
        }
    }
}
