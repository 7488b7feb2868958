/*
 * Binds song-rank rows and handles vertical D-pad movement between rows of the RecyclerView given
 * at construction. Each SongRankView reports top and bottom edge keys through lambdas set once per
 * holder. These lambdas read the holder's position when the key arrives and walk to the
 * neighbouring row, skipping rows that offer nothing focusable. Inside a row, focusFirstFocusable
 * tries a Banner in a BannerView2 child first, then the first focusable direct child. Moving up
 * from position 0 goes to edgeListener, and reaching a row with no laid-out holder returns false.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import adapter2.CommonAdapter;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.BannerView2;
import com.dalsaria.dbmusic.model.home.view.SongRankView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonSongRankRow;

import keyevent.DirectionalEdgeKeyListener;

public class SongRankAdapter extends CommonAdapter<HomeCommonSongRankRow> {
    /**
     * Handles the up edge from the first row; when null, position 0 gets no such hand-off and the
     * lookup continues at the row above.
     */
    public DirectionalEdgeKeyListener edgeListener;
    /**
     * Only holders currently laid out are found through it, so rows scrolled out of layout end a
     * focus walk.
     */
    public RecyclerView recyclerView;
    public LifecycleOwner lifecycleOwner;


    public SongRankAdapter(LifecycleOwner lifecycleOwner,RecyclerView recyclerView, DirectionalEdgeKeyListener edgeListener) {
        this.edgeListener = edgeListener;
        this.recyclerView = recyclerView;
        this.lifecycleOwner = lifecycleOwner;
    }

    // Moves focus down the list until an item takes it.
    public final boolean focusNextItem(int position) {
        // Example: a bottom edge in row 2 tries row 3; if row 3 has nothing focusable it recurses
        // to row 4, and it returns false at the first position with no holder.
        RecyclerView.ViewHolder mViewHolder = recyclerView.findViewHolderForAdapterPosition(position + 1);
        if (mViewHolder != null && mViewHolder.itemView != null) {
            if (mViewHolder.itemView instanceof ViewGroup&&focusFirstFocusable((ViewGroup) mViewHolder.itemView)) {
                return true;
            }else{
                return focusNextItem(position + 1);
            }
        } else {
            return false;
        }
    }

    // Moves focus up the list; at the first item the edge listener handles the key.
    public final boolean focusPreviousItem(int position) {
        // Example: a top edge in row 0 returns whatever edgeListener returns, so the host decides
        // whether the key is consumed.
        if (position <= 0 && edgeListener != null) {
            return edgeListener.onEdgeKeyEventByUp();
        }
        RecyclerView.ViewHolder mViewHolder = recyclerView.findViewHolderForAdapterPosition(position - 1);
        if (mViewHolder != null && mViewHolder.itemView != null) {
            if (mViewHolder.itemView instanceof ViewGroup&&focusFirstFocusable((ViewGroup) mViewHolder.itemView)) {
                return true;
            }else {
                // Rows with nothing focusable are skipped by recursing one step further up.
                return focusPreviousItem(position - 1);
            }
        } else {
            return false;
        }
    }



    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        SongRankView songRankView=(SongRankView) viewHolder.getView(R.id.layout_item_home_song_rank_view);
        // The lambdas call getPosition when the key arrives, so they stay correct after items
        // move.
        songRankView.setMTopEdgeKeyListener(()->onTopEdgeKey(viewHolder));
        songRankView.setMBottomEdgeKeyListener(()->onBottomEdgeKey(viewHolder));
    }

    public final boolean focusBanner(BannerView2 bannerView) {

        for (int j = 0; j < bannerView.getChildCount(); j++) {
            View child = bannerView.getChildAt(j);
            if (child instanceof com.dalsaria.dbmusic.common.widget.banner.Banner) {
                // Only the first Banner child is focused, and true is returned once one is found,
                // whatever requestFocus returns.
                child.requestFocus();
                return true;
            }
        }

        return false;
    }



    /**
     * Only direct children are checked, in order; a BannerView2 without a Banner child still gets
     * the isFocusable check itself.
     */
    public final boolean focusFirstFocusable(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child!=null) {
                if (child instanceof BannerView2 && focusBanner((BannerView2) child)) {
                    return true;
                }
                if(child.isFocusable()){
                    child.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_home_song_rank;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HomeCommonSongRankRow homeCommonSongRankRow) {
        super.onBindViewHolder(viewHolder, homeCommonSongRankRow);
        SongRankView songRankView=((SongRankView) viewHolder.itemView);
        // Row data is replaced on every bind, so a recycled view shows only the current item.
        songRankView.setData(homeCommonSongRankRow.getData());


    }

    /**
     * Returns a boxed Boolean to match the edge listener lambda; the position is the holder's
     * current one.
     */
    private Boolean onTopEdgeKey(CommonViewHolder viewHolder){
        return focusPreviousItem(getPosition(viewHolder));
    }

    private Boolean onBottomEdgeKey(CommonViewHolder viewHolder){
        return focusNextItem(getPosition(viewHolder));
    }

}
