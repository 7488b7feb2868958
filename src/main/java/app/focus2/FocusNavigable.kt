/*
 * Declares directional focus requests, to the left and upward, each returning a Boolean.
 */
package app.focus2

interface FocusNavigable {

    /**
     * 请求左侧焦点
     */
    fun leftRequestFocus(): Boolean

    /**
     * 请求上方焦点
     */
    fun upRequestFocus(): Boolean
}
