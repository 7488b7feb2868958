/*
 * Binds SearchPlaylistBean search results into SearchResultPlayListItemView rows, passing the bean
 * and the holder's layout position to the view's loadData. The view's SearchKeywordListener is set
 * once per holder. A keyword selection is forwarded to onToggleCallback with its flag, and a
 * deletion event is forwarded to onClickCallback with its string. If either callback is null, that
 * event is dropped.
 */
package search;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import callback2.BiConsumer;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean;
import com.dalsaria.dbmusic.model.search.view.SearchResultPlayListItemView;

public class SearchPlaylistItem extends BaseItemBinder<SearchPlaylistBean> {


    public Consumer<String> onClickCallback;
    public BiConsumer<String, Boolean> onToggleCallback;

    public SearchPlaylistItem(Consumer<String> onClickCallback, BiConsumer<String, Boolean> onToggleCallback) {
        this.onClickCallback = onClickCallback;
        this.onToggleCallback = onToggleCallback;
    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        ((SearchResultPlayListItemView) commonViewHolder.itemView).setOnSearchResultCommonItemListener(new SearchKeywordListener() {
            @Override
            public void onKeywordSelected(String keyword, boolean isSelect) {
                if (onToggleCallback != null) {
                    onToggleCallback.accept(keyword, isSelect);
                }
            }

            @Override
            public void onKeywordDeleted(String shortcutData) {
                if (onClickCallback != null) {
                    onClickCallback.call(shortcutData);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SearchPlaylistBean songListDataBean) {
        // The base binding runs first. The root view is then cast without a check, so the layout's
        // root must be a SearchResultPlayListItemView.
        super.onBindViewHolder(commonViewHolder, songListDataBean);
        ((SearchResultPlayListItemView) commonViewHolder.itemView).loadData(songListDataBean, commonViewHolder.getLayoutPosition());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_result_play_list;
    }

}
