/*
 * Shows one row that holds a horizontal list of four fixed entry tiles. initViewHolder builds the
 * row's key interception, the inner adapter and its entries. Binding only calls the base method.
 * Left on the first tile, and any Down key, are passed to edgeKeyListener. Clicking a tile turns
 * its position into a page index for the sleep service's navigate call.
 */
package app.home.binder;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.TalreTraSubEntryItem;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;
import androidx.leanback.widget.BaseGridView;

import app.adapter.BaseItemBinder;
import app.core2.AppConfigManager;
import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

public class TalreTraSubEntryBinder extends BaseItemBinder<TalreTraSubEntryItem> {

    /**
     * May be null. The key interceptor then lets Left and Down pass through to the grid.
     */
    public DirectionalEdgeKeyListener edgeKeyListener;

    public TalreTraSubEntryBinder(DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_item_music_lib_sub_entry;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        final DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.view_item_music_lib_sub_entry_rv);
        recyclerView.setFocusScrollStrategy(1);
        recyclerView.setHasFixedSize(true);
        // Sees key events before the grid handles them. Returning true consumes the event.
        recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        // Math.max turns any negative selection into 0. So a row with nothing
                        // selected is treated as being on the first tile, and Left then goes to
                        // the edge listener.
                        int position = Math.max(0, recyclerView.getSelectedPosition());
                        if (position == 0 && edgeKeyListener != null) {
                            edgeKeyListener.onEdgeKeyEventByLeft();
                            return true;
                        }
                        // Left on any other tile is left to the grid, which moves focus one tile
                        // left.
                        return false;
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        // Down is consumed only when the listener returns true. Otherwise the grid
                        // handles it.
                        if (edgeKeyListener != null) {
                            return edgeKeyListener.onEdgeKeyEventByDown();
                        }
                        return false;
                    }
                }
                // Key-up events and all other keys are never intercepted.
                return false;
            }
        });

        // The inner adapter and its entries are built once per holder. onBindViewHolder never changes
        // them.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // The inner binder is an anonymous class, so every holder registers its own instance.
        multiTypeAdapter.register(SubEntryItem.class, new BaseItemBinder<SubEntryItem>() {
            @Override
            public int getLayoutRes() {
                return R.layout.view_item_music_lib_sub_entry_item;
            }

            @Override
            public void initViewHolder(CommonViewHolder holder) {
                holder.itemView.setOnClickListener(v -> {
                    onEntryClick(holder, v);
                });
                // The tile's own key listener swallows Down; in this row the row's interceptor
                // decides Down (above), so an unconsumed Down moves on to the rows below.
                holder.itemView.setOnKeyListener(null);
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SubEntryItem data) {
                super.onBindViewHolder(holder, data);
                ((MSimpleInfoView) holder.getView(R.id.view_music_lib_sub_entry_item)).setParam(data.title, data.normalIconRes, data.focusIconRes);
            }
        });
        // The adapter is attached before its items are set. The four entries then come from
        // buildEntries.
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(buildEntries());
    }

    /**
     * The row item's fields are not read. The tiles depend only on the fixed entries.
     */
    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull TalreTraSubEntryItem data) {
        super.onBindViewHolder(holder, data);
    }

    // Maps the entry position to the index of the page to open
    private static void onEntryClick(CommonViewHolder holder, View v) {
        int index;
        // Position 0 gives 1, 1 gives 2, 2 gives 3 and 3 gives 4. Any other position falls to the
        // default and gives 1. Case 3 comes after default but still matches its own value.
        switch (holder.getLayoutPosition()) {
            case 1:
                index = 2;
                break;
            case 2:
                index = 3;
                break;

            case 0:
            default:
                index = 1;
                break;
            case 3:
                index = 4;
                break;
        }
        // The index goes to the navigate call with the tile's context.
        AppConfigManager.getInstance().getSleepService().navigate(v.getContext(), index);
    }

    /**
     * The list order decides the click mapping above. Reordering these entries changes which page
     * each title opens. Each call builds a new list.
     */
    public final List<SubEntryItem> buildEntries() {
        List<SubEntryItem> entries = new ArrayList<>();
        entries.add(new SubEntryItem("排行榜", R.drawable.icon_leaderboard_nor, R.drawable.icon_leaderboard_foc));
        entries.add(new SubEntryItem("歌单广场", R.drawable.icon_my_song_list_nor, R.drawable.icon_my_song_list_foc));
        entries.add(new SubEntryItem("歌手", R.drawable.icon_singer_nor, R.drawable.icon_singer_foc));
        entries.add(new SubEntryItem("电台", R.drawable.icon_transceiver_nor, R.drawable.icon_transceiver_foc));
        return entries;
    }

    /**
     * Holds a tile's title and its drawable resources for the normal and focused states. The inner
     * binder passes these to MSimpleInfoView.setParam.
     */
    public static class SubEntryItem {
        public String title;

        @DrawableRes
        public int normalIconRes;

        @DrawableRes
        public int focusIconRes;

        public SubEntryItem(String title, int normalIconRes, int focusIconRes) {
            this.title = title;
            this.normalIconRes = normalIconRes;
            this.focusIconRes = focusIconRes;
        }
    }
}
