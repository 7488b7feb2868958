/*
 * Binds SearchSingerBean search results into SearchResultSingerItemView rows, passing the bean and
 * the holder's layout position to the view's loadData. The view's SearchKeywordListener is set
 * once per holder. Keyword selection goes to onToggleCallback with its flag, and the deletion
 * event goes to onClickCallback with its string. If either callback is null, that event is
 * dropped.
 */
package search;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.BiConsumer;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean;
import com.dalsaria.dbmusic.model.search.view.SearchResultSingerItemView;

public class SearchSingerItem extends BaseItemBinder<SearchSingerBean> {


    public Consumer<String> onClickCallback;
    public BiConsumer<String, Boolean> onToggleCallback;

    public SearchSingerItem(Consumer<String> onClickCallback, BiConsumer<String, Boolean> onToggleCallback) {
        this.onClickCallback = onClickCallback;
        this.onToggleCallback = onToggleCallback;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        ((SearchResultSingerItemView) commonViewHolder.itemView).setOnSearchResultCommonItemListener(new SearchKeywordListener() {
            @Override
            public void onKeywordSelected(@NonNull String keyword, boolean isSelect) {
                if (onToggleCallback != null) {
                    onToggleCallback.accept(keyword, isSelect);
                }
            }

            @Override
            public void onKeywordDeleted(@NonNull String shortcutData) {
                if (onClickCallback != null) {
                    onClickCallback.call(shortcutData);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SearchSingerBean singerData) {
        // The base binding runs first. The root view is then cast without a check, so the layout's
        // root must be a SearchResultSingerItemView.
        super.onBindViewHolder(commonViewHolder, singerData);
        ((SearchResultSingerItemView) commonViewHolder.itemView).loadData(singerData, commonViewHolder.getLayoutPosition());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_result_singer;
    }

}
