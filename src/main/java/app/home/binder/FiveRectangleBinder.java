/*
 * Shows a home five-rectangle item as an image-only MRectangleView tile. A click finds the item at
 * the holder's current position and opens its jump config without adding any parameters.
 */
package app.home.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

/**
 * @ClassName FiveRectangleBinder
 * @Description 五矩形推荐
 */
public class FiveRectangleBinder extends CommonAdapter<HomeFiveRectangle.HomeItemFiveRectangle> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_five_rectangle;
    }

    /**
     * Runs once per holder, so the click listener has to look up its item when the click happens
     * rather than keep one from binding.
     */
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                HomeFiveRectangle.HomeItemFiveRectangle itemFiveRectangle = (HomeFiveRectangle.HomeItemFiveRectangle) CollectionUtils.getOrDefault(
                        getListAdapter(FiveRectangleBinder.this).getItems(), getItemPosition(FiveRectangleBinder.this, holder), null);
                // If no item is found at the position, the click does nothing.
                if (itemFiveRectangle != null) {
                    JumpLauncher.startActivity(view.getContext(), itemFiveRectangle.getJumpConfig());
                }
            }
        });
        // 264 goes through dimenToPx and is used for both sides, so the moving size is a square of
        // the converted pixel value.
        int px = ResourceUtils2.dimenToPx(264);
        ((MRectangleView) holder.itemView).setMovingSize(px, px);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeFiveRectangle.HomeItemFiveRectangle data) {
        ((MRectangleView) holder.itemView).loadImageUrl(data.getImg());
    }

    /**
     * Forwards to the inherited getPosition.
     */
    private static int getItemPosition(FiveRectangleBinder binder, RecyclerView.ViewHolder viewHolder) {
        return binder.getPosition(viewHolder);
    }

    /**
     * Forwards to the inherited getAdapter.
     */
    private static MultiTypeAdapter getListAdapter(FiveRectangleBinder binder) {
        return binder.getAdapter();
    }
}
