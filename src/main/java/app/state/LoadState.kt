/*
 * Holds a mutable page state code and an error code, which defaults to zero.
 */
package app.state

import com.dalsaria.dbmusic.base.PageState

/**
 *
 * pagestate 使用
 */
data class LoadState constructor(@PageState var code: Int, var errorCode: Int = 0) {

    /**
     * The label reads "State" rather than the class name.
     */
    override fun toString(): String = "State(code=$code, errorCode=$errorCode)"
}
