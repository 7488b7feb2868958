/*
 * Binds round tag tiles in a home row. Each view holder gets one click listener and a moving size
 * of 264 by 264 when it is created, and each bind sets only the title, the show flag and the
 * image. A click reads the item at the holder's current position from the owning adapter, so it
 * acts on whatever item is bound at that moment. Inside a HomeAdapter the jump gets a "from" page
 * source and a sort click is reported. Any other adapter launches the item's jump config
 * unchanged.
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.utils.PageSourceHelper;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;

import adapter2.CommonAdapter;

import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;

import util.collection.CollectionUtils;

public class HomeFiveRoundItem extends CommonAdapter<HomeFiveRound.HomeItemFiveRound> {//HomeItemFiveRound
    @Override
    public void initViewHolder(CommonViewHolder holder) {
        ((MBOvalTagView) holder.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the listener is built,
                // because a recycled holder may since have been rebound to another item.
                int position = getPosition(holder);
                // getOrDefault returns null for a position the item list does not hold, and that
                // skips the whole click.
                HomeFiveRound.HomeItemFiveRound homeItemFiveRound = (HomeFiveRound.HomeItemFiveRound) CollectionUtils.getOrDefault(getAdapter().getItems(), position, null);
                if (homeItemFiveRound != null) {
                    if (getAdapter() instanceof HomeAdapter) {
                        HomeAdapter homeAdapter = (HomeAdapter) getAdapter();
                        // The page source comes from the adapter's from type, so the same tile
                        // reports a different source on each page that hosts it.
                        String pageSource = PageSourceHelper.buildSource(((HomeAdapter) getAdapter()).getFromType());
                        if (homeItemFiveRound.getJumpConfig() != null) {
                            JumpLauncher.startActivity(view.getContext(), homeItemFiveRound.getJumpConfig().addParameter("from", pageSource));
                        }
                        // This runs even when the jump config is null, so the click is reported
                        // although no screen opens.
                        HomeRecordReporter.reportSortClick(homeItemFiveRound,homeItemFiveRound,homeItemFiveRound.getRowPosition(), position);
                    } else {
                        if (homeItemFiveRound.getJumpConfig() != null) {
                            JumpLauncher.startActivity(view.getContext(), homeItemFiveRound.getJumpConfig());
                        }
                    }
                }
            }
        });
        ((MBOvalTagView) holder.itemView).setMovingSize(264, 264);
    }

    /**
     * Only display fields change here, because click handling stays on the listener that
     * initViewHolder set once.
     */
    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeFiveRound.HomeItemFiveRound data) {
        ((MBOvalTagView) holder.itemView).setTitle(data.getName());
        ((MBOvalTagView) holder.itemView).isShow(true);
        ((MBOvalTagView) holder.itemView).loadImageUrl(data.getImg());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_five_round;
    }
}
