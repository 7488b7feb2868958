/*
 * Binds a plain section title using layout_item_title. The holder's root view is the title text
 * view; it is switched to its light style once when the holder is prepared, and each bind writes
 * the item's title into it.
 */
package app.home;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;

import app.adapter.BaseItemBinder;

public class HomeTitleCommonItem extends BaseItemBinder<HomeTitle> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_title;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        // 条目根布局本身就是标题文本
        MTypefaceTextView textView = (MTypefaceTextView) commonViewHolder.itemView;
        // The cast above throws ClassCastException if the layout's root is changed to a view that
        // is not an MTypefaceTextView.
        textView.setLight();

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeTitle item) {
        holder.setText(R.id.layout_item_choice_recycler_title, item.getTitle());
    }

}
