/*
 * Binds one home-page row holding a horizontal list of child items, with a HomeAdapterV3 as the
 * inner adapter. initViewHolder runs once per row view: it creates the inner adapter, tags it from
 * the hosting outer adapter, sets up the DBHorizontalRecyclerView, routes key presses through
 * handleKeyEvent and listens for child selection to send a background change. onBindViewHolder
 * then loads each row's children into that adapter, relying on the setup already being done. The
 * edge listener is consulted only for up and down presses; left and right edges are handled inside
 * the row.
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
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.common.adapter.HomeAdapterV3;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerViewV3;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.util.Iterator;
import java.util.List;
import keyevent.DirectionalEdgeKeyListener;
import util.collection.CollectionUtils;

/**
 * 首页数据绑定
 */
public abstract class HomeCommonRowHolder extends BaseItemBinder<HomeBaseItem> {
    /**
     * Gap between children, converted with ResourceUtils2.dimenToPx; 0, which constructors without
     * a spacing argument leave, selects 40 instead.
     */
    public int spacing;
    /**
     * Only up and down presses are passed to it; when it is null those keys are never consumed
     * here.
     */
    public DirectionalEdgeKeyListener edgeKeyListener;
    /**
     * Passed to HomeAdapterV3 as it is, so it is null when a constructor without it was used.
     */
    public LifecycleOwner lifecycleOwner;

    public HomeCommonRowHolder(DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
    }

    public HomeCommonRowHolder(LifecycleOwner lifecycleOwner, DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
        this.lifecycleOwner = lifecycleOwner;
    }

    public HomeCommonRowHolder(int spacing, DirectionalEdgeKeyListener edgeKeyListener) {
        this.edgeKeyListener = edgeKeyListener;
        this.spacing = spacing;
    }

    public HomeCommonRowHolder(int spacing, DirectionalEdgeKeyListener edgeKeyListener, LifecycleOwner lifecycleOwner) {
        this.edgeKeyListener = edgeKeyListener;
        this.spacing = spacing;
        this.lifecycleOwner = lifecycleOwner;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViewHolder(final CommonViewHolder holder) {
        // Group data follows the host adapter's type: choice pages and V3 common pages give a tag
        // and page id with column 0, a leaderboard gives its selected tag, tab id and show mode,
        // and any other host gets an empty tag and group index 6 with no column set.
        HomeAdapterV3 homeAdapter = new HomeAdapterV3(lifecycleOwner);
        if (getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            homeAdapter.setGroupTag(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getPageKey());
            homeAdapter.setGroupIndex(((HomeRecyclerView.ChoiceMultiTypeAdapter) getAdapter()).getPageId());
            homeAdapter.setColumnIndex(0);
        }else if (getAdapter() instanceof HomeRecyclerViewV3.CommonMultiTypeAdapter) {
            homeAdapter.setGroupTag(((HomeRecyclerViewV3.CommonMultiTypeAdapter) getAdapter()).getTag());
            homeAdapter.setGroupIndex(((HomeRecyclerViewV3.CommonMultiTypeAdapter) getAdapter()).getPageId());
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
        recyclerView.setHorizontalSpacing(ResourceUtils2.dimenToPx(spacing == 0 ? 40 : spacing));
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setFocusScrollStrategy(2);
        // Attached once per holder; later binds only replace its items, and both the key handler
        // and the selection listener read this same adapter when they fire, so they see the latest
        // items.
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnKeyInterceptListener(event -> handleKeyEvent(recyclerView, holder, homeAdapter, event));
        // On each selection change the item at the new position is fetched with null as the
        // fallback; only a HomeCommonListenNowItem sends its imgback and cartoon through
        // RxBusHelper.sendFragmentBgChange, and anything else, null included, sends nothing.
        recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Object object = CollectionUtils.getOrDefault(homeAdapter.getItems(), position, null);
                if (object instanceof HomeCommonListenNowRow.HomeCommonListenNowItem) {
                    HomeCommonListenNowRow.HomeCommonListenNowItem item = (HomeCommonListenNowRow.HomeCommonListenNowItem) object;
                    RxBusHelper.sendFragmentBgChange(item.getImgback(), item.getCartoon());
                }
            }
        });
    }

    /**
     * Returns true to consume the key and false to leave it to the grid's own handling; only
     * key-down events are examined, so key-up events always pass through.
     */
    private boolean handleKeyEvent(DBHorizontalRecyclerView recyclerView, CommonViewHolder holder, HomeAdapterV3 homeAdapterv3, KeyEvent event) {
        int selectPosition = recyclerView.getSelectedPosition();
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                // Position -1 (nothing selected) also counts as the left edge, so the row shakes
                // its focused child and keeps the key instead of letting it leave the row.
                if (selectPosition <= 0) {
                    ViewAnimator.startHorizontalShake(((DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv)).getFocusedChild());
                    return true;
                }
            } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                // With 6 items and position 5 selected, 5 >= 5 holds, so the row shakes and
                // consumes the key; with no items the bound is -1 and this matches as well.
                if (selectPosition >= homeAdapterv3.getItemCount() - 1) {
                    ViewAnimator.startHorizontalShake(((DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv)).getFocusedChild());
                    return true;
                }
            } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                // Consumed only when a listener exists and returns true; otherwise the grid
                // handles the key.
                return edgeKeyListener != null && edgeKeyListener.onEdgeKeyEventByDown();
            } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                return edgeKeyListener != null && edgeKeyListener.onEdgeKeyEventByUp();
            }
        }
        return false;

    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final HomeBaseItem item) {
        final RecyclerView recyclerView = (DBHorizontalRecyclerView) holder.getView(R.id.layout_item_choice_recycler_rv);
        MultiTypeAdapter homeAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
        // A null adapter means initViewHolder has not prepared this holder, so binding stops here.
        if (homeAdapter == null) {
            return;
        }
        // Empty or missing children hide the list and make the row itself focusable so focus can
        // still reach it; with children, focus belongs to the list items.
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
        // Every HomeBaseChildItem is stamped with this row's adapter position before the items are
        // handed over; a null list skips the update and the adapter keeps its earlier items behind
        // the hidden list.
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
}
