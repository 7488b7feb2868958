package control

/**
 * The search screen as its result pages see it: open its keyboard/control panel, or take the focus back.
 */
interface SearchActivityControl {
    fun openControlPanel()

    fun requestFocus(): Boolean
}
