/*
 * Serializable holder for one login option: its title, subtitle, integer icon value, selection
 * flag and type string, with the companion constants naming the type strings.
 */
package com.dalsaria.dbmusic.model.login.adapter

import java.io.Serializable

class LoginTypeBean(
    title: String,
    subtitle: String,
    icon: Int,
    isSelected: Boolean,
    type: String
) : Serializable {
    /**
     * These properties are declared nullable and mutable, even though the constructor only accepts
     * non-null values.
     */
    var title: String?
    var subtitle: String?
    var icon: Int
    var isSelected: Boolean
    var type: String?

    companion object {
        const val TYPE_WECHAT = "weChat"
        const val TYPE_KUGOU = "kuGou"
        const val TYPE_QUICK = "quick"
        const val TYPE_SMS = "sms"
    }


    init {
        this.title = title
        this.subtitle = subtitle
        this.icon = icon
        this.isSelected = isSelected
        this.type = type
    }
}
