package app.playlist2;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import app.adapter.BaseItemBinder;

/**
 * One playlist category tab: a title showing the category name. Subclasses add the click, focus
 * and selected handling of their strip.
 */
public class SquareTitleAdapter extends BaseItemBinder<PlaylistCategoryBean> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_square_title;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull PlaylistCategoryBean item) {
        holder.setText(R.id.layout_item_square_title_bg_title, item.getCategory_name());
    }
}
