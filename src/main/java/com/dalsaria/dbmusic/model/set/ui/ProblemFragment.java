/*
 * Shows the FAQ list in a vertical RecyclerView, wrapped in a LoadSir layout that switches between
 * loading, error and content states. Both the state and the list come from LiveData on the
 * activity-scoped SetInfoViewModelVm, which is observed once the view exists. The view model is
 * asked for nothing here; a retry from the error page shows the loading state and calls the host
 * activity's onShow, if the activity implements LifecycleCallback. onViewCreated must create the
 * adapter and fetch the view model before loadData registers the observers, because those
 * observers use both.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentSetProblemBinding;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;
import com.dalsaria.dbmusic.model.set.adpter.QuestionRecyclerAdapter;
import com.dalsaria.dbmusic.model.set.vm.SetInfoViewModelVm;
import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import app.flow.MusicViewHelper;

import ktv.fragment.callback.LifecycleCallback;

/**
 * 常见问题页面
 */
public class ProblemFragment extends BaseFragment implements Callback.OnReloadListener {

    /**
     * The fragment's view is whatever loadService.getLoadLayout() returns for this binding's root, not the
     * root itself.
     */
    private FragmentSetProblemBinding mViewBinding;
    private LoadService loadService;   // 页面加载、错误状态管理
    private SetInfoViewModelVm setInfoViewModelVm;

    //常见问题列表bean
    private List<QuestionCommonBean> list = new ArrayList<>();
    public QuestionRecyclerAdapter adapter;

    public static ProblemFragment newInstance() {
        Bundle bundle = new Bundle();
        ProblemFragment fragment = new ProblemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = FragmentSetProblemBinding.inflate(inflater, container, false);
        // Passing this as the reload listener makes LoadSir call onReload when a state layout such
        // as the error page is clicked.
        loadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onReload(View v) {
        // When the host activity does not implement LifecycleCallback, the click does nothing and
        // the error page stays on screen.
        if (getActivity() instanceof LifecycleCallback) {
            loadService.showCallback(LayoutLoading.class);
            ((LifecycleCallback) getActivity()).onShow();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the adapter that the question-list observer calls, and
        // initViewState assigns the view model that loadData dereferences.
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
        //创建一个recycle的adapter
        adapter = new QuestionRecyclerAdapter(getActivity(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.problemList.setLayoutManager(linearLayoutManager);
        mViewBinding.problemList.setAdapter(adapter);
        mViewBinding.problemList.setNestedScrollingEnabled(false);
    }

    private void initData(Bundle savedInstanceState) {
    }

    private void initViewState() {
        // The view model is scoped to the host activity, so its LiveData is shared with anything
        // else in that activity that uses SetInfoViewModelVm. getActivity() must be non-null,
        // which holds while onViewCreated runs.
        setInfoViewModelVm = ViewModelProviders.of(getActivity()).get(SetInfoViewModelVm.class);
    }

    private void setListener() {
    }

    private void loadData() {
        // true and false each select a page state; false switches to LayoutError and adjusts that
        // layout against loadService.getLoadLayout().
        setInfoViewModelVm.getLoadingState().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                loadService.showSuccess();
            } else {//显示错误页
                loadService.showCallback(LayoutError.class);
                // The transport is registered again on every false emission, after the error page
                // has already been shown.
                loadService.setCallBack(LayoutError.class, (context, view) -> MusicViewHelper.moveLayoutTop(view, loadService.getLoadLayout(), 180));
            }
        });
        // Each emission replaces the whole adapter contents. Using the view lifecycle owner
        // removes both observers when the view is destroyed, so a recreated view registers fresh
        // ones.
        setInfoViewModelVm.getQuestionList().observe(getViewLifecycleOwner(), questionCommonBeans -> adapter.replaceQuestions(questionCommonBeans));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
