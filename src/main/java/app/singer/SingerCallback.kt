/*
 * Requests a singer view makes of its host: forward a down operation, return the owning fragment,
 * take focus, and keep a SingerListener.
 */
package app.singer

import com.dalsaria.dbmusic.business.ui.BaseFragment

interface SingerCallback {
    fun downOperate(operate : String);
    /**
     * 请求关联的fragment
     * @return BaseFragment
     */
    fun requestBaseFragment():BaseFragment;

    /**
     * 请求焦点
     */
    fun requestFocus()

    /**
     * 请求保存控制器
     */
    fun requestSaveControl(listener: SingerListener)
}
