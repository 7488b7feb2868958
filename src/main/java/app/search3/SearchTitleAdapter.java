/*
 * Binds a plain string into the item_ktv_search_title layout as a title row, with no extra view
 * setup.
 */
package app.search3;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;

public class SearchTitleAdapter extends BaseItemBinder<String> {
    @Override
    public void initViewHolder(CommonViewHolder holder) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ktv_search_title;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String item) {
        // The base binding runs first, then the string becomes the text of item_search_title_tv.
        super.onBindViewHolder(holder, item);
        holder.setText(R.id.item_search_title_tv, item);
    }
}
