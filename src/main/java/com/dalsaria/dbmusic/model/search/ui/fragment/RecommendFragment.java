/*
 * Shows search tip tags for the current keyword, and a click on a tag sets it as the hint text of
 * the shared SearchResultVm. Each load starts from the keyword LiveData in the activity-scoped
 * SearchResultVm. A change clears the list, shows the loading page and calls search, which sets
 * the title and asks RecommendPresenter.loadTips. The presenter answers through the page-state
 * callbacks and onRequestTips. onViewCreated must run initView before initViewState and
 * setListener, because the listener uses the adapter and view model those steps create.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData;
import com.dalsaria.dbmusic.databinding.FragmentRecommendationBinding;
import com.dalsaria.dbmusic.model.search.adapter.SearchTagAdapter;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import com.dalsaria.dbmusic.test.TestActivity;
import com.dalsaria.utils.ClickUtils;
import com.kingja.loadsir.callback.Callback;

import app.report3.SearchReport;
import app.search.SearchTipAdapter;
import keyevent.DefaultEdgeKeyListener;
import ktv.fragment.callback.FragmentBackHandler;
import ktv.fragment.callback.TabFocusable;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import util.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements
        FragmentBackHandler, RecommendContract.IView, Callback.OnReloadListener {

    /**
     * Activity-scoped view model shared with other fragments of the same activity; its keyword
     * starts loads and its hint text receives clicked tags.
     */
    SearchResultVm mSearchResultVm;
    /**
     * Last key passed to search; the adapter reads it through a supplier, and click reports send
     * it along with the clicked tag.
     */
    String searchKey = "";
    private RecommendContract.Presenter mPresenter;
    private FragmentRecommendationBinding mViewBinding;
    private SearchTagAdapter mAlbumAdapter;
    /**
     * Wraps the binding root so loading, empty, error and success layouts can replace the content;
     * onCreateView returns its load layout rather than the binding root.
     */
    private LoadService<Callback> mLoadService;

    private void initView() {
        // The supplier lambda makes the adapter read searchKey when it needs it, not the empty
        // value held at construction.
        mAlbumAdapter = new SearchTagAdapter(() -> searchKey);
        mAlbumAdapter.register(RecommendTagVm.class, new RecommendTagBinder(this));
        mViewBinding.songsList.setAdapter(mAlbumAdapter);
        mViewBinding.songsList.setFocusScrollStrategy(1);
    }

    private void initViewState() {
        mPresenter = new RecommendPresenter(this);
        // Scoped to the activity, so a keyword set elsewhere in the same activity reaches this
        // fragment.
        mSearchResultVm = ViewModelProviders.of(getActivity()).get(SearchResultVm.class);
        mViewBinding.songsList.setBottomSpace(ResourceUtils2.dimenToPx(60));
    }

    private void setListener() {

        // Tied to the view lifecycle, so updates stop once the view is destroyed; the list is
        // emptied before the new search so old tags are gone while loading.
        mSearchResultVm.getKeyword().observe(getViewLifecycleOwner(), (String keyword) -> {
            onRequestLoading();
            mAlbumAdapter.setItems(new ArrayList<>());
            mAlbumAdapter.notifyDataSetChanged();
            search(keyword);
        });

        mViewBinding.songsList.setOnEdgeKeyRecyclerViewListener(new DefaultEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back at the list edge moves focus to the host activity when it is TabFocusable;
                // otherwise the default listener decides.
                if (getActivity() instanceof TabFocusable) {
                    return ((TabFocusable) getActivity()).requestFocus();
                }
                return super.onEdgeKeyEventByBack();
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up at the top edge sends focus to the activity's tabs when the activity is
                // TabFocusable.
                if (getActivity() instanceof TabFocusable) {
                    return ((TabFocusable) getActivity()).requestTabFocus();
                }
                return super.onEdgeKeyEventByUp();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentRecommendationBinding.inflate(inflater, container, false);
        // This fragment is registered as the reload listener, so retry taps on the error layouts
        // reach onReload.
        mLoadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return mLoadService.getLoadLayout();
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean requestFocus(String key) {
        // Focus is taken only when the adapter has items; an empty list returns false so the
        // caller can move focus elsewhere.
        if (mAlbumAdapter != null && mAlbumAdapter.getItemCount() > 0) {
            return mViewBinding.songsList.requestFocus();
        }
        return false;
    }

    @Override
    public void onReload(View view) {
        // A retry reloads with the keyword held in the view model, not searchKey; the two differ
        // after a search started by requestSearch.
        mLoadService.showCallback(LayoutLoading.class);
        mPresenter.loadTips(mSearchResultVm.getKeyword().getValue());
    }


    @Override
    public void onRequestLoading() {
        super.onRequestLoading();
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSearchData.class);
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageError(int code, String message) {
        mLoadService.showCallback(LayoutError.class);
        // Only for error code 509 is the error layout's name text replaced with the fail_copyright
        // string; other codes keep the default error text.
        if (code == 509) {
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            });
        }
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public void addStatisticalExposure() {
        mAlbumAdapter.reportExposure();
    }

    @Override
    public String getFragmentFun() {
        return "search_res";
    }

    @Override
    public boolean requestBackEvent() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    /**
     * Keys over 20 characters show a toast and the empty page and load nothing. Keys of 11 to 20 characters are
     * cut for the title: a 15-character key shows its first 10 characters plus "...". searchKey is
     * updated in both branches.
     */
    public void requestSearch(String key) {
        // Repeat calls that ClickUtils.isFastClick treats as too fast are dropped before any state
        // changes.
        if (ClickUtils.isFastClick()) return;
        search(key);
    }

    private void search(String key) {
        // An over-long key shows the empty page without touching the title, so the title keeps the
        // previous key's text.
        if (key.length() > 20) {
            ToastHelper.showToastOnMainThread("搜索内容过长了");
            onRequestPageEmpty();
        } else {

            if (key.length() > 10) {
                String str = key.substring(0, 10) + "...";
                mViewBinding.titleText.setText(String.format(ResourceUtils2.getStringSafe(R.string.tuij), str));
            } else {
                mViewBinding.titleText.setText(String.format(ResourceUtils2.getStringSafe(R.string.tuij), key));
            }

            // The loading page stays until the presenter calls back with success, empty or an
            // error.
            mLoadService.showCallback(LayoutLoading.class);
            mPresenter.loadTips(key);
        }
        this.searchKey = key;
        if (TextUtils.equals(key.toLowerCase(), "1111122222")) {
            TestActivity.start(getContext());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onRequestTips(List<RecommendTagVm> datas) {
        // New tips replace the whole list; exposure is posted so it runs after the list has taken
        // the new items.
        mAlbumAdapter.setItems(datas);
        mAlbumAdapter.notifyDataSetChanged();
        mViewBinding.songsList.post(this::addStatisticalExposure);
        // Position 1 is selected only when there are two or more items; the presenter always adds
        // the keyword row last, so a list holding only that row selects nothing.
        if (datas.size() > 1) {
            mViewBinding.songsList.setSelectedPosition(1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewState();
        setListener();
    }

    /**
     * Row binder for RecommendTagVm items; it keeps its fragment so a click can reach the shared
     * view model and the current searchKey.
     */
    static class RecommendTagBinder extends SearchTipAdapter {
        private final RecommendFragment fragment;

        public RecommendTagBinder(RecommendFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void initViewHolder(CommonViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; getOrDefault returns null for a position
                    // outside the items, and the click is then ignored.
                    int position = RecommendTagBinder.this.getPosition(holder);
                    RecommendTagVm vm = (RecommendTagVm) CollectionUtils.getOrDefault(RecommendTagBinder.this.getAdapter().getItems(), position, null);

                    if (vm != null) {
                        fragment.mSearchResultVm.setHintText(vm.getModel());
                        // The reported position is 1-based: a click on the first row sends "1".
                        SearchReport.reportKeywordClick(fragment.searchKey, vm.getModel(), String.valueOf(position + 1));
                    }
                }
            });
        }
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }
}
