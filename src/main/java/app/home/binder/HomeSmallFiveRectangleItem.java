/*
 * Binds small five-rectangle image tiles. It extends BaseItemBinder rather than CommonAdapter, but
 * uses the same getPosition and getAdapter lookups as the other binders. Each holder gets one
 * click listener and a moving size of 337 by 200. A click resolves the item by current position
 * and returns early when the item or its jump config is missing. With a HomeAdapter it launches
 * with a "from" source and reports a sort click; otherwise it launches the config unchanged. Each
 * bind resets the view and loads the image.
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;

import app.adapter.BaseItemBinder;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeSmallFiveRectangleItem extends BaseItemBinder<HomeSmallFiveRectangle.HomeItemSmallFiveRectangle> {
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MRectangleTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a recycled holder opens the item bound to
                // it now.
                int position = getPosition(holder);
                HomeSmallFiveRectangle.HomeItemSmallFiveRectangle homeItemOneRectangle = (HomeSmallFiveRectangle.HomeItemSmallFiveRectangle) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                // This return covers both branches below, so neither branch ever sees a null jump
                // config.
                if (homeItemOneRectangle == null || homeItemOneRectangle.getJumpConfig() == null) {
                    return;
                }
                if (getAdapter() instanceof HomeAdapter) {
                    // The page source is built from the hosting HomeAdapter's from type.
                    String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                    JumpLauncher.startActivity(view.getContext(), homeItemOneRectangle.getJumpConfig().addParameter("from", pageSource));
                    // The report follows the launch and passes the row position from the data and
                    // the adapter position as the column.
                    HomeRecordReporter.reportSortClick(homeItemOneRectangle,homeItemOneRectangle,homeItemOneRectangle.getRowPosition(), position);
                } else {
                    JumpLauncher.startActivity(view.getContext(), homeItemOneRectangle.getJumpConfig());
                }
            }
        });
        ((MRectangleTagView) holder.itemView).setMovingSize(337, 200);
    }

    /**
     * The view is reset before the image loads, and the layout root must cast to both tag view
     * types.
     */
    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeSmallFiveRectangle.HomeItemSmallFiveRectangle data) {
        ((PlayingRectangleTagAnimItemView) holder.itemView).clearAndDefault();
        ((MRectangleTagView) holder.itemView).loadImageUrl(data.getImg());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_small_five_rectangle;
    }
}
