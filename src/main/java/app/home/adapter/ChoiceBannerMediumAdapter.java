package app.home.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.BannerMediumView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBannerMedium;

import app.adapter.BaseItemBinder;
import keyevent.DirectionalEdgeKeyListener;

/**
 * Medium banner row of the choice page: one BannerMediumView, the first child of the row, showing
 * the row's banner list. Clicks open the clicked banner like the large banner row; edge keys go to
 * keyListener.
 */
public class ChoiceBannerMediumAdapter extends BaseItemBinder<ChoiceBannerMedium> {

    public LifecycleOwner lifecycleOwner;
    public RecyclerView recyclerView;
    public DirectionalEdgeKeyListener keyListener;

    public ChoiceBannerMediumAdapter(LifecycleOwner lifecycleOwner, RecyclerView recyclerView, DirectionalEdgeKeyListener keyListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.recyclerView = recyclerView;
        this.keyListener = keyListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_choice_banner_medium;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        BannerMediumView bannerView = holder.getView(R.id.layout_item_choice_banner_medium_view);
        bannerView.register(lifecycleOwner);
        bannerView.setOnEdgeKeyRecyclerViewListener(keyListener);
        bannerView.setOnClickListener((position, bannerItem) -> ChoiceBannerAdapter.onBannerClick(bannerView, position, bannerItem));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ChoiceBannerMedium data) {
        BannerMediumView bannerView = holder.getView(R.id.layout_item_choice_banner_medium_view);
        bannerView.loadData(data);
    }
}
