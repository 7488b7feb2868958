/*
 * Holds a title string and an integer size for one title row.
 */
package com.dalsaria.dbmusic.model.play.adapter

class RelateSimilarSongTitleData(var title: String, var size: Int)
