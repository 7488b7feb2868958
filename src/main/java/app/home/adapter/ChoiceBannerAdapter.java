package app.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.BannerView2;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;

import app.adapter.BaseItemBinder;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;
import keyevent.DirectionalEdgeKeyListener;

/**
 * Banner row of the choice page: one BannerView2, the first child of the row, showing the row's
 * banner list. A click opens the clicked banner's jump target and records a click report; edge
 * keys go to keyListener.
 */
public class ChoiceBannerAdapter extends BaseItemBinder<ChoiceBanner> {

    public LifecycleOwner lifecycleOwner;
    public RecyclerView recyclerView;
    public DirectionalEdgeKeyListener keyListener;

    public ChoiceBannerAdapter(LifecycleOwner lifecycleOwner, RecyclerView recyclerView, DirectionalEdgeKeyListener keyListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.recyclerView = recyclerView;
        this.keyListener = keyListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_choice_banner;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        BannerView2 bannerView = holder.getView(R.id.layout_item_choice_banner_view);
        bannerView.register(lifecycleOwner);
        bannerView.setOnEdgeKeyRecyclerViewListener(keyListener);
        bannerView.setOnClickListener((position, bannerItem) -> onBannerClick(bannerView, position, bannerItem));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ChoiceBanner data) {
        BannerView2 bannerView = holder.getView(R.id.layout_item_choice_banner_view);
        bannerView.loadData(data);
    }

    /**
     * Banners without a jump target only record the click.
     */
    public static void onBannerClick(View view, int position, ChoiceBanner.ChoiceItemBanner bannerItem) {
        HomeRecordReporter.reportSortClick(bannerItem, bannerItem, bannerItem.getRowPosition(), position);
        if (bannerItem.getJumpConfig() != null) {
            JumpLauncher.startActivity(view.getContext(), bannerItem.getJumpConfig());
        }
    }
}
