/*
 * Horizontal strip of MV category titles backed by a single-type adapter; all setup happens in
 * onFinishInflate, so the adapter and listeners exist only once the view has been inflated. A
 * focus move on the leanback grid stores the position and, after a 100 ms debounce, reports the
 * title's id to OnSelectCallBack, while a click reports at once. A key intercept hands Down, Up,
 * Back and Left-at-first-title to the EdgeKeyListener, and for all but Back it first rebinds the
 * last selected title so its selected mark is redrawn. loadData supplies the titles and
 * getCurrentData reads the selected one.
 */
package com.dalsaria.dbmusic.model.mv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import keyevent.EdgeKeyListener;

import mv.MvCategoryTitleItem;

import util.collection.CollectionUtils;

import java.util.List;

public class MvTypeRecyclerView extends DBHorizontalRecyclerView {
    /**
     * Receives edge key presses; while null, the key intercept passes every key through.
     */
    private EdgeKeyListener onEdgeKeyRecyclerViewListener;
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * The last position given by onChildSelected. onBindViewHolder uses it to draw the selected mark. It
     * starts at 0, so the first title is marked before any focus arrives.
     */
    private int position = 0;
    /**
     * Told of the chosen title; while null, focus moves and clicks report nothing.
     */
    private OnSelectCallBack onSelectCallBack;

    /**
     * A view built from code gets no onFinishInflate, so it has no adapter or listeners until that
     * runs.
     */
    public MvTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void initView() {

    }

    private void initViewState() {
        getLayoutManager().setAutoMeasureEnabled(true);

        multiTypeAdapter.register(MvTitleBean.class, new MvCategoryTitleItem() {
            @Override
            public void initViewHolder(CommonViewHolder commonHolder) {
                super.initViewHolder(commonHolder);
                commonHolder.getView(R.id.layout_item_mv_category_title_bg_title).setOnClickListener(view -> {
                    onTitleClicked(commonHolder, view);
                });
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder commonHolder, @NonNull MvTitleBean mvTitleBean) {
                super.onBindViewHolder(commonHolder, mvTitleBean);
                // Adapter position of this holder; the local name shadows the field, hence the
                // explicit MvTypeRecyclerView.this on the next check.
                int position = getPosition(commonHolder);
                // A title that holds focus is never drawn selected; otherwise only the title at
                // the stored position is, e.g. with position 2, title 2 is selected and titles 0,
                // 1 and 3 are not.
                if (!commonHolder.getView(R.id.layout_item_mv_category_title_bg_title).hasFocus()) {
                    commonHolder.getView(R.id.layout_item_mv_category_title_bg_title).setSelected(MvTypeRecyclerView.this.position == position);
                } else {
                    commonHolder.getView(R.id.layout_item_mv_category_title_bg_title).setSelected(false);
                }
            }

            private void onTitleClicked(CommonViewHolder commonHolder, View view) {
                // Clicks report straight away, skipping the 100 ms delay used for focus moves.
                onSelectItemListener(getPosition(commonHolder));
            }

        });


        setAdapter(multiTypeAdapter);
    }

    private void onSelectItemListener(int position) {
        // Negative positions such as RecyclerView.NO_POSITION (-1) are clamped to 0, so the first
        // title is reported.
        position = Math.max(position, 0);
        if (null != onSelectCallBack) {

            // An index past the end of the list gives null and no callback; the cast relies on
            // MvTitleBean being the only registered type.
            MvTitleBean dataByPosition = (MvTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (null != dataByPosition) {
                onSelectCallBack.onSelect(position, dataByPosition.getId());
            }
        }
    }

    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are examined, and only while an edge listener is set;
                // returning true consumes the key before the grid moves focus.
                if (KeyCodeUtils.isKeyDown(event) && null != onEdgeKeyRecyclerViewListener) {

                    if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        // Rebinds the last selected title so onBindViewHolder can show its
                        // selected mark once focus has left the strip.
                        multiTypeAdapter.notifyItemChanged(position);
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode()) && getSelectedPosition() <= 0) {
                        // Reached only when the selection is 0 or below; from any later title Left
                        // moves within the strip as usual.
                        multiTypeAdapter.notifyItemChanged(position);
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();

                    } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        multiTypeAdapter.notifyItemChanged(position);
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                        // Back is the only edge key that does not rebind the title first.
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                    }
                }

                // Right keys and key-up events fall through to normal grid handling.
                return false;
            }
        });

        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Stored for onBindViewHolder's mark and for the rebinds done by the key
                // intercept.
                MvTypeRecyclerView.this.position = position;
                // Cancelling the pending report before posting a new one debounces fast scrolling:
                // passing titles 1, 2 and 3 within 100 ms reports only 3.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 100);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);

            }
        });
    }

    // Reports the selected title once the focus has stayed on it for a short delay
    private final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());

    private void initattrs(Context context, AttributeSet attrs) {

    }


    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public MvTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MvTypeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);

    }

    public void setOnSelectCallBack(OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }


    public interface OnSelectCallBack {
        void onSelect(int position, int id);
    }

    /**
     * Replaces every title and redraws all rows; the stored position is kept, so the mark stays at
     * the same index in the new list.
     */
    public void loadData(List<MvTitleBean> titles) {
        multiTypeAdapter.setItems(titles);
        multiTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFinishInflate() {
        // initViewState attaches the adapter before setListener adds the listeners that read its
        // items.
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    public MvTitleBean getCurrentData() {
        // Same clamp as onSelectItemListener; gives null when the list is empty.
        int position = Math.max(getSelectedPosition(), 0);
        return (MvTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }
}
