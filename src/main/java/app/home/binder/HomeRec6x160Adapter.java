/*
 * Binds recommendation cards shown as MRectangleView items: each bind loads the item's image, and
 * a click launches the item's JumpConfig through JumpLauncher. initViewHolder installs the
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_160;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeRec6x160Adapter extends CommonAdapter<HomeCommonRecRow_6_160.HomeCommonRecItem_6_160> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The lookup reads the holder's position when clicked, so the listener
                        // follows the item currently bound to it. A null from getOrDefault makes
                        // the click do nothing.
                        HomeCommonRecRow_6_160.HomeCommonRecItem_6_160 item =
                                (HomeCommonRecRow_6_160.HomeCommonRecItem_6_160) CollectionUtils.getOrDefault(getAdapterOf(HomeRec6x160Adapter.this).getItems(), getPositionOf(HomeRec6x160Adapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 260 and height 160 are converted by dimenToPx. They don't depend on the item, so
        // they are set here once instead of on each bind.
        int width = ResourceUtils2.dimenToPx(260);
        int height = ResourceUtils2.dimenToPx(160);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeRec6x160Adapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeRec6x160Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, because initViewHolder and
        // onBindViewHolder cast the item view to it.
        return R.layout.layout_item_home_rec_6_160;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonRecRow_6_160.HomeCommonRecItem_6_160 item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
