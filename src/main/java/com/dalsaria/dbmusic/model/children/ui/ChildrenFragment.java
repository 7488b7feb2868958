/*
 * Shows the children's section as a main-page fragment: ChildrenPresenter supplies home items and
 * the fragment passes them to the inherited choice list, adding top space when the list does not
 * start with a banner.
 */
package com.dalsaria.dbmusic.model.children.ui;

import android.os.Bundle;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.model.home.base.BaseMainFragment;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.utils.AppContext;

import java.util.List;

public class ChildrenFragment extends BaseMainFragment {

    public static ChildrenFragment newInstance() {
        Bundle args = new Bundle();
        ChildrenFragment fragment = new ChildrenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        // Only non-empty data whose first item is not a ChoiceBanner gets the extra top space,
        // computed by ResourceUtils2 from 100 in the app context; when a banner comes first, the
        // spacing is left as it was.
        if (data!=null&&data.size()>0&& !(data.get(0) instanceof ChoiceBanner)) {
            choiceRecyclerView.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getApp(), 100));
        }
        // Until the list has an adapter, incoming data is not loaded at all, so items that arrive
        // before setup are not shown.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(data);
        }
    }

    @Override
    public int getFragmentId() {
        return 12;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChildrenPresenter(this);
    }

    @Override
    public String getFragmentTitle() {
        return ResourceUtils2.getStringSafe(R.string.children);
    }

    @Override
    public void onRequestTopActivityData(MarketAdHttpResponse marketAdHttpResponse) {
    }
}
