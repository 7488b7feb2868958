/*
 * A composite view showing a title above a grid of category tags, which keeps its own selected
 * index in position so that the tag the user left stays marked after focus moves elsewhere. Up and
 * down key presses re-read the grid's selection, rebind the old and new rows, and then offer the
 * key to optional callbacks that can consume it. Grid selection changes update position and report
 * the index to a consumer after a 200 ms debounce. The item binder reads position through a
 * supplier and, when an item loses focus, asks for a delayed refresh.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.LayoutRecyclerAllCategoryBinding;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.util.List;

import callback2.VoidAction;
import callback2.Supplier;
import callback2.Consumer;
import util.collection.CollectionUtils;

public class AllCategoryTagRecyclerView extends LinearLayout {

    private LayoutRecyclerAllCategoryBinding bind;
    private MultiTypeAdapter multiTypeAdapter;
    private String mTextMsg;
    /**
     * Starts at 0, so the first tag is drawn as selected before any selection event arrives; it is
     * written by key handling, the selection listener and runnable, and read by the binder's
     * supplier.
     */
    private int position = 0;
    /**
     * Returning true from this or the up callback consumes the key, so the grid does not handle it
     * further.
     */
    private Supplier<Boolean> downFocusCallBack;
    private Supplier<Boolean> upFocusCallBack;
    private Consumer<Integer> onChildViewHolderSelectedListener;

    public AllCategoryTagRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AllCategoryTagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AllCategoryTagRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    /**
     * initattrs must run before initViewState, because the title text is set from mTextMsg there;
     * binding must exist before setListener attaches to its recyclerView.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // Inflating with this as root attaches the layout's children to this view and returns it,
        // so the binding finds title and recyclerView inside it.
        bind = LayoutRecyclerAllCategoryBinding.bind(inflate(getContext(), R.layout.layout_recycler_all_category, this));
        initView();
        initViewState();
        setListener();
    }

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        // Each focus loss cancels any pending refresh and reposts it 180 ms later, so several
        // focus changes in a row produce one refresh.
        multiTypeAdapter.register(CategoryTagItem.class, new CategoryTagBinder(() -> {
            bind.recyclerView.removeCallbacks(runnable);
            bind.recyclerView.postDelayed(runnable, 180);
        }, () -> position));

        bind.recyclerView.setAdapter(multiTypeAdapter);
        bind.title.setText(mTextMsg);
    }

    /**
     * Without attributes mTextMsg stays null, and the title shows no text.
     */
    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AllCategoryTagRecyclerView);
            mTextMsg = a.getString(R.styleable.AllCategoryTagRecyclerView_category_title);
            a.recycle();
        }
    }

    // Once the list has lost focus, refreshes the old and new selected items so the highlight follows the selection
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adapter change notifications are not allowed while RecyclerView computes layout, so
            // this pass is skipped.
            if (bind.recyclerView.isComputingLayout()) {
                return;
            }

            // Runs only when no child of the list holds focus, such as after focus moved to
            // another part of the screen.
            if (bind.recyclerView.findFocus() == null) {
                int oldPosition = position;
                position = bind.recyclerView.getSelectedPosition();

                // The old row is always rebound to drop its mark; the new row only when it
                // differs, e.g. old 2 and new 5 rebind rows 2 and 5, while old 3 and new 3 rebind
                // row 3 once.
                multiTypeAdapter.notifyItemChanged(oldPosition);
                if (oldPosition != position) {
                    multiTypeAdapter.notifyItemChanged(position);
                }
            }
        }
    };

    public Runnable mSelectRunnable = new Runnable() {
        @Override
        public void run() {
            if (onChildViewHolderSelectedListener != null) {
                // Reads the grid's selection when the runnable runs, not when it was posted, so
                // only the latest index is reported.
                onChildViewHolderSelectedListener.call(bind.recyclerView.getSelectedPosition());
            }
        }
    };

    private void setListener() {
        bind.recyclerView.setOnKeyInterceptListener(event -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                // Only up and down key-down events are handled; any other key falls through to
                // return false.
                if (KeyCodeUtils.isDownKey(event.getKeyCode()) || KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    int oldPosition = position;
                    position = bind.recyclerView.getSelectedPosition();
                    if (!bind.recyclerView.isComputingLayout()) {
                        multiTypeAdapter.notifyItemChanged(oldPosition);
                        if (oldPosition != position) {
                            multiTypeAdapter.notifyItemChanged(position);
                        }
                    }

                    if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        // The callback is asked only after the rows are refreshed; false or a null
                        // callback leaves the key to the grid.
                        if (upFocusCallBack != null && upFocusCallBack.call()) {
                            return true;
                        }
                    } else {
                        if (downFocusCallBack != null && downFocusCallBack.call()) {
                            return true;
                        }
                    }

                }
            }
            return false;
        });

        bind.recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
                // Qualified because the parameter named position hides the field.
                AllCategoryTagRecyclerView.this.position = position;
                bind.recyclerView.removeCallbacks(mSelectRunnable);
                // Debounce: moving quickly across five tags within 200 ms of each other sends one
                // report with the final index.
                bind.recyclerView.postDelayed(mSelectRunnable, 200);
            }
        });
    }

    private void initView() {

    }

    public void bindDownCallBack(Supplier<Boolean> downCallBack) {
        this.downFocusCallBack = downCallBack;
    }

    public void bindUpCallBack(Supplier<Boolean> callBack) {
        this.upFocusCallBack = callBack;
    }

    public void setOnChildViewHolderSelectedListener(Consumer<Integer> onChildViewHolderSelectedListener) {
        this.onChildViewHolderSelectedListener = onChildViewHolderSelectedListener;
    }

    /**
     * Uses the grid's current selection, not the position field.
     */
    public CategoryTagItem getData() {
        return getData(bind.recyclerView.getSelectedPosition());
    }

    public CategoryTagItem getData(int position) {
        // null is passed as the default for an index the item list cannot supply.
        return (CategoryTagItem) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
    }

    public void setSelectPosition(int position) {
        bind.recyclerView.setSelectedPosition(position);
    }

    public void loadData(List<CategoryTagItem> datas) {
        // Every row is rebound; the position field is not reset, so rows are marked against the
        // previous index until a selection event updates it.
        multiTypeAdapter.setItems(datas);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending refresh and report runnables are cancelled so neither runs after the view leaves
        // the window.
        bind.recyclerView.removeCallbacks(runnable);
        bind.recyclerView.removeCallbacks(mSelectRunnable);
    }

    /**
     * Only title is shown by the binder; id is left for callers reading getData.
     */
    public interface CategoryTagItem {
        String id();

        String title();
    }

    public static class CategoryTagBinder extends BaseItemBinder<CategoryTagItem> {


        /**
         * Either argument may be null; both uses check for null before calling.
         */
        public CategoryTagBinder(VoidAction refreshCallback, Supplier<Integer> selectedPositionSupplier) {
            this.refreshCallback = refreshCallback;
            this.selectedPositionSupplier = selectedPositionSupplier;
        }


        @Override
        public int getLayoutRes() {
            return R.layout.layout_item_all_category_tag;
        }

        public VoidAction refreshCallback;
        public Supplier<Integer> selectedPositionSupplier;

        @Override
        public void initViewHolder(CommonViewHolder holder) {
            // The listener is set once per holder here, not on each bind, so it is reused as the
            // holder is recycled.
            holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The item layout's root view must be an MTypefaceTextView, because this cast
                    // and the TextView cast in onBindViewHolder depend on it.
                    MTypefaceTextView titleView = (MTypefaceTextView) v;
                    titleView.setTypefaceByFocus(hasFocus);
                    if (hasFocus) {
                        titleView.setSelected(true);
                    } else {
                        // Losing focus clears the mark and asks the owner to refresh, which
                        // re-marks the row if it is still the stored selection.
                        titleView.setSelected(false);
                        if (refreshCallback != null) {
                            refreshCallback.call();
                        }
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CategoryTagItem categoryTagItem) {
            super.onBindViewHolder(holder, categoryTagItem);
            TextView view = (TextView) holder.itemView;
            view.setText(categoryTagItem.title());

            // The row is marked when its adapter position equals the supplied index, e.g. supplier
            // 3 and holder 3 gives selected.
            int position = getPosition(holder);
            if (selectedPositionSupplier != null) {
                // The supplier returns an Integer, which is unboxed here, so the test compares
                // values, not references.
                view.setSelected(selectedPositionSupplier.call() == position);
            } else {
                view.setSelected(false);
            }

        }
    }
}
