package control

import com.dalsaria.dbmusic.business.ui.BaseFragment

/**
 * A page of the KTV search screen as its activity drives it: focus, scroll back to the top, and the fragment itself.
 */
interface SearchFragmentControl {
    fun requestFocus(): Boolean

    fun requestMoveTop()

    fun requestFragment(): BaseFragment
}
