/*
 * Binds a singer category header by writing the category name into the title view of the header
 * layout.
 */
package singer;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

public class SingerTitleItem extends BaseItemBinder<SingerTitleBean> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_singer_title;
    }

    /**
     * Header rows need no listeners or view setup; subclasses that override this must still call
     * super.
     */
    @CallSuper
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SingerTitleBean bean) {
        holder.setText(R.id.layout_item_singer_title_bg_title, bean.getSingerTypeName());
    }
}
