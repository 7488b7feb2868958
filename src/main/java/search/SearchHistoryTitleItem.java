/*
 * Binds a plain string as the title of a search history header row; no listeners are attached.
 */
package search;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;

public class SearchHistoryTitleItem extends BaseItemBinder<String> {



    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull String title) {
        super.onBindViewHolder(commonViewHolder, title);
        // The base binding runs first, then the string is written into
        // item_search_recommend_title_tv.
        commonViewHolder.setText(R.id.item_search_recommend_title_tv, title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_recommend_history_title;
    }

}
