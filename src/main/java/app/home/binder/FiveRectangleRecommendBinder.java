/*
 * Shows a picked recommendation as a title tile that also shows play state. Clicks go through
 * onItemClick, which reads the item again by position. Inside a HomeAdapter it adds the image url
 * and a page source (derived from the adapter's from type) to the jump, opens it, and reports a
 * sort click. In any other adapter it only opens the jump. Binding sets the title, asks
 * MusicViewHelper to update the play state from focus, position, play id and the isplay flag, and
 * then loads the image and tag.
 */
package app.home.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTitleAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;

import adapter2.CommonAdapter;
import app.flow.MusicViewHelper;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;
import util.collection.CollectionUtils;

/**
 * @ClassName FiveRectangleRecommendBinder
 * @Description 精选五矩形推荐
 */
public class FiveRectangleRecommendBinder extends CommonAdapter<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_five_rectangle_recommend;
    }

    /**
     * Moving size and double-layer title are set once per holder here, not on each bind.
     */
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });

        ((MRectangleTitleView) holder.itemView).setMovingSize(264, 264);
        ((MRectangleTitleView) holder.itemView).setDoubleLayerTitle();
    }

    /**
     * A null lookup result ends the click without opening anything or reporting.
     */
    private void onItemClick(CommonViewHolder holder, View view) {
        ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend itemFiveRectangleRecommend = (ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend) CollectionUtils.getOrDefault(
                getAdapter().getItems(), getPosition(holder), null);
        if (itemFiveRectangleRecommend == null) {
            return;
        }
        // Only a HomeAdapter supplies the from type that becomes the page source, so adding
        // parameters and reporting both depend on this check.
        if (getAdapter() instanceof HomeAdapter) {
            final HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
            // Parameters are added only when a jump config exists, but the jump below is started
            // either way.
            if (itemFiveRectangleRecommend.getJumpConfig() != null) {
                itemFiveRectangleRecommend.getJumpConfig().addParameter("url", itemFiveRectangleRecommend.getImg());
                itemFiveRectangleRecommend.getJumpConfig().addParameter("from", PageSourceHelper.getPageSource(homeAdapter.getFromType()));
            }
            JumpLauncher.startActivity(view.getContext(), itemFiveRectangleRecommend.getJumpConfig());
            // The column is the holder's current position, and the row comes from the item. For
            // example, the third tile of the row at position 1 reports row 1 and column 2.
            int columnPosition = getPosition(holder);
            // The same item is passed as both of the first two arguments.
            HomeRecordReporter.reportSortClick(
                    itemFiveRectangleRecommend,
                    itemFiveRectangleRecommend,
                    itemFiveRectangleRecommend.getRowPosition(),
                    columnPosition
            );
        } else {
            // Outside a HomeAdapter there are no added parameters and no report.
            JumpLauncher.startActivity(view.getContext(), itemFiveRectangleRecommend.getJumpConfig());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend data) {
        // The layout's root view must be a PlayingRectangleTitleAnimItemView that is also an
        // MRectangleTitleView, because both casts are made on the same view.
        PlayingRectangleTitleAnimItemView itemView = (PlayingRectangleTitleAnimItemView) holder.itemView;
        itemView.setTitle(data.getTitle());
        // The isplay flag counts as on only when its text form is "1".
        MusicViewHelper.updatePlayStatus(
                getAdapter(),
                itemView.hasFocus(),
                getPosition(holder),
                data.getPlayId(),
                TextUtils.equals(String.valueOf(data.getIsplay()), "1"),
                itemView
        );
        ((MRectangleTitleView) holder.itemView).loadImageUrl(data.getImg());
        ((MRectangleTitleView) holder.itemView).setTagTitle(data.getTag());
    }
}
