/*
 * Contract for a host that provides the view group animations play in and reports whether the
 * success page is showing.
 */
package ktv.player

import android.view.ViewGroup

/**
 * 动画播放 容器
 */
interface AnimViewHost {
    fun requestAnimView(): ViewGroup
    fun isShowSuccessPage(): Boolean
}
