/*
 * Base for the home tab pages that show a HomeRecyclerView list of HomeBaseItem entries, with a
 * logo, filing text and an activity entry above it. onCreateView wraps the inflated layout in a
 * LoadSir LoadService, onViewCreated then wires the views, the presenter and the listeners, and
 * lazyInit starts the first load. Data and page state come back from the BaseMainPresenter through
 * the ChoiceContract.IView callbacks, which switch the LoadService between the loading, content,
 * empty, error and network error layouts. Focus moves between the list, the retry button and the
 * host activity when that activity implements PageFocusable.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.utils.AppContext;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.List;

import app.flow.LayoutHelper;

import keyevent.DirectionalEdgeKeyAdapter;

import ktv.fragment.callback.PageFocusable;

import logo.LogoHelper;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

public abstract class BaseMainFragment extends BaseStatisticsMainFragment implements ChoiceContract.IView, Callback.OnReloadListener {

    private final String TAG = "BaseMainFragment-";

    public LoadService<Callback> loadService;

    /**
     * Applied to the empty and error layouts. This handler consumes every key event on the retry
     * button, and only a key-down Left or Back sends focus back to the activity when it implements
     * PageFocusable.
     */
    public Transport transport = (context, view) -> {
        view.findViewById(R.id.layout_error_retry_bt)
                .setOnKeyListener((v, keyCode, event) -> {
                    if (KeyCodeUtils.isKeyDown(event) &&
                            (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isBackKey(keyCode))) {
                            if (getActivity() instanceof PageFocusable)
                                ((PageFocusable) getActivity()).requestFocus();
                    }
                    return true;
                });
    };

    /*V层*/
    public HomeRecyclerView choiceRecyclerView;

    private ImageView choiceLogo;

    /**
     * 备案信息布局
     */
    public MTypefaceTextView filingDataTv;

    /**
     * 活动入口
     * */
    public DBLinearLayout mActivityEnter;
    public DBFrescoView mActivityIcon;
    public MTypefaceTextView mActivityTitle;



    /*P层*/
    public BaseMainPresenter mPresenter;

    /*数据*/
    private int transY = 0;

    /**
     * Asks the list adapter to reset its exposure tracking; this is skipped when there is no list
     * or the adapter is of another type.
     */
    @Override
    public void addStatisticalExposure() {
        if (choiceRecyclerView != null && choiceRecyclerView.getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            ((HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter()).resetExposure();
        }
    }

    /**
     * Only looks the views up. It has to run before initViewState and setListener, which use these
     * fields without null checks.
     */
    public void initView(View view) {
        choiceRecyclerView = view.findViewById(R.id.fragment_choice_rv);
        choiceRecyclerView.setTopSpace(ResourceUtils2.getDimensionPx(AppContext.getApp(), 60));
        choiceLogo = view.findViewById(R.id.fragment_choice_logo);
        filingDataTv = view.findViewById(R.id.fragment_choice_filings);
        mActivityEnter = view.findViewById(R.id.fragment_choice_activity_enter);
        mActivityIcon = view.findViewById(R.id.fragment_choice_activity_icon);
        mActivityTitle = view.findViewById(R.id.fragment_choice_activity_title);
    }

    /**
     * Subclasses must call super, because this creates the presenter that loadData needs and
     * passes the page to the list's register. The page title and id go to the adapter only when it
     * is a ChoiceMultiTypeAdapter.
     */
    @CallSuper
    public void initViewState() {
        initPresenter();
        choiceRecyclerView.register(this);
        if (choiceRecyclerView.getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            HomeRecyclerView.ChoiceMultiTypeAdapter choiceMultiTypeAdapter = (HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter();
            choiceMultiTypeAdapter.setPageKey(getFragmentTitle());
            choiceMultiTypeAdapter.setPageId(getFragmentId());
        }
    }

    /**
     * 懒加载
     */
    @Override
    public void lazyInit() {
        loadData();
    }

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * Top-activity ad data for the page; screens that show none keep this empty body.
     */
    public void onRequestTopActivityData(MarketAdHttpResponse marketAdHttpResponse) {
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // With no presenter nothing is shown or requested. Otherwise the loading layout is shown
        // first, so the presenter's callbacks replace it.
        if (mPresenter != null) {
            onRequestLoading();
            mPresenter.loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is registered with LoadSir with this page as the reload listener, and the
        // LoadSir wrapper is returned instead of the raw layout. State layouts can then replace
        // the content, while onViewCreated still finds the inner views through the wrapper.
        View layout = LayoutHelper.inflateLayout(inflater, container, "fragment_choice", R.layout.fragment_choice);
        LogoHelper.applyLogo(layout.findViewById(R.id.fragment_choice_logo));
        loadService = LoadSir.getDefault().register(layout, this);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewState();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list when the page is destroyed.
        choiceRecyclerView.setAdapter(null);
    }

    //请求页面数据
    @Override
    public void onRequestData(List<? extends HomeBaseItem> data) {
        // Data is applied whenever an adapter is set, so a later list, from the remote source or
        // the periodic refresh, updates what is shown.
        if (choiceRecyclerView.getAdapter() != null) {
            choiceRecyclerView.loadData(data);
        }
    }

    @Override
    public boolean onRequestCheckingViewState() {
        // The presenter uses this to drop errors while content is already showing.
        return loadService.getCurrentCallback() == SuccessCallback.class;
    }

    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageEmpty() {
        // LoadSir throws IllegalArgumentException for a layout class that was not registered with
        // it; the catch leaves the current state in place. After the empty layout is shown,
        // transport is run on it for the retry button's key handling.
        try {
            loadService.showCallback(LayoutEmpty.class);
            loadService.setCallBack(LayoutEmpty.class, transport);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onRequestPageError(int errorCode, final String msg) {
        try {
            loadService.showCallback(LayoutError.class);
            // For error code 509, the error layout's name text shows msg, or the fail_copyright
            // string when msg is empty, and transport then runs on the same view; any other code
            // only gets transport.
            if (errorCode == 509) {
                loadService.setCallBack(LayoutError.class, (context, view) -> {
                    ((TextView) view.findViewById(R.id.layout_name_tv)).setText(!(TextUtils.isEmpty(msg)) ? msg :
                            ResourceUtils2.getStringSafe(R.string.fail_copyright));
                    transport.order(context, view);
                });
            } else {
                loadService.setCallBack(LayoutError.class, transport);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onRequestPageNetError() {
        try {
            // Unlike the empty and error cases, no retry key handling is added here, and a missing
            // layout is only logged.
            loadService.showCallback(LayoutNetError.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFocus() {
        if (getActivity() instanceof PageFocusable) {
            ((PageFocusable) getActivity()).requestFocus();
        }
    }

    @Override
    public boolean requestFocus() {
        // Returns whether focus was placed or arranged. Before onCreateView there is no
        // loadService, so nothing can take focus. On the error and empty layouts, setCallBack runs
        // the lambda on that layout's view, which focuses its retry button. The loading and
        // network error layouts return false.
        if (loadService == null) {
            return false;
        }
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            ViewHelper.requestFocus(choiceRecyclerView);
            return true;
        } else if (loadService.getCurrentCallback() == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
            return true;
        } else if (loadService.getCurrentCallback() == LayoutEmpty.class) {
            loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
            return true;
        }
        return false;
    }

    @Override
    public void onReload(View v) {
        onRequestLoading();
        // Retry from the state layouts. refreshData asks the remote source even while the
        // periodic refresh subscription is live, where loadData would return early.
        mPresenter.refreshData();
    }

    @Override
    public void reset() {
        // A page that is not added has no view to scroll, so the list goes back to its first item
        // only while the fragment is added.
        if (!isAdded()) {
            return;
        }
        if (choiceRecyclerView != null) {
            choiceRecyclerView.scrollToPosition(0);
        }
    }

    //~~~~事件监听~~~~

    public void setListener() {
        //方向边界监听
        choiceRecyclerView.setOnEdgeKeyRecyclerViewListener(new DirectionalEdgeKeyAdapter() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                // Left from the list's edge gives focus to the activity when it implements
                // PageFocusable and returns whether the activity took it.
                if (getActivity() instanceof PageFocusable) {
                    return ((PageFocusable) getActivity()).requestFocus();
                } else {
                    return super.onEdgeKeyEventByLeft();
                }
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                // Up from the list's top edge goes to the activity entry only while that entry is
                // visible; otherwise the default edge handling applies.
                if (mActivityEnter.getVisibility() == View.VISIBLE) {
                    ViewHelper.requestFocus(mActivityEnter);
                    return true;
                } else {
                    return super.onEdgeKeyEventByUp();
                }
            }
        });

        choiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // transY is the running scroll total. A dy of 0, as sent after a layout pass,
                // resets it when the list is back at the top. min(-transY, 0) moves the logo, filing
                // text and entry up with the content but never below their rest position. For
                // example, 120 px of downward scroll shifts them by -120, and a negative total
                // leaves them at 0.
                if (dy == 0 && !recyclerView.canScrollVertically(-1)) {
                    transY = 0;
                } else {
                    transY += dy;
                }
                choiceLogo.setTranslationY(Math.min(-transY, 0));
                filingDataTv.setTranslationY(Math.min(-transY, 0));
                mActivityEnter.setTranslationY(Math.min(-transY, 0));
            }
        });

        // The list's select callback also returns focus to a PageFocusable activity, and returns
        // false when the activity is not one.
        choiceRecyclerView.setOnSelectCallBack(() -> {
            if (getActivity() instanceof PageFocusable) {
                return ((PageFocusable) getActivity()).requestFocus();
            }
            return false;
        });

    }

    @Override
    public BaseFragment requestBaseFragment() {
        // MainTabAdapter2.createFragment gives this instance to the pager, so the page acts as its
        // own BaseFragment.
        return this;
    }
}
