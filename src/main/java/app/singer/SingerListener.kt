/*
 * Receiver that can be reset or bound to a SingerBean.
 */
package app.singer

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean

interface SingerListener {

    fun reset();
    fun bindSinger(singer: SingerBean);
}
