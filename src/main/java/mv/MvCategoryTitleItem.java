/*
 * Binds MV category title rows. The MvTitleBean name fills a title text view, and that view's
 * typeface follows its focus state.
 */
package mv;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;

public class MvCategoryTitleItem extends BaseItemBinder<MvTitleBean> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // The focus listener is attached once per holder and looks up the title view again on each
        // focus change. Each change updates the typeface through setTypefaceByFocus. Losing focus
        // also clears the selected state, so a title never keeps selection after focus leaves it.
        holder.getView(R.id.layout_item_mv_category_title_bg_title).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ((MTypefaceTextView) holder.getView(R.id.layout_item_mv_category_title_bg_title)).setTypefaceByFocus(hasFocus);
                if (!hasFocus) {
                    ((MTypefaceTextView) holder.getView(R.id.layout_item_mv_category_title_bg_title)).setSelected(false);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MvTitleBean data) {
        // Only the name is read from the bean; rebinding a recycled holder replaces the previous
        // name.
        holder.setText(R.id.layout_item_mv_category_title_bg_title, data.getName());

    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_mv_category_title;
    }
}
