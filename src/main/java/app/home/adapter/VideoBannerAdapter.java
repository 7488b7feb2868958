/*
 * Binds VideoBanner items to a video selector view and handles vertical D-pad movement between
 * rows, using the same walk as SongRankAdapter. initViewHolder gets an activity-scoped
 * VideoSelectorViewModel and wires the selector's top and bottom edge keys. It also starts the
 * selector's data loading with lifecycleOwner. onBindViewHolder then pushes the item's banner list
 * into that shared model. A bind that comes before any holder has found an activity leaves the
 * source list untouched.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import adapter2.CommonAdapter;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.BannerView2;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.dalsaria.dbmusic.model.live.HomeCommonVideoSelectorView;
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel;
import app.error.ViewOutlineKt;
import keyevent.DirectionalEdgeKeyListener;

public class VideoBannerAdapter extends CommonAdapter<VideoBanner> {
    public DirectionalEdgeKeyListener edgeListener;
    public RecyclerView recyclerView;
    public LifecycleOwner lifecycleOwner;

    /**
     * Scoped to the hosting FragmentActivity, so holders in the same activity get the same
     * instance and each bind's source list replaces the previous one.
     */
    public VideoSelectorViewModel viewModel;

    public VideoBannerAdapter(LifecycleOwner lifecycleOwner,RecyclerView recyclerView, DirectionalEdgeKeyListener edgeListener) {
        this.edgeListener = edgeListener;
        this.recyclerView = recyclerView;
        this.lifecycleOwner = lifecycleOwner;
    }

    // Moves focus down the list until an item takes it.
    public final boolean focusNextItem(int position) {
        // Example: a bottom edge in row 1 tries row 2, recurses past rows with nothing focusable,
        // and returns false where no holder is laid out.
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
        // Example: a top edge in row 0 returns edgeListener's result; with no listener the walk
        // continues upward.
        if (position <= 0 && edgeListener != null) {
            return edgeListener.onEdgeKeyEventByUp();
        }
        RecyclerView.ViewHolder mViewHolder = recyclerView.findViewHolderForAdapterPosition(position - 1);
        if (mViewHolder != null && mViewHolder.itemView != null) {
            if (mViewHolder.itemView instanceof ViewGroup&&focusFirstFocusable((ViewGroup) mViewHolder.itemView)) {
                return true;
            }else {
                return focusPreviousItem(position - 1);
            }
        } else {
            return false;
        }
    }





    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        HomeCommonVideoSelectorView view = (HomeCommonVideoSelectorView) viewHolder.getView(R.id.layout_video_banner_video_selector);
        // If the layout lacks the selector, no listeners are set and no model is fetched for this
        // holder.
        if (view != null){
            FragmentActivity activity = ViewOutlineKt.findFragmentActivity(view);
            if (activity != null)
                viewModel=ViewModelProviders.of(activity).get(VideoSelectorViewModel.class);
            view.setMTopEdgeKeyListener(()->onTopEdgeKey(viewHolder));
            view.setMBottomEdgeKeyListener(()->onBottomEdgeKey(viewHolder));
            // Loading starts once per holder, not on each bind, tied to the host's lifecycleOwner.
            view.loadData(lifecycleOwner);
        }
    }


    public final boolean focusBanner(BannerView2 bannerView) {

        for (int j = 0; j < bannerView.getChildCount(); j++) {
            View child = bannerView.getChildAt(j);
            if (child instanceof com.dalsaria.dbmusic.common.widget.banner.Banner) {
                // Returns true once a Banner child is found, whatever requestFocus returns.
                child.requestFocus();
                return true;
            }
        }

        return false;
    }



    /**
     * Only direct children are checked; a BannerView2 with no Banner child falls through to its
     * own isFocusable check.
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
        return R.layout.layout_item_video_banner_common;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull VideoBanner videoBannerVideoBanner) {
        if (viewModel != null) {
            // Each bind replaces the shared source list with this item's banners; skipped while no
            // model has been found.
            viewModel.setSourceList(videoBannerVideoBanner.getBanner());
        }
    }

    /**
     * Returns a boxed Boolean to match the edge listener lambda, using the holder's position at
     * key time.
     */
    private Boolean onTopEdgeKey(CommonViewHolder viewHolder){
        return focusPreviousItem(getPosition(viewHolder));
    }

    private Boolean onBottomEdgeKey(CommonViewHolder viewHolder){
        return focusNextItem(getPosition(viewHolder));
    }


}
