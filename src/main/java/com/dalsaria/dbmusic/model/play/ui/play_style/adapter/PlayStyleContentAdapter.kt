/*
 * An empty MultiTypeAdapter subclass that only exposes the coroutine scope passed to its
 * constructor.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style.adapter

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import kotlinx.coroutines.CoroutineScope

class PlayStyleContentAdapter(val lifecycleScope: CoroutineScope) : MultiTypeAdapter()
