/*
 * A horizontal option strip built on a leanback grid: ItemAdapter binds the titles, and a
 * highlight background slides under the selected row. The chosen index lives in mSelectPosition,
 * which the adapter and its listeners read and write directly. Grid selection reports to
 * OnSelectPageListener after a short delay, while a click reports at once. A key interceptor
 * blocks moves up and hands left-edge and down moves to an optional DirectionalEdgeKeyListener.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutViewSelectItemBinding;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import keyevent.DirectionalEdgeKeyListener;

import java.util.List;

/**
 * 横向选项列表 view
 * <p>
 * 记得使用setNewWidth方法设置宽度
 */
public class MSelectItemView extends FrameLayout {


    LayoutViewSelectItemBinding mViewBinding;


    OnSelectPageListener onSelectPageListener;


    /**
     * Registered with ItemAdapter for String items in initViewState; setData replaces its list.
     */
    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    /**
     * 记录当前选中的item
     */
    int mSelectPosition = 0;
    /**
     * Width of each row and of the background, in the units dimenToPx expects. ItemAdapter reads
     * it each time it creates a row holder.
     */
    int newWidth = 264;


    public void setNewWidth(int newWidth) {
        this.newWidth = newWidth;
    }

    public MSelectItemView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Inflating and binding must come before initViewState, which needs
        // mViewBinding.recyclerView to attach the adapter.
        inflate(getContext(), R.layout.layout_view_select_item, this);
        mViewBinding = LayoutViewSelectItemBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * Shows the highlight drawable behind the strip when passed true and removes it when passed
     * false. FocusListener passes the row's focus state here.
     */
    final void unSelect(boolean show) {
        if (show) {
            mViewBinding.background.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.base_shape_ellipse_primary_radius));

        } else {
            mViewBinding.background.setBackground(null);

        }

    }

    private void initView() {

    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initViewState() {
        multiTypeAdapter.register(String.class, new ItemAdapter(this));

        mViewBinding.recyclerView.setAdapter(multiTypeAdapter);
    }

    private void setListener() {
        // Reads the grid's selection when it runs, not the position at the time of posting, so
        // only the latest selection is reported.
        final Runnable selectRunnable = new Runnable() {
            @Override
            public void run() {
                if (onSelectPageListener != null) {
                    int selectedPosition = mViewBinding.recyclerView.getSelectedPosition();
                    onSelectPageListener.onPageSelected(selectedPosition, (String) multiTypeAdapter.getItems().get(selectedPosition));
                }
            }
        };

        mViewBinding.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // A null child means nothing is selected, so any pending report is cancelled.
                if (child == null) {
                    mViewBinding.recyclerView.removeCallbacks(selectRunnable);
                    return;
                }
                // The background slides to the selected row's x over 150 ms. Each new selection
                // cancels the pending report and reposts it 200 ms later, so moving quickly over
                // several rows reports only the last one.
                ViewCompat.animate(mViewBinding.background).translationX(child.itemView.getX()).setDuration(150).start();
                mSelectPosition = position;
                mViewBinding.recyclerView.removeCallbacks(selectRunnable);
                mViewBinding.recyclerView.postDelayed(selectRunnable, 200);
            }
        });

        mViewBinding.recyclerView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are inspected; returning true stops the grid from handling
                // the key.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        // Left is intercepted only at the first row. If the edge listener is
                        // absent or returns false, the current row is rebound, the highlight is
                        // shown, and returning false lets the grid handle the key.
                        if (mViewBinding.recyclerView.getSelectedPosition() <= 0) {
                            boolean left;
                            if (onEdgeKeyRecyclerViewListener != null) {
                                left = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            } else {
                                left = false;
                            }
                            if (!left) {
                                multiTypeAdapter.notifyItemChanged(mSelectPosition);
                                unSelect(true);
                            }
                            return left;
                        }
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        // Down is offered to the edge listener from any row, with the same
                        // fallback as at the left edge.
                        boolean down;
                        if (onEdgeKeyRecyclerViewListener != null) {
                            down = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        } else {
                            down = false;
                        }
                        if (!down) {
                            multiTypeAdapter.notifyItemChanged(mSelectPosition);
                            unSelect(true);
                        }
                        return down;
                    } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        // Up is consumed on every row, so the grid never moves focus out of the
                        // strip upward.
                        return true;
                    }
                }
                return false;
            }
        });


    }


    private void loadData() {

    }


    public void focus() {
        mViewBinding.recyclerView.requestFocus();
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Every focus request on this view goes to the grid, and true is returned whatever the
        // helper does.
        ViewHelper.requestFocus(mViewBinding.recyclerView);
        return true;
    }

    public void setSelectPosition(int selectPosition) {
        // Example: going from 2 to 5 rebinds rows 2 and 5 and moves the grid to 5. Passing the
        // current value rebinds only that row. A negative old position skips the first refresh.
        final int oldSelectPosition = this.mSelectPosition;
        if (oldSelectPosition >= 0) {
            multiTypeAdapter.notifyItemChanged(oldSelectPosition);
        }
        if (this.mSelectPosition != selectPosition) {
            this.mSelectPosition = selectPosition;
            multiTypeAdapter.notifyItemChanged(this.mSelectPosition);
        }
        mViewBinding.recyclerView.setSelectedPosition(mSelectPosition);
    }

    /**
     * 仅设置列表数据
     *
     * @param dataList
     */
    public void setData(List<String> dataList) {
        // mSelectPosition is not reset here.
        multiTypeAdapter.setItems(dataList);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public interface OnSelectPageListener {
        void onPageSelected(int index, String title);
    }


    /**
     * The listener receives the index and title once a grid selection settles, or at once on a
     * click.
     */
    public void setOnSelectPageListener(OnSelectPageListener onSelectPageListener) {
        this.onSelectPageListener = onSelectPageListener;
    }


    /**
     * Optional; when it is null, left-edge and down keys are treated as unhandled.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }
}
