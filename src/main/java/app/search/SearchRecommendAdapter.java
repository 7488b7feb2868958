/*
 * Binds search recommendation cards into MRectangleTitleView items and opens each card's jump
 * target on click. On click, the item is looked up again from the host adapter by the holder's
 * current position. When that adapter is a SearchHotAdapter, its query is added as the "from" jump
 * parameter and the click is reported.
 */
package app.search;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import app.jump2.JumpLauncher;
import app.report3.SearchReport;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.search.adapter.SearchHotAdapter;

import util.collection.CollectionUtils;

public class SearchRecommendAdapter extends BaseItemBinder<RecommendationHttpResponse.DataBean.DataBean2> {

    @Override public int getLayoutRes() {
        return R.layout.view_search_recommend;
    }

    @Override public void initViewHolder(CommonViewHolder holder) {
        // Set once per holder. The position is read at click time, so a rebound view never acts on
        // a stale item.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        ((MRectangleTitleView) holder.itemView).setMovingSize(260, 260);
    }

    /**
     * Every bind sets the play icon and clears the tag title, so reused views do not keep values
     * from an earlier item.
     */
    @Override public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull RecommendationHttpResponse.DataBean.DataBean2 dataBeans) {
        ((MRectangleTitleView) holder.itemView).loadImageUrl(dataBeans.getImg());
        ((MRectangleTitleView) holder.itemView).setTitle(dataBeans.getTitle());
        ((MRectangleTitleView) holder.itemView).setDoubleLayerTitle();
        ((MRectangleTitleView) holder.itemView).isShowPlay(true);
        ((MRectangleTitleView) holder.itemView).setTagTitle("");

    }

    private void onItemClick(CommonViewHolder holder, View v) {
        // getOrDefault returns null for a position outside the list, and a null item makes the
        // click do nothing.
        RecommendationHttpResponse.DataBean.DataBean2 dataBean2 = (RecommendationHttpResponse.DataBean.DataBean2) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(holder), null);
        if (dataBean2 != null) {
            JumpLauncher.startActivity(v.getContext(), getAdapter() instanceof SearchHotAdapter
                    ? dataBean2.getJumpConfig().addParameter("from", ((SearchHotAdapter) getAdapter()).getQuery())
                    : dataBean2.getJumpConfig());

            if (getAdapter() instanceof SearchHotAdapter) {
                // The report uses a 1-based position, so the first item is sent as 1.
                SearchReport.reportHotClick(dataBean2, 1, getPosition(holder) + 1);
            }
        }

    }
}
