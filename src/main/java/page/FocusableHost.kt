package page

/**
 * A screen that can take the focus back from its pages.
 */
interface FocusableHost {
    fun requestFocus(): Boolean
}
