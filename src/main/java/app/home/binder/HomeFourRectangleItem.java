/*
 * Binds four-rectangle image tiles. Each holder gets one click listener and a moving size of 337
 * by 200 when it is created. A click finds the tile's item by its current adapter position and
 * returns early when there is no item or no jump config. With a HomeAdapter the jump carries a
 * "from" parameter built from the adapter's from type, and a sort click is reported after the
 * launch. Otherwise the config is launched as it is. Each bind resets the view before loading the
 * image.
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;

import adapter2.CommonAdapter;

import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeFourRectangleItem extends CommonAdapter<HomeFourRectangle.HomeItemFourRectangle> {


    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getPosition(holder);
                HomeFourRectangle.HomeItemFourRectangle homeItemFourRectangle = (HomeFourRectangle.HomeItemFourRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                // This single early return covers both branches below, so neither the launch nor
                // the report happens for an item that has no jump config.
                if (homeItemFourRectangle == null || homeItemFourRectangle.getJumpConfig() == null) {
                    return;
                }
                if (getAdapter() instanceof HomeAdapter) {
                    String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                    JumpLauncher.startActivity(view.getContext(), homeItemFourRectangle.getJumpConfig().addParameter("from", pageSource));
                    // The row position comes from the item data, and the adapter position is
                    // passed as the column within that row.
                    HomeRecordReporter.reportSortClick(homeItemFourRectangle,homeItemFourRectangle,homeItemFourRectangle.getRowPosition(), position);
                } else {
                    JumpLauncher.startActivity(view.getContext(), homeItemFourRectangle.getJumpConfig());
                }

            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(337, 200);
    }

    /**
     * clearAndDefault runs first so that a recycled view drops the state of its previous item. The
     * two casts need the layout root to be a PlayingRectangleTagAnimItemView that is also an
     * MRectangleTagView.
     */
    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeFourRectangle.HomeItemFourRectangle data) {

        ((PlayingRectangleTagAnimItemView) holder.itemView).clearAndDefault();
        //加载图片
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_four_rectangle;
    }
}
