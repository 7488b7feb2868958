package com.zaltatro.ultimatetv.datacollect.bi.task

/**
 * Identity of a statistics event: its id and the names it is filed under. Names left out are "".
 */
open class StatTaskBase {

    val id: Int
    val category: String
    val typename: String
    val varName: String

    constructor(id: Int, name: String) : this(id, "", name, "")
    constructor(id: Int, category: String, name: String) : this(id, category, name, "")
    constructor(id: Int, category: String, typename: String, varName: String) {
        this.id = id
        this.category = category
        this.typename = typename
        this.varName = varName
    }
}
