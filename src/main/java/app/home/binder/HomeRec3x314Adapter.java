/*
 * Binds recommendation cards shown as MRectangleView items: each bind loads the item's image, and
 * a click launches the item's JumpConfig through JumpLauncher. initViewHolder sets the click
 * listener and moving size once per holder, and the static helpers forward to the inherited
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_314;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec3x314Adapter extends CommonAdapter<HomeCommonRecRow_3_314.HomeCommonRecItem_3_314> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is resolved only on click, so the listener acts on whatever
                        // item the holder is bound to at that time. A null from getOrDefault makes
                        // the click do nothing.
                        HomeCommonRecRow_3_314.HomeCommonRecItem_3_314 item =
                                (HomeCommonRecRow_3_314.HomeCommonRecItem_3_314) CollectionUtils.getOrDefault(getAdapterOf(HomeRec3x314Adapter.this).getItems(), getPositionOf(HomeRec3x314Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 560 and height 314 are converted by dimenToPx. They don't change with the item, so
        // they are set once here instead of on each bind.
        int width = ResourceUtils2.dimenToPx(560);
        int height = ResourceUtils2.dimenToPx(314);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec3x314Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec3x314Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, because initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_3_314;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_3_314.HomeCommonRecItem_3_314 item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
