/*
 * Shows the variety show tab on top of BaseMainFragment. It reports fragment id 11 and a title
 * taken from resources, and it creates a VarietyShowPresenter. It then passes each loaded item
 * list to the inherited choiceRecyclerView.
 */
package com.dalsaria.dbmusic.model.varietyshow.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.utils.AppContext;

import java.util.List;

public class VarietyShowFragment extends BaseMainFragment {

    /**
     * The argument bundle is empty and is attached only so that getArguments is not null.
     */
    public static VarietyShowFragment newInstance() {
        Bundle args = new Bundle();
        VarietyShowFragment fragment = new VarietyShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentId() {
        return 11;
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getString(R.string.variety_show);
    }

    @Override
    public void initPresenter() {
        mPresenter = new VarietyShowPresenter(this);
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> items) {
        // Adds 100 of top space only when the list is non-empty and its first item is not a
        // ChoiceBanner; a list that starts with a banner leaves the spacing unchanged.
        if (items != null && items.size() > 0 && !(items.get(0) instanceof ChoiceBanner)) {
            choiceRecyclerView.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getContext(), 100));
        }
        // Items that arrive before an adapter is set are dropped rather than stored.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(items);
        }
    }

    @Override
    public void onRequestTopActivityData(MarketAdHttpResponse topAdHttpResponse) {

    }
}
