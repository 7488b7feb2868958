/*
 * Wraps a singer list, exposed only through getSingers. Data-class equality compares the wrapped
 * list.
 */
package ktv.player

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

data class SearchRecommendSingerData(private val data: List<SingerBean>) {
    fun getSingers() = data
}
