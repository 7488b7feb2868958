/*
 * Shows the hot-search page: an album list of picture recommendations above a two-column grid of
 * hot search titles, wrapped in a LoadSir layout that switches between loading, empty, error and
 * net-error states. onCreateView inflates the binding and reads the type argument, then
 * onViewCreated runs initView, initViewState, initData and setListener in that order: initView
 * builds the adapters the presenter later fills, and initViewState fetches the view model that
 * title clicks write to. The presenter calls back into the IRecommendationView methods to fill the
 * adapters or switch page state. Key intercept listeners on both lists move focus between the
 * album list, the grid and the activity's tabs, and shake a list when focus would go past its
 * edge.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentHotBinding;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;
import com.dalsaria.dbmusic.model.search.adapter.SearchHotAdapter;
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm;
import com.kingja.loadsir.callback.Callback;

import app.search.SearchRecommendAdapter;
import app.search.SearchTitleAdapter;

import java.util.List;

import util.collection.CollectionUtils;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import app.flow.ViewAnimator;

import ktv.fragment.callback.FragmentBackHandler;
import ktv.fragment.callback.TabFocusable;

import app.report3.SearchReport;

public class HotFragment extends BaseFragment implements FragmentBackHandler, HotContract.IRecommendationView, Callback.OnReloadListener {
    private LoadService<Callback> mLoadService;
    private FragmentHotBinding mViewBinding;
    private HotContract.Presenter mPresenter;
    private SearchHotAdapter mAlbumAdapter;
    private SearchHotAdapter mSongsAdapter;
    private SearchResultVm mRecommendationVm;
    /**
     * Default type, replaced in onCreateView whenever arguments exist; arguments without the key
     * give "" rather than "1".
     */
    private String mType = "1";
    private static final String KEY_TYPE = "type";

    /**
     * Creates the presenter bound to this view and starts loading at once; onReload reuses
     * mPresenter, so this must have run before any reload.
     */
    private void initData() {
        mPresenter = new HotPresenter(this);
        mPresenter.loadRecommendation(mType);
        mViewBinding.albumsRecyclerView.setRightSpace(ResourceUtils2.getDimensionPx(this.getContext(), 80));
    }

    private void initView() {
        // The two adapters get different constructor values and query tags: the title grid uses
        // "search_word", the album list uses getFragmentFun(), which is "search_rec".
        mAlbumAdapter = new SearchHotAdapter(1);
        mSongsAdapter = new SearchHotAdapter(2);
        mSongsAdapter.setQuery("search_word");

        mAlbumAdapter.setQuery(getFragmentFun());
        // Album items are RecommendationHttpResponse DataBean2 objects, while grid items are
        // SearchDataTitleBean objects shown by an anonymous SearchTitleAdapter that adds a click
        // handler.
        mAlbumAdapter.register(RecommendationHttpResponse.DataBean.DataBean2.class, new SearchRecommendAdapter());
        mSongsAdapter.register(SearchDataTitleBean.class, new SearchTitleAdapter() {
            @Override
            public void initViewHolder(@NonNull CommonViewHolder holder) {
                super.initViewHolder(holder);
                // The bean is read at click time from the adapter's current items, so a position
                // that no longer has an item yields null and the click does nothing.
                holder.itemView.setOnClickListener(v -> {
                    List<SearchDataTitleBean> ts = (List<SearchDataTitleBean>) getAdapter().getItems();
                    int i = getPosition(holder);
                    SearchDataTitleBean bean = CollectionUtils.getOrDefault(ts, i, null);
                    if (null == bean) {
                        return;
                    }
                    // Writes the clicked title into the activity-scoped view model as hint text,
                    // which is how this fragment hands a choice to the rest of the search screen.
                    mRecommendationVm.setHintText(bean.getTitle());
                    if (getAdapter() instanceof SearchHotAdapter) {
                        // Row and column are derived for a two-column grid: i = 5 reports row 3,
                        // column 2; i = 0 reports row 1, column 1.
                        SearchReport.reportHotClick(bean, i / 2 + 1, i % 2 + 1);
                    }

                });
            }
        });

        mViewBinding.albumsRecyclerView.setFocusScrollStrategy(1);
        mViewBinding.albumsRecyclerView.setAdapter(mAlbumAdapter);
        mViewBinding.albumsRecyclerView.setHorizontalSpacing(ResourceUtils2.getDimensionPx(mViewBinding.albumsRecyclerView.getContext(), 35));

        // The key logic in setListener reads this column count back, but the right-edge test and
        // the report math in the click handler assume exactly two.
        mViewBinding.songsRecyclerView.setNumColumns(2);
        mViewBinding.songsRecyclerView.setFocusScrollStrategy(1);
        mViewBinding.songsRecyclerView.setAdapter(mSongsAdapter);
        mViewBinding.songsRecyclerView.setVerticalSpacing(ResourceUtils2.getDimensionPx(mViewBinding.albumsRecyclerView.getContext(), 40));
    }

    /**
     * The type travels in the fragment arguments under KEY_TYPE, which Android keeps across
     * fragment recreation; onCreateView reads it back.
     */
    public static HotFragment newInstance(String type) {
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setListener() {

        // Returning true consumes the key so the grid's own focus handling never sees it; false
        // lets normal navigation run.
        mViewBinding.songsRecyclerView.setOnKeyInterceptListener(event -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                int position = mViewBinding.songsRecyclerView.getSelectedPosition();
                if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    // Up from the first row (positions 0 and 1 with two columns) jumps to the
                    // album list; when that list is empty the key is still consumed, so focus
                    // stays put.
                    if (position <= mViewBinding.songsRecyclerView.getNumColumns() - 1) {
                        if (mViewBinding.albumsRecyclerView.getAdapter() != null && mViewBinding.albumsRecyclerView.getAdapter().getItemCount() == 0) {
                            return true;
                        }
                        ViewHelper.requestFocus(mViewBinding.albumsRecyclerView);

                        return true;
                    }
                } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    // Left from the first column (even positions) hands focus to the activity when
                    // it is TabFocusable; the key is consumed either way.
                    if (position % mViewBinding.songsRecyclerView.getNumColumns() == 0) {
                        if (getActivity() instanceof TabFocusable) {
                            ((TabFocusable) getActivity()).requestFocus();
                        }
                        return true;
                    }
                } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    // Right from the second column has nowhere to go, so the focused cell shakes;
                    // this test only matches the edge when there are two columns.
                    if (position % mViewBinding.songsRecyclerView.getNumColumns() == 1) {
                        ViewAnimator.startHorizontalShake(mViewBinding.songsRecyclerView.getFocusedChild());
                        return true;
                    }
                } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    // Down from either of the last two positions shakes; with 6 titles that is
                    // positions 4 and 5, the bottom row.
                    if (position == mViewBinding.songsRecyclerView.getAdapter().getItemCount() - 1 || position == mViewBinding.songsRecyclerView.getAdapter().getItemCount() - 2) {
                        ViewAnimator.startVerticalShake(mViewBinding.songsRecyclerView.getFocusedChild());
                        return true;
                    }
                }
            }
            return false;
        });


        mViewBinding.albumsRecyclerView.setOnKeyInterceptListener(event -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                // Down is consumed in both branches, so the album list's own focus search never
                // handles it.
                if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    //数据为空时，禁止向下移动

                    if (mViewBinding.songsRecyclerView.getAdapter().getItemCount() == 0) {
                        ViewAnimator.startVerticalShake(mViewBinding.albumsRecyclerView.getFocusedChild());
                        return true;
                    }

                    ViewHelper.requestFocus(mViewBinding.songsRecyclerView);
                    return true;
                } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    // Left from the first album (or with nothing selected, position below zero)
                    // sends focus to the activity's tabs.
                    if (mViewBinding.albumsRecyclerView.getSelectedPosition() <= 0) {
                        if (getActivity() instanceof TabFocusable) {
                            ((TabFocusable) getActivity()).requestFocus();
                        }
                        return true;
                    }
                } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    // Right at the last album shakes it but does not return true, so the event
                    // still falls through to normal handling.
                    if (mViewBinding.albumsRecyclerView.getSelectedPosition() >= mAlbumAdapter.getItemCount() - 1) {
                        ViewAnimator.startHorizontalShake(mViewBinding.albumsRecyclerView.getFocusedChild());
                    }
                } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                }
            }
            return false;
        });
    }

    /**
     * Reports exposure for both lists; the content callback also posts the same reports after new
     * items arrive.
     */
    @Override
    public void addStatisticalExposure() {
        mSongsAdapter.reportExposure();
        mAlbumAdapter.reportExposure();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentHotBinding.inflate(inflater, container, false);
        // The root is registered with LoadSir with this fragment as reload listener, and success
        // is shown so the content layout is visible until the presenter reports a state; the
        // returned load layout, not the binding root, becomes the fragment's view.
        mLoadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        mLoadService.showSuccess();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(KEY_TYPE, "");
        }
        return mLoadService.getLoadLayout();
    }

    /**
     * Shows loading, then reloads with the same type; the presenter's fetch path also calls
     * onRequestLoading.
     */
    @Override
    public void onReload(View v) {
        onRequestLoading();
        mPresenter.loadRecommendation(mType);
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        mLoadService.showCallback(LayoutError.class);
        if (code == 509) {
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                TextView name = view.findViewById(R.id.layout_name_tv);
                name.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
            });
        }
    }

    @Override
    public void onRequestRecommendationContent(List<RecommendationHttpResponse.DataBean.DataBean2> data, List<SearchDataTitleBean> dataTitle) {
        // A null or empty picture list hides the container view, and nothing here shows it again
        // on a later load.
        if (data == null || data.isEmpty()) {
            ViewHelper.hide(mViewBinding.container);
        } else {
            mAlbumAdapter.setItems(data);
            mAlbumAdapter.notifyDataSetChanged();

            // Posted to the list's message queue so the exposure report runs after the data change
            // has been queued, not during it.
            mViewBinding.albumsRecyclerView.post(()->mAlbumAdapter.reportExposure());
        }
        // Null or empty titles leave whatever items the grid already had.
        if (null != dataTitle && !dataTitle.isEmpty()) {
            mSongsAdapter.setItems(dataTitle);
            mSongsAdapter.notifyDataSetChanged();
            mViewBinding.songsRecyclerView.post(()->mSongsAdapter.reportExposure());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewState();
        initData();
        setListener();
    }

    private void initViewState() {
        // Scoped to the activity, so other fragments of the same activity share this instance;
        // getActivity() must be non-null here, which holds after onViewCreated.
        mRecommendationVm = ViewModelProviders.of(getActivity()).get(SearchResultVm.class);
    }

    @Override
    public String getFragmentFun() {
        return "search_rec";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * No keyed focus request is handled here.
     */
    @Override
    public boolean requestFocus(String key) {
        return false;
    }

    @Override
    public void onRequestLoading() {
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageEmpty() {
        mLoadService.showCallback(LayoutEmpty.class);
    }

    @Override
    public void onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError.class);
    }

    @Override
    public void onRequestPageSuccess() {
        mLoadService.showSuccess();
    }

    @Override
    public boolean requestBackEvent() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void reset() {

    }
}
