/*
 * A vertical list of VIP tabs. Each VipTabBean is drawn by a VipTabItemView from
 * layout_item_vip_tab, which also gets this list as its RecyclerFocusListener. Each selection
 * change restarts a 500 ms timer whose runnable reports the then-selected tab through onTabSelect.
 * loadData preselects the first tab flagged with select 1 and requests focus.
 * isVipTabRecyclerFocus reports whether the selection moved since its previous call, and it shares
 * lastPosition with loadData.
 */
package com.dalsaria.dbmusic.model.vip.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.vip.VipTabBean;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.util.List;

import util.collection.CollectionUtils;

import app.adapter.BaseItemBinder;
import com.dalsaria.dbmusic.R;

public class VipTabRecyclverView extends DBInterceptKeyVerticalRecyclerView implements VipTabItemView.RecyclerFocusListener {
    private MultiTypeAdapter multiTypeAdapter;
    private int position;
    private VipTabRecyclverView.TabSelectCallBack onTabSelectCallBack;
    /**
     * The selection as of the last isVipTabRecyclerFocus call, or the default tab chosen by
     * loadData. It is -1 after loading a list with no default.
     */
    private int lastPosition = 0;

    public VipTabRecyclverView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public VipTabRecyclverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VipTabRecyclverView(Context context, AttributeSet attrs, int defStyle) {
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
        setBottomSpace(ResourceUtils2.dimenToPx(8));
    }

    private void initView() {

    }

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(VipTabBean.class, new BaseItemBinder<VipTabBean>() {
            @Override
            public int getLayoutRes() {
                return R.layout.layout_item_vip_tab;
            }

            // The layout's root view must be a VipTabItemView, or these casts throw
            // ClassCastException.
            @Override
            public void onBindViewHolder(CommonViewHolder holder, VipTabBean model) {
                ((VipTabItemView) holder.itemView).loadData(model);
            }

            // The listener is attached once per holder at creation, so rebinding the holder to
            // another tab keeps it.
            @Override
            public void initViewHolder(CommonViewHolder holder) {
                VipTabItemView tabItemView = (VipTabItemView) holder.itemView;
                tabItemView.setOnVipTabItemViewListener(VipTabRecyclverView.this);
            }
        });
        setAdapter(multiTypeAdapter);
    }

    /**
     * A -1 from getSelectedPosition is clamped to 0. An empty list gives no bean and no callback.
     */
    private void onSelectItemListener(int position) {
        position = Math.max(position, 0);
        if (onTabSelectCallBack != null) {
            VipTabBean vipTabBean = (VipTabBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (vipTabBean != null) {
                onTabSelectCallBack.onTabSelect(position, vipTabBean);
            }
        }
    }

    private void setListener() {
        setOnKeyInterceptListener(this);
        // Only a selection held for 500 ms reaches onTabSelect. The runnable reads the position
        // when it fires, not the one passed here.
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                VipTabRecyclverView.this.position = position;
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            int position = getSelectedPosition();
            onSelectItemListener(position);
        }
    };

    /**
     * Returns true when the selection differs from lastPosition, then records it, so a second call
     * without movement returns false. For example, lastPosition 2 and selection 3 give true and
     * store 3, and calling again gives false.
     */
    @Override
    public boolean isVipTabRecyclerFocus() {
        position = getSelectedPosition();
        boolean state = position != lastPosition;
        lastPosition = position;
        return state;
    }

    /**
     * Picks the first tab whose select flag is 1. A null or empty list, or no flagged tab, gives
     * -1.
     */
    private int getDefaultIndex(List<VipTabBean> newItems) {
        if (CollectionUtils.isEmpty(newItems)) {
            return -1;
        }
        for (VipTabBean vipTabBean : newItems) {
            if (vipTabBean.getSelect() == 1) {
                return newItems.indexOf(vipTabBean);
            }
        }
        return -1;
    }

    /**
     * lastPosition is set to the default before the items change, so the first
     * isVipTabRecyclerFocus call after loading reports no move while the default tab is selected.
     * For example, flags 0, 1, 0 give index 1, which is selected and then focused.
     */
    public void loadData(List<VipTabBean> newItems) {
        lastPosition = getDefaultIndex(newItems);
        multiTypeAdapter.setItems(newItems);
        multiTypeAdapter.notifyDataSetChanged();
        setSelectedPosition(lastPosition);
        requestFocus();
    }

    /**
     * Removes a pending tab report so onTabSelect cannot fire after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mDelayRunnable);
    }


    public void setOnTabSelectCallBack(VipTabRecyclverView.TabSelectCallBack onTabSelectCallBack) {
        this.onTabSelectCallBack = onTabSelectCallBack;
    }

    /**
     * onTabSelect receives the adapter position and tab bean once a selection has held for 500 ms.
     */
    public interface TabSelectCallBack {
        /**
         * 单击事件
         */
        void onTabClickItem(int position, VipTabBean vipGoodBean);

        /**
         * 选中事件
         */
        void onTabSelect(int position, VipTabBean vipGoodBean);
    }
}
