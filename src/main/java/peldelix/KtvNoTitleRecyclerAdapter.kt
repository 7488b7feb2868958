/*
 * Reuses all of KtvOneRecyclerAdapter's binding, focus and edge-key behaviour, and changes only
 * the row layout.
 */
package peldelix

import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean

class KtvNoTitleRecyclerAdapter constructor(clickCallBack: (position: Int, data: KtvCatrgoryBean) -> Unit) : KtvOneRecyclerAdapter(clickCallBack) {
    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_no_title_recyclerview
    }
}
