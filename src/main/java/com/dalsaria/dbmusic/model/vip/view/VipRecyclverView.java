/*
 * A vertical list of VIP goods. A MultiTypeAdapter renders VipGoodBean rows, and events go out
 * through SelectCallBack and DirectionalEdgeKeyListener. Clicks are debounced, focus the row and
 * report onItemClick. Each selection change restarts a 500 ms timer whose runnable reports the
 * then-selected bean through onItemSelected. Key presses are intercepted before the grid moves, so
 * a listener can take over at the list edges. Separately, changeViewItemState and loadData mark
 * one VipKtvItemView row as chosen.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.XBlurVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ClickUtils;

import keyevent.DirectionalEdgeKeyListener;

import java.util.List;

import util.collection.CollectionUtils;

import binder.ClickableItemBinder;

public class VipRecyclverView extends XBlurVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Written on each selection change, by changeViewItemState and by loadData. It is only read
     * inside changeViewItemState, right after being set.
     */
    private int position;
    /**
     * The row last marked chosen by changeViewItemState. A value of -1 means none, which
     * updateSelectUi ignores, and loadData does not reset it.
     */
    private int lastPosition = -1;
    private VipRecyclverView.SelectCallBack onSelectCallBack;

    public VipRecyclverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipRecyclverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipRecyclverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        setVerticalSpacing(ResourceUtils2.dimenToPx(6));
        setTopSpace(ResourceUtils2.dimenToPx(6));
        setBottomSpace(ResourceUtils2.dimenToPx(6));
    }

    private void initView() {

    }

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(VipGoodBean.class, new ClickableItemBinder() {
            @Override
            public void initViewHolder(CommonViewHolder holder) {
                super.initViewHolder(holder);
                holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
            }

            // A click within the fast-click window is dropped before anything happens. Otherwise
            // the row is focused even when no callback is set. The callback fires only if the
            // holder's position maps to an item, since getOrDefault is given null as its fallback.
            private void handleItemClick(CommonViewHolder holder, View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ViewHelper.requestFocus(v);
                if (onSelectCallBack != null) {
                    int position = getPosition(holder);
                    VipGoodBean goodBean = (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
                    if (goodBean != null) {
                        onSelectCallBack.onItemClick(position, goodBean);
                    }
                }
            }
        });
        setAdapter(multiTypeAdapter);
    }

    /**
     * getSelectedPosition reports -1 when nothing is selected, and that is clamped to 0 so the
     * first good is reported. With an empty list no bean is found and the callback is skipped.
     */
    private void onSelectItemListener(int position) {
        position = Math.max(position, 0);
        if (onSelectCallBack != null) {
            VipGoodBean goodBean = (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (goodBean != null) {
                onSelectCallBack.onItemSelected(position, goodBean);
            }
        }
    }

    private void setListener() {
        setOnKeyInterceptListener(this);
        // Each selection restarts the timer, so only a selection that stays put for 500 ms reaches
        // onItemSelected. Moving from row 0 to 1 to 2 within that time gives one report, for row
        // 2, read when the runnable fires.
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                VipRecyclverView.this.position = position;
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    /**
     * A field initializer runs before the constructor body, so this runnable already exists when
     * init calls setListener.
     */
    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            int position = getSelectedPosition();
            onSelectItemListener(position);
        }
    };

    /**
     * Only rows that currently have a view holder and whose item view is a VipKtvItemView are
     * marked. Off-screen rows and other item types are skipped without notice.
     */
    private void updateSelectUi(int position, boolean b) {
        if (position == -1) {
            return;
        }
        CommonViewHolder viewHolder = (CommonViewHolder) findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder.itemView instanceof VipKtvItemView) {
            ((VipKtvItemView) viewHolder.itemView).setSelect(b);
        }

    }

    /**
     * Marks the new row before unmarking the old one. For example, lastPosition 1 and selection 3
     * give setSelect(true) on row 3, then setSelect(false) on row 1, then lastPosition 3. If the
     * selection is unchanged, the same row is just marked again.
     */
    public void changeViewItemState() {
        position = getSelectedPosition();
        if (position == lastPosition) {
            updateSelectUi(position, true);
            return;
        }
        updateSelectUi(position, true);
        updateSelectUi(lastPosition, false);
        lastPosition = position;
    }

    /**
     * With no selection this falls back to the first good. It returns null only when no item
     * exists at that index.
     */
    public VipGoodBean getCurrentBean() {
        int position = getSelectedPosition();
        position = Math.max(position, 0);
        return (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    /**
     * Unlike getCurrentBean, this does not clamp, so -1 or an index past the end falls to the null
     * default.
     */
    public VipGoodBean getVipGoodBean(int position) {
        return (VipGoodBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    /**
     * 请求焦点
     */
    public boolean requestFocuss() {
        return ViewHelper.requestFocus(this);
    }

    /**
     * The list is replaced and fully redrawn. Row 0 is then marked from a posted runnable so the
     * refreshed holders have a chance to exist first; if row 0 has no holder by then, nothing is
     * marked. lastPosition is left as it was.
     */
    public void loadData(List<VipGoodBean> vipBeanList) {
        multiTypeAdapter.setItems(vipBeanList);
        multiTypeAdapter.notifyDataSetChanged();
        position = 0;
        post(new Runnable() {
            @Override
            public void run() {
                updateSelectUi(0, true);
            }
        });
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener listener) {
        onEdgeKeyRecyclerViewListener = listener;
    }


    /**
     * Drops a pending selection report so no callback fires after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mDelayRunnable);
    }

    /**
     * Only key-down events are examined. Down goes to the listener only on the last row, such as
     * row 4 of 5. Up goes to it only on row 0 or with no selection, while left and right always go
     * to it. The listener's result decides consumption, and with no listener false lets the grid
     * move. With an empty list, count minus one equals the -1 selection, so down also counts as an
     * edge.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    int lastPosition = getSelectedPosition();
                    if (multiTypeAdapter.getItemCount() - 1 == lastPosition) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    }
                }
            } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    int lastPosition = getSelectedPosition();
                    if (lastPosition <= 0) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    }
                }
            } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                }
            } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            }
        }
        return false;
    }

    public void setOnSelectCallBack(VipRecyclverView.SelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * onItemClick follows a debounced click on a row, and onItemSelected follows a selection that
     * has held for 500 ms. Both receive the adapter position and its bean.
     */
    public interface SelectCallBack {
        /**
         * 单击事件
         */
        void onItemClick(int position, VipGoodBean vipGoodBean);

        /**
         * 选中事件
         */
        void onItemSelected(int position, VipGoodBean vipGoodBean);
    }
}
