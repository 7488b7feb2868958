/*
 * Home "find" page that shows a list from FindPresenter inside a LoadSir wrapper that switches
 * between loading, empty, error, net-error and content layouts. onViewCreated wires everything in
 * order. The presenter calls back into the onRequest* methods, which fill the HomeRecyclerView or
 * show a state layout. A logo above the list moves with its vertical scroll. Left edge keys, list
 * selection and the retry button's left key all hand focus to the hosting activity when it is a
 * PageFocusable. A login-event subscription refreshes the list's login state and is unregistered
 * in onDestroy.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.optional.OptionalCompat;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.home.base.BaseStatisticsMainFragment;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.utils.AppContext;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import keyevent.DirectionalEdgeKeyAdapter;
import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import ktv.fragment.callback.PageFocusable;
import scheduler.Schedulers;

import java.util.List;
import java.util.Objects;

public class FindFragment extends BaseStatisticsMainFragment implements FindContract.IView, Callback.OnReloadListener {


    private FindContract.Presenter choicePresenter;
    private LoadService loadService;

    /**
     * Package-private so LoginObserver can call checkLogin on it.
     */
    HomeRecyclerView choiceRecyclerView;
    private ImageView choiceLogo;
    /**
     * Running vertical scroll offset in pixels, used to shift the logo upward.
     */
    private int transY = 0;
    /**
     * Kept so onDestroy can unregister it from RxBus; it stays null if setListener never ran.
     */
    private SubscriptionManager<LoginEvent> loginEventRxBusSubscription;

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is registered with LoadSir, with this fragment as the reload
        // listener. LoadSir's wrapper layout is what gets attached, and loadService must be set
        // before any state callback or requestFocus runs.
        return (loadService = LoadSir.getDefault()
                .register(
                        inflater.inflate(R.layout.fragment_choice, container, false),
                        this)).getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView finds the list, initViewState creates the presenter and
        // registers the list, and only after that can loadData call the presenter.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        initViewState();
        setListener();
        loadData();
    }

    private void initView(View view) {
        choiceRecyclerView = view.findViewById(R.id.fragment_choice_rv);
        // Reserves 60 dp, converted to pixels, at the top of the list.
        choiceRecyclerView.setTopSpace(ResourceUtils2.dp2px(AppContext.getContext(), 60));
        choiceLogo = view.findViewById(R.id.fragment_choice_logo);
    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initViewState() {
        // The presenter exists only from this point, so loadData or onReload called earlier would
        // find it null.
        choicePresenter = new FindPresenter(this);
        choiceRecyclerView.register(this);
        // Page key and id reach the adapter only when it is a ChoiceMultiTypeAdapter; they are
        // this page's title and the id 7.
        if (choiceRecyclerView.getAdapter() instanceof HomeRecyclerView.ChoiceMultiTypeAdapter) {
            ((HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter()).setPageKey(getFragmentTitle());
            ((HomeRecyclerView.ChoiceMultiTypeAdapter) choiceRecyclerView.getAdapter()).setPageId(getFragmentId());
        }
    }

    private void setListener() {
        loginEventRxBusSubscription = RxBusHelper.observeLoginEvent();
        // Login events are observed on the main thread because LoginObserver touches the recycler
        // view.
        loginEventRxBusSubscription.getObservable().observeOn(Schedulers.mainThread()).subscribe(new LoginObserver(this, Objects.requireNonNull(loginEventRxBusSubscription)));

        choiceRecyclerView.setOnEdgeKeyRecyclerViewListener(new DirectionalEdgeKeyAdapter() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                // At the left edge, focus goes to the activity when it is a PageFocusable;
                // otherwise the adapter's default result is used.
                if (getActivity() instanceof PageFocusable) {
                    return ((PageFocusable) getActivity()).requestFocus();
                }
                return super.onEdgeKeyEventByLeft();
            }
        });
        choiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dy 0 after a layout pass, which resets
                // the offset when the list is back at the top. Otherwise dy accumulates: scrolling
                // 30 then 20 gives transY 50, and the logo moves up by 50 together with the content.
                if (dy == 0 && !recyclerView.canScrollVertically(-1)) {
                    transY = 0;
                } else {
                    transY += dy;
                }
                choiceLogo.setTranslationY(-transY);
            }
        });
        choiceRecyclerView.setOnSelectCallBack(new HomeRecyclerView.SelectCallBack() {
            @Override
            public boolean onSelect() {
                if (getActivity() instanceof PageFocusable) {
                    return ((PageFocusable) getActivity()).requestFocus();
                }
                return false;
            }
        });
    }

    @Override
    public void lazyInit() {
    }

    private void loadData() {
        choicePresenter.loadData();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        // Only the content state takes focus and returns true. In the error and empty states this
        // installs a transport that focuses the retry button, and then returns false.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            choiceRecyclerView.getSelectedPosition();
            ViewHelper.requestFocus(choiceRecyclerView);
            return true;
        } else if (loadService.getCurrentCallback() == LayoutError.class) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else if (loadService.getCurrentCallback() == LayoutEmpty.class) {
            loadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        }
        return false;
    }

    @Override
    public void reset() {
        //do nothing
    }

    @Override
    public void addStatisticalExposure() {

    }

    @Override
    public void onReload(View v) {
        // Shows the loading layout first. The presenter ignores the call while an earlier request
        // is still undisposed.
        loadService.showCallback(LayoutLoading.class);
        choicePresenter.loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the page pauses, the list returns to its first item.
        choiceRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onRequestData(List<? extends HomeBaseItem> homeItemList) {
        choiceRecyclerView.loadData(homeItemList);

    }

    @Override
    public void onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty.class);
        // The transport makes a left key on the retry button hand focus back to the activity.
        loadService.setCallBack(LayoutEmpty.class, transport);

    }

    @Override
    public void onRequestPageError(int code, String errMsg) {
        loadService.showCallback(LayoutError.class);
        // For code 509 the error label is replaced with the fail_copyright string and the retry
        // button gets focus. Every other code installs the shared left-key transport.
        if (code == 509) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else {
            loadService.setCallBack(LayoutError.class, transport);
        }


    }

    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
    }

    @Override
    public void onRequestPageNetError() {
        // No transport is installed for the net-error layout.
        loadService.showCallback(LayoutNetError.class);
    }

    @Override
    public String getFragmentTitle() {
        // Also used as the adapter's page key in initViewState.
        return ResourceUtils2.getStringSafe(R.string.found);
    }

    @Override
    public int getFragmentId() {
        return 7;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a subscription was created.
        OptionalCompat.ofNullable(loginEventRxBusSubscription).ifPresent(value->{
            RxBus.getDefault().unregister(LoginEvent.class, value);
        });

    }

    /**
     * On a left key down on the retry button, this asks a PageFocusable activity for focus and
     * consumes the event even if the activity is not one. Other keys return false and pass
     * through.
     */
    public Transport transport = (context, view) -> {
        view.findViewById(R.id.layout_error_retry_bt).setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isLeftKey(keyCode)) {
                if (getActivity() instanceof PageFocusable) {
                    ((PageFocusable) getActivity()).requestFocus();
                }
                return true;
            }
            return false;
        });
    };
}
