/*
 * Logs lifecycle steps of a lazily loaded view-pager fragment and reports page start and end to
 * the Umeng analytics agent under the fragment's title. onResume opens the page and onPause closes
 * it, so each visible stretch is timed as one pair. Once the view exists, it also fetches a
 * RecyclerViewVm scoped to the host activity, and every fragment of that activity asking the same
 * way gets the same instance.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.AbsViewPageLazyBaseFragment;
import com.dalsaria.dbmusic.model.home.vm.RecyclerViewVm;
import com.umeng.analytics.MobclickAgent;

import ktv.fragment.callback.FragmentPage;

public abstract class BaseStatisticsMainFragment extends AbsViewPageLazyBaseFragment implements FragmentPage {

    /**
     * Null until onViewCreated runs; being activity-scoped, it outlives this fragment's view.
     */
    public RecyclerViewVm mRecyclerViewVm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        XLog.i("onCreateView:" + this.toString());

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        XLog.i("onPause:" + this.toString());
        // Must close the page opened in onResume under the same title, so getFragmentTitle has to
        // return the same value in both calls.
        MobclickAgent.onPageEnd(getFragmentTitle());
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getFragmentTitle());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        XLog.i("onViewCreated:" + this.toString());

        // getActivity() is non-null only while the fragment is attached, which holds during
        // onViewCreated.
        mRecyclerViewVm = ViewModelProviders.of(getActivity()).get(RecyclerViewVm.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
