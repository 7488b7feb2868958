/*
 * Binds each SearchTypeBean by passing it to the SearchTypeItemView at the layout root. Unlike
 * most binders here, it skips the base onBindViewHolder and attaches no listeners.
 */
package search;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchTypeItemView;
import com.dalsaria.dbmusic.model.search.vm.SearchTypeBean;

public class SearchTypeItem extends BaseItemBinder<SearchTypeBean> {


    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SearchTypeBean searchTypeBean) {
        ((SearchTypeItemView) commonViewHolder.itemView).loadData(searchTypeBean);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_search_type;
    }
}
