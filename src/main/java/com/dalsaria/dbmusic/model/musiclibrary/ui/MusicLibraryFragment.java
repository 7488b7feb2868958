/*
 * Shows the music library page on the main tabs, built on BaseMainFragment, which supplies the
 * recycler view. It installs MusicLibraryPresenter and loads the items it delivers into that view.
 */
package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.utils.AppContext;

import java.util.List;

public class MusicLibraryFragment
        extends BaseMainFragment {

    public static MusicLibraryFragment newInstance() {
        Bundle args = new Bundle();
        MusicLibraryFragment fragment = new MusicLibraryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId() {
        return 10;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.music_library);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MusicLibraryPresenter(this);
    }

    /**
     * Left empty, so top-activity ad responses are dropped on this page.
     */
    @Override
    public void onRequestTopActivityData(MarketAdHttpResponse marketAdHttpResponse) {
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> items) {
        // Top spacing is added only when the list is non-empty and does not open with a banner. A
        // list starting with a ChoiceBanner gets none; one starting with any other item gets the
        // extra top space.
        if (items != null && items.size() > 0) {
            if (!(items.get(0) instanceof ChoiceBanner)) {
                choiceRecyclerView.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getContext(), 100));
            }
        }
        // Items, including a null or empty list, are loaded only once an adapter is attached;
        // otherwise they are dropped.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(items);
        }
    }
}
