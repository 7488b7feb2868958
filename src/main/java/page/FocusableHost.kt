package page

/**
 * A screen that can take the focus back from its pages: onto its pointed button, or wherever it keeps it.
 */
interface FocusableHost {
    fun focusPointedButton()

    fun requestFocus(): Boolean
}
