/*
 * Holds the two KTV navigation event names and forwards any event string to the music operate
 * cache for handling.
 */
package com.dalsaria.dbmusic.ktv.helper

import app.core2.AppCore

class KtvNavigation {
    companion object {
        private val TYPE_LIST = "list"
        private val TYPE_ADD = "add"

        fun getAddType(): String {
            return TYPE_ADD
        }

        fun getListType(): String {
            return TYPE_LIST
        }


        fun sendNavEvent(event: String) {
            AppCore.getInstance().getCacheManager().getMusicOperate().onClickKtvNavEvent(event)
        }
    }

}
