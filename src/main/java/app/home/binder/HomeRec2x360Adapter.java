/*
 * Binds recommendation cards shown as MRectangleView items: each bind loads the item's image, and
 * a click launches the item's JumpConfig through JumpLauncher. initViewHolder installs the click
 * listener and the moving size once per holder, and the static helpers forward to the inherited
 * getAdapter() and getPosition().
 */
package app.home.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_360;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec2x360Adapter extends CommonAdapter<HomeCommonRecRow_2_360.HomeCommonRecItem_2_360> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is resolved from the holder's position at click time, not
                        // captured here, so a recycled holder acts on its current item. A null
                        // from getOrDefault leaves the click unhandled.
                        HomeCommonRecRow_2_360.HomeCommonRecItem_2_360 item =
                                (HomeCommonRecRow_2_360.HomeCommonRecItem_2_360) CollectionUtils.getOrDefault(getAdapterOf(HomeRec2x360Adapter.this).getItems(), getPositionOf(HomeRec2x360Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());

                        }
                    }
                }
        );
        // Width 860 and height 360 are converted by dimenToPx. Being the same for every item, they
        // are set once per holder instead of on each bind.
        int width = ResourceUtils2.dimenToPx(860);
        int height = ResourceUtils2.dimenToPx(360);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec2x360Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec2x360Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, because initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_2_360;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_2_360.HomeCommonRecItem_2_360 item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
