/*
 * Shows SongListPageBeanVm items in a RecyclerView that grows one item at a time through addItem.
 * onCreateView inflates the binding, and onViewCreated registers the row type and attaches the
 * adapter. onStart hooks a child-selection listener onto the RecyclerView. When the selected
 * position comes within two items of the end, that listener calls the registered LoadMoreListener,
 * and new items can then be appended through addItem.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentNorsaNoBinding;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.SongListPageItem;
import app.base.focus.ChildSelectedListener;

/**
 * 我的歌单Fragment
 */
public class SongFragment extends BaseFragment {
    public FragmentNorsaNoBinding binding;
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Stays null until setLoadMoreListener is called, and while null checkLoadMore does nothing.
     */
    public LoadMoreListener loadMoreListener;
    private Object listenedView;

    public static SongFragment newInstance() {
        Bundle args = new Bundle();
        SongFragment fragment = new SongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * An empty adapter gets a new one-item list and a full refresh. Otherwise the bean is appended
     * to the list returned by getItems and only the new last slot is announced; with 5 items it is
     * inserted at index 5.
     */
    public void addItem(final SongListPageBeanVm bean) {
        if (adapter.getItemCount() == 0) {
            adapter.setItems(new ArrayList<SongListPageBeanVm>() {{
                add(bean);
            }});
            adapter.notifyDataSetChanged();
        } else {
            List items = adapter.getItems();
            int curSize = items.size();
            items.add(bean);
            adapter.notifyItemInserted(curSize);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNorsaNoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
    }

    @Override
    public void onStart() {
        super.onStart();
        setListener();
        loadData();
    }

    private void initData(final Bundle savedInstanceState) {

    }

    private void initViewState() {
        // The binder is registered before the adapter is attached, so SongListPageBeanVm rows have
        // a view type when the list first binds.
        adapter.register(SongListPageBeanVm.class, new SongListPageItem());
        binding.recyclerView.setAdapter(adapter);
    }

    private void initView(View view) {

    }

    private void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setListener() {
        // onStart runs on every return to the foreground. Comparing against the last hooked
        // RecyclerView stops a second listener being stacked on the same view, while a recreated
        // view still gets one.
        if (listenedView == binding.recyclerView) {
            return;
        }
        listenedView = binding.recyclerView;
        binding.recyclerView.addOnChildViewHolderSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
                super.onChildSelected(parent, child, position, subPosition);
                checkLoadMore(position);
            }
        });
    }

    /**
     * With 10 items, selecting position 8 (10-8=2) or 9 (10-9=1) calls onLoadMore, but position 7
     * (10-7=3) does not. It fires on every such selection, so moving around near the end can
     * request more than once.
     */
    private void checkLoadMore(int index) {
        if (loadMoreListener == null) {
            return;
        }
        //距离列表末尾不超过两项时加载更多
        if (adapter.getItemCount() - index <= 2) {
            loadMoreListener.onLoadMore();
        }
    }
}
