/*
 * Binds listen-now cards shown as MRectangleView items: each bind loads the item's image, and a
 * click launches the item's JumpConfig through JumpLauncher. initViewHolder sets the click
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
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import util.collection.CollectionUtils;

public class HomeListenNowAdapter extends CommonAdapter<HomeCommonListenNowRow.HomeCommonListenNowItem> {

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is looked up by the holder's position at click time, so a
                        // recycled holder acts on its current item. If getOrDefault returns null,
                        // the click does nothing.
                        HomeCommonListenNowRow.HomeCommonListenNowItem item =
                                (HomeCommonListenNowRow.HomeCommonListenNowItem) CollectionUtils.getOrDefault(getAdapterOf(HomeListenNowAdapter.this).getItems(), getPositionOf(HomeListenNowAdapter.this, holder), null);
                        if (item != null) {
                            JumpLauncher.startActivity(view.getContext(), item.getJumpConfig());
                        }
                    }
                }
        );
        // Width 320 and height 180 pass through dimenToPx. They don't depend on the item, so they
        // are set once per holder rather than on each bind.
        int width = ResourceUtils2.dimenToPx(320);
        int height = ResourceUtils2.dimenToPx(180);
        ((MRectangleView) holder.itemView).setMovingSize(width, height);
    }

    public static MultiTypeAdapter getAdapterOf(HomeListenNowAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPositionOf(HomeListenNowAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        return adapter.getPosition(viewHolder);
    }

    @Override
    public int getLayoutRes() {
        // The root of this layout must be an MRectangleView, since initViewHolder and
        // onBindViewHolder both cast the item view to it.
        return R.layout.layout_item_home_listen_now;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull HomeCommonListenNowRow.HomeCommonListenNowItem item) {
        ((MRectangleView) holder.itemView).loadImageUrl(item.getImg());
    }
}
