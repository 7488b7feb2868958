package page

/**
 * The KTV rank list activity's name for its pages' host: the same type as control.KtvRankListActivityControl.
 */
typealias KtvListPageCallback = control.KtvRankListActivityControl
