/*
 * Binds video banner rows in a RecyclerView and moves D-pad focus out of each row's video
 * selector. initViewHolder wires the selector's left, top and bottom edge callbacks: left goes to
 * the outside DirectionalEdgeKeyListener, while top and bottom walk the RecyclerView row by row
 * through searchUpFocus and searchDownFocus, which try focusInGroup on each attached row. The
 * activity-scoped VideoSelectorViewModel is fetched when a holder is created and is given the
 * banner list on each bind.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.banner.Banner;
import com.dalsaria.dbmusic.model.home.view.BannerView2;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.dalsaria.dbmusic.model.live.VideoSelectorView;
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel;

import adapter2.CommonAdapter;
import app.error.ViewOutlineKt;
import keyevent.DirectionalEdgeKeyListener;

public class VideoBannerAdapter2 extends CommonAdapter<VideoBanner> {

    /**
     * Passed to the selector's loadData so its loading follows this owner's lifecycle.
     */
    public LifecycleOwner lifecycleOwner;

    /**
     * Stays null until a holder's selector is found inside a FragmentActivity; every holder then
     * writes the same activity-scoped instance here.
     */
    public VideoSelectorViewModel viewModel;

    /**
     * Receives left-edge key events, and its boolean result goes back to the selector as whether
     * the key was handled.
     */
    public DirectionalEdgeKeyListener keyListener;
    /**
     * Searched by adapter position to find neighbouring rows when focus leaves a row vertically.
     */
    public RecyclerView recyclerView;

    public VideoBannerAdapter2(LifecycleOwner lifecycleOwner, RecyclerView recyclerView, DirectionalEdgeKeyListener directionalEdgeKeyListener) {
        this.keyListener = directionalEdgeKeyListener;
        this.recyclerView = recyclerView;
        this.lifecycleOwner = lifecycleOwner;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_video_banner;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VideoBanner data) {
        // Guards the case where initViewHolder found no activity and so fetched no ViewModel.
        if (viewModel != null)
            viewModel.setSourceList(data.getBanner());
    }

    // Moves focus to the nearest row below that has a focusable child.
    public final boolean searchDownFocus(int curPosition) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // walk stops at the first off-screen or out-of-range position and returns false. Example:
        // from row 2, if row 3 has nothing focusable, row 4 is tried next.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(curPosition + 1);
        if (null != viewHolder && null != viewHolder.itemView) {
            View itemView = viewHolder.itemView;
            if (itemView instanceof ViewGroup) {
                boolean isFocusSuccess = focusInGroup((ViewGroup) itemView);
                if (isFocusSuccess) {
                    return true;
                }
            }
            return searchDownFocus(curPosition + 1);
        }
        return false;
    }

    // Moves focus to the nearest row above that has a focusable child.
    public final boolean searchUpFocus(int curPosition) {
        // Mirrors searchDownFocus: from position 0 it asks for -1, which yields no holder, so the
        // walk ends there with false.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(curPosition - 1);
        if (null != viewHolder && null != viewHolder.itemView) {
            View itemView = viewHolder.itemView;
            if (itemView instanceof ViewGroup) {
                boolean isFocusSuccess = focusInGroup((ViewGroup) itemView);
                if (isFocusSuccess) {
                    return true;
                }
            }
            return searchUpFocus(curPosition - 1);
        }
        return false;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        // A layout without the selector view leaves the holder with no edge listeners and no
        // ViewModel.
        VideoSelectorView videoSelectorView = (VideoSelectorView) holder.getView(R.id.layout_video_banner_video_selector);
        if (null == videoSelectorView) {
            return;
        }

        FragmentActivity activity = ViewOutlineKt.findFragmentActivity(videoSelectorView);
        if(null != activity) {
            // Scoped to the activity, so all rows share this one instance.
            viewModel = ViewModelProviders.of(activity).get(VideoSelectorViewModel.class);
        }

        // The top and bottom lambdas capture this holder, so the row position is read when the key
        // arrives rather than when the view is created.
        videoSelectorView.setMLeftEdgeKeyListener(this::onLeftEdgeKey);
        videoSelectorView.setMBottomEdgeKeyListener(() -> onBottomEdgeKey(holder));
        videoSelectorView.setMTopEdgeKeyListener(() -> onTopEdgeKey(holder));

        videoSelectorView.loadData(lifecycleOwner);

    }

    /**
     * Focuses the first direct child that is a Banner and returns true; it returns false when no
     * direct child is a Banner.
     */
    public final boolean focusBannerInView(BannerView2 bannerView) {
        for (int i = 0; i < bannerView.getChildCount(); i++) {
            View child = bannerView.getChildAt(i);
            if (child instanceof Banner) {
                child.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Scans direct children in order. A BannerView2 gets its inner Banner focused first; if it has
     * none, that same child still wins when it is itself focusable. Children inside other nested
     * groups are not searched.
     */
    public final boolean focusInGroup(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                if (child instanceof BannerView2) {
                    BannerView2 bannerView = (BannerView2) child;
                    boolean success = focusBannerInView(bannerView);
                    if (success) {
                        return true;
                    }
                }
                if (child.isFocusable()) {
                    child.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    private Boolean onTopEdgeKey(CommonViewHolder holder) {
        int position = getPosition(holder);
        return searchUpFocus(position);
    }

    private Boolean onLeftEdgeKey() {
        return keyListener.onEdgeKeyEventByLeft();
    }

    private Boolean onBottomEdgeKey(CommonViewHolder holder) {
        int position = getPosition(holder);
        return searchDownFocus(position);
    }

}
