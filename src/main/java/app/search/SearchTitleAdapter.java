/*
 * Shows search section titles as MBSimpleButton items, setting a 1.04 multiple once per holder and
 * the title text on every bind.
 */
package app.search;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;

public class SearchTitleAdapter extends BaseItemBinder<SearchDataTitleBean> {

    /**
     * Subclasses that override this must call super to keep the multiple; views that are not
     * MBSimpleButton are left unchanged.
     */
    @CallSuper
    @Override public void initViewHolder(CommonViewHolder holder) {
        if (holder.itemView instanceof MBSimpleButton) {
            ((MBSimpleButton) holder.itemView).setMultiple(1.04f);
        }
    }

    @Override public int getLayoutRes() {
        return R.layout.view_search_title;
    }

    @Override public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SearchDataTitleBean searchDataTitleBean) {
        ((MBSimpleButton) holder.itemView).setTextMsg(searchDataTitleBean.getTitle());
    }
}
