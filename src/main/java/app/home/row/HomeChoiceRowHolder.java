/*
 * Binds one home-page row whose content is a horizontal list of child items. initViewHolder runs
 * once per row view: it builds a HomeAdapter, tags it with group data taken from the outer adapter
 * hosting this binder, lays out the inner DBHorizontalRecyclerView and installs a key interceptor
 * for the row's edges. onBindViewHolder then loads each row's child items into that same adapter,
 * so it depends on initViewHolder having run on the holder first. Subclasses can override
 * consumeDownEdge and consumeUpEdge to take vertical key presses.
 */
package app.home.row;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.BaseItemBinder;
import app.flow.ViewAnimator;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;
import androidx.leanback.widget.BaseGridView;

import java.util.Iterator;
import java.util.List;
import keyevent.DirectionalEdgeKeyListener;

/**
 * <高级数据绑定>
 */
public abstract class HomeChoiceRowHolder extends BaseItemBinder<HomeBaseItem> {
    /**
     * Gap between children, converted with ResourceUtils2.dimenToPx; 0, which constructors without
     * a spacing argument leave, selects 30 instead.
     */
    public int spacing;
    public DirectionalEdgeKeyListener edgeKeyListener;
    /**
     * Passed to HomeAdapter as it is, so it is null when a constructor without it was used.
     */
    public LifecycleOwner lifecycleOwner;

    public HomeChoiceRowHolder(DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
    }

    public HomeChoiceRowHolder(LifecycleOwner lifecycleOwner, DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
        this.lifecycleOwner = lifecycleOwner;
    }

    public HomeChoiceRowHolder(int spacing, DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
        this.spacing = spacing;
    }

    public HomeChoiceRowHolder(int spacing, DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        this.edgeKeyListener = edgeKeyListener;
        this.spacing = spacing;
        this.lifecycleOwner = lifecycleOwner;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        // Group data follows the host adapter's type: a choice page gives its page key and id with
        // column 0, a leaderboard gives its selected tag, tab id and show mode, and any other host
        // gets an empty tag and group index 6 with the column left unset.
        HomeAdapter homeAdapter = new HomeAdapter(lifecycleOwner);
        if (getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            homeAdapter.setGroupTag(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getPageKey());
            homeAdapter.setGroupIndex(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getPageId());
            homeAdapter.setColumnIndex(0);
        }else if(getAdapter() instanceof LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter){
            homeAdapter.setGroupTag(((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) getAdapter()).getSelectedTag());
            homeAdapter.setGroupIndex(((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) getAdapter()).getTabId());
            homeAdapter.setColumnIndex(((LeaderBoardRecyclerView.LeaderBoardMultiTypeAdapter) getAdapter()).getShowMode());
        }else {
            homeAdapter.setGroupTag("");
            homeAdapter.setGroupIndex(6);
        }
        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv);
        recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(spacing == 0 ? 30 : spacing));
        recyclerView.setRightSpace(ResourceUtils2.dimenToPx(100));
        // Turning off change animations keeps notifyDataSetChanged in onBindViewHolder from
        // cross-fading items that are already bound.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        recyclerView.setFocusScrollStrategy(1);
        // Attached once per holder; later binds only replace its items, and the key interceptor
        // reads its item count when a key arrives, so the count matches the latest bind.
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                int selectPosition = recyclerView.getSelectedPosition();
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(event.getKeyCode()) && edgeKeyListener != null) {
                        // A selected position of -1 (nothing selected) is clamped to 0, so it
                        // counts as the left edge and the listener's result decides whether the
                        // key is consumed.
                        int position = Math.max(selectPosition, 0);
                        if (position == 0) {
                            return edgeKeyListener.onEdgeKeyEventByLeft();
                        }
                    } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                        // With 5 items and position 4 selected, 4 >= 4 holds, so the focused child
                        // shakes and the key is consumed; with no items the bound is -1, so this
                        // also matches.
                        if (selectPosition >= homeAdapter.getItemCount() - 1) {
                            ViewAnimator.startHorizontalShake(((DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv)).getFocusedChild());
                            return true;
                        }
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        // Both hooks return false by default, which leaves the key to the grid's
                        // normal handling.
                        if (consumeDownEdge()) {
                            return true;
                        }
                    } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        if (consumeUpEdge()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeBaseItem item) {
        final RecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv);
        MultiTypeAdapter homeAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
        // A null adapter means initViewHolder has not prepared this holder, so there is nothing to
        // fill.
        if (homeAdapter == null) {
            return;
        }
        // With no children the list is hidden and the row itself becomes focusable so focus can
        // still land on it; with children the row gives up focus to the list items.
        if (item.getChildData() == null || item.getChildData().isEmpty()) {
            ViewHelper.hideView(recyclerView);
            if (!holder.itemView.hasFocusable()) {
                holder.itemView.setFocusable(true);
            }
        } else {
            if (holder.itemView.hasFocusable()) {
                holder.itemView.setFocusable(false);
            }
            ViewHelper.showView(recyclerView);

        }
        // Each HomeBaseChildItem is stamped with this row's adapter position before the items are
        // handed over; a null list skips this and the adapter keeps its earlier items behind the
        // hidden list.
        if (item.getChildData() != null) {
            List childData = item.getChildData();
            Iterator iterator = childData.iterator();
            while (iterator.hasNext()) {
                Object temp = iterator.next();
                if (temp instanceof HomeBaseChildItem) {
                    ((HomeBaseChildItem) temp).setRowPosition(getPosition(holder));
                }
            }
            homeAdapter.setItems(childData);
            homeAdapter.notifyDataSetChanged();
        }
    }

    public static final String REFRESH_TITLE_KEY = "refresh_title";

    /**
     * Subclass hook for a down press on this row; returning true consumes the key.
     */
    public boolean consumeDownEdge() {
        return false;
    }

    public boolean consumeUpEdge() {
        return false;
    }

}
