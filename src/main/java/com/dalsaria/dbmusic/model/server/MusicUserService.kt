/*
 * A bound service that answers Messenger requests by replying to the sender's replyTo Messenger.
 * Request 1 returns the user's login state in arg1 and VIP state in arg2, each as 1 or 0. Request
 * 2 returns the "kugou_protocol" preference in arg1. onBind wraps the handler in a new Messenger
 * on each call, and onDestroy clears any queued messages.
 */
package com.dalsaria.dbmusic.model.server

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.dalsaria.utils.PreferenceUtils
import app.core2.UserHelper

class MusicUserService : Service() {

    @JvmField
    val messageHandler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // A request with no replyTo Messenger is dropped, because there is nowhere to send
                // the answer; other what values are ignored.
                val replyTo = msg.replyTo ?: return
                when (msg.what) {
                    1 -> {
                        // arg1: login state, arg2: VIP state
                        val isMineLogin = if (UserHelper.isUserLoggedIn()) 1 else 0
                        val isMineVip = if (UserHelper.isCurrentUserVip()) 1 else 0
                        val message = Message.obtain()
                        message.what = 1
                        message.arg1 = isMineLogin
                        message.arg2 = isMineVip
                        // A RemoteException, for example when the client has gone away, is
                        // swallowed, so that reply is lost.
                        try { replyTo.send(message) } catch (e: RemoteException) { }
                    }
                    2 -> {
                        val isOldKugouVersion: Int =
                            if (PreferenceUtils.get(this@MusicUserService, "kugou_protocol", false) as Boolean) 1 else 0
                        val message = Message.obtain()
                        message.what = 2
                        message.arg1 = isOldKugouVersion
                        try { replyTo.send(message) } catch (e: RemoteException) { }
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        messageHandler.removeCallbacksAndMessages(null)
    }

    override fun onBind(intent: Intent?): IBinder? {
        val messenger = Messenger(messageHandler)
        return messenger.binder
    }

}
