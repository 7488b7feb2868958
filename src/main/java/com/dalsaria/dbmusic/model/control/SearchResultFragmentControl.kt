package com.dalsaria.dbmusic.model.control

/**
 * The search result container as its tab pages see it (tab focus, key left): the same type as KeyLeftFocusable.
 */
typealias SearchResultFragmentControl = ktv.fragment.callback.KeyLeftFocusable
