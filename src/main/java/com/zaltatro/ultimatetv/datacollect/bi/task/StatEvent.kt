/*
 * Statistics events that pass their id, category and names unchanged to StatTaskBase, plus shared
 * predefined events in the companion.
 */
package com.zaltatro.ultimatetv.datacollect.bi.task

open class StatEvent : StatTaskBase {
    
    constructor(id: Int, name: String) : super(id, name)
    constructor(id: Int, category: String, name: String) : super(id, category, name)
    constructor(id: Int, category: String, typename: String, varName: String) : super(
        id,
        category,
        typename,
        varName
    )
    
    companion object {
        
        val play = StatEvent(21320002, "播放", "播放", "统计")
        
        val appStart = StatEvent(21320001, "软件启动", "软件启动", "统计")
        
        // @JvmField makes search and login plain static fields for Java; play and appStart go
        // through companion getters.
        @JvmField
        val search = StatEvent(21320005, "搜索", "搜索", "统计")
        
        @JvmField
        val login = StatEvent(21320006, "登录", "登录", "统计")
        
    }
}
