/*
 * Adds a mutable selected position, starting at -1, to the list adapter.
 */
package com.dalsaria.dbmusic.ktv.ui.list.adapter

/**
 * 点歌列表
 *  选中位置
 */
class KtvSelectListAdapter() : KtvListAdapter() {
    var selectedPosition = -1
}
