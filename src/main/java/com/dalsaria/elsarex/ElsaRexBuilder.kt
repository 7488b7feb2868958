/*
 * Holds a debug flag; the setter returns the builder so calls chain, and isDebug() reads the flag
 * back.
 */
package com.dalsaria.elsarex

open class ElsaRexBuilder {
    private var isDebug = false


    open fun isDebug(isDebug: Boolean): ElsaRexBuilder {
        this.isDebug = isDebug
        return this
    }

    fun isDebug(): Boolean {
        return isDebug
    }
}
