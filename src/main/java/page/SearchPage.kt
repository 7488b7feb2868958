package page

/**
 * The KTV search activity's name for its pages: the same type as control.SearchFragmentControl.
 */
typealias SearchPage = control.SearchFragmentControl
