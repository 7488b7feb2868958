/*
 * Drives a focusable banner carousel for a TV home screen. The layout is inflated and bound in the
 * constructor, and onFinishInflate builds the adapter, indicator, page transformer and listeners.
 * loadData supplies the items. An item whose jump link points at login is dropped while the user
 * is logged in and put back at the front after logout, driven by login events from the bus.
 * Autoplay follows window attach and detach and the pause and resume of a registered lifecycle
 * owner. D-pad keys turn pages or pass focus out through an edge listener, and focus enlarges the
 * current page.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.banner.ABaseTransformer;
import com.dalsaria.dbmusic.common.widget.banner.IndicatorView;
import com.dalsaria.dbmusic.databinding.ViewHomeBannerMediumBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.xfunc.XPair;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;

import app.core2.UserHelper;

import app.report3.HomeRecordReporter;

import app.image.ImageLoader;

import callback2.Consumer;

import scheduler.Schedulers;

/**
 * 中图延迟自动播放过渡效果
 * <p>
 * 需要自己控制自动播放
 */
public class BannerMediumView extends FrameLayout implements View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener,
        LifecycleObserver {

    private ViewHomeBannerMediumBinding mViewBinding;
    private OnBannerClickListener onClickListener;
    private BannerTransformer mBannerTransformer;
    private BannerAdapter imageAdapter;
    /**
     * Page view last seen by the transformer at offset 0. onFocusChange animates its front image.
     */
    private View mCurrentView;
    private LifecycleOwner lifecycleOwner;
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    private SubscriptionManager<LoginEvent> loginEventRxBusSubscription;
    private ChoiceBanner choiceBanner;
    /**
     * Index and item of the login-link banner found by the last successful search. It is left
     * unchanged when a later search finds nothing, so LoginEventObserver can still reinsert the
     * item after logout.
     */
    XPair<Integer, ChoiceBanner.ChoiceItemBanner> mLoginData;

    /**
     * Decode size for the small image shown beside the current page.
     */
    private int tinyWidth = ResourceUtils2.dimenToPx(600);
    private int tinyHeight = ResourceUtils2.dimenToPx(80);

    public BannerMediumView(Context context) {
        this(context, null);
    }

    public BannerMediumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerMediumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the layout must be inflated into this view before the binding can find its
     * children.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        initView();
        mViewBinding = ViewHomeBannerMediumBinding.bind(BannerMediumView.this);
    }

    /**
     * Valid only after construction, because mViewBinding is set in init.
     */
    public int getCurrentShowPosition() {
        return mViewBinding.banner.getCurrentPager();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        inflate(getContext(), R.layout.view_home_banner_medium, this);
    }

    /**
     * Runs from onFinishInflate before setListener, which depends on imageAdapter and the banner
     * set up here.
     */
    private void initViewState() {
        // Every item click goes to onClick, which takes the item from the current pager rather
        // than from the clicked view.
        imageAdapter = new BannerAdapter(this::onClick) {
            @NonNull
            @Override
            public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };

        IndicatorView indicatorView = new IndicatorView(getContext())
                .setIndicatorSpacing(ResourceUtils2.dimenToPx(20))
                .setIndicatorColor(ResourceUtils2.getColorSafe(R.color.color_icon_white))
                .setIndicatorSelectorColor(ResourceUtils2.getColorSafe(R.color.color_icon_primaryvariant));
        // 指示器参数
        RelativeLayout.LayoutParams indicatorViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorViewLp.leftMargin = ResourceUtils2.getDimensionPx(getContext(), 80);
        indicatorViewLp.bottomMargin = ResourceUtils2.getDimensionPx(getContext(), 30);
        indicatorViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        indicatorViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorView.setParams(indicatorViewLp);
        indicatorView.setIndicatorStyle(1);

        mBannerTransformer = new BannerTransformer(1f);
        // The transformer calls this when a page sits exactly at offset 0. It records that page,
        // then shows the side image if the current item has a tiny image and hides it otherwise.
        mBannerTransformer.setPageCallback(currentView -> {
            mCurrentView = currentView;
            int currentPager = mViewBinding.banner.getCurrentPager();
            ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), currentPager, null);
            if (choiceItemBanner != null && !TextUtils.isEmpty(choiceItemBanner.getTinyimg())) {
                ImageLoader.loadImageOrDefault(mViewBinding.rightItemView, choiceItemBanner.getTinyimg(), tinyWidth, tinyHeight);
                ViewHelper.showView(mViewBinding.rightItemView);
            } else {
                ViewHelper.hideView(mViewBinding.rightItemView);
            }
        });

        mViewBinding.banner.setPageTransformer(mBannerTransformer);
        // Turns pages every 10000 ms with a 500 ms scroll animation.
        mViewBinding.banner.setAutoPlay(true)
                .setIndicator(indicatorView)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setPagerScrollDuration(500)
                .setAutoTurningTime(10000);

        mViewBinding.banner.setAdapter(imageAdapter);

        // Inside the banner are a ViewPager2 and its RecyclerView. Clipping is turned off so
        // enlarged pages (up to 1.05) can draw past their bounds. Focus is turned off so key focus
        // stays on the banner, where onKey and onFocusChange are attached.
        View bannerChild = mViewBinding.banner.getChildAt(0);
        if (bannerChild instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) bannerChild;
            viewPager2.setClipChildren(false);
            viewPager2.setFocusable(false);
            View preloadRecyChild = viewPager2.getChildAt(0);
            if (preloadRecyChild instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) preloadRecyChild;
                recyclerView.setClipChildren(false);
                recyclerView.setFocusable(false);
            }
        }

        // Starts unfocused; onFocusChange keeps this in step later.
        mViewBinding.banner.setIndicatorFocusState(false);
    }

    /**
     * Position from the latest onPageSelected. The show report and handlerLeftKey read it.
     */
    private int mTempPosition;

    /**
     * Reports a show for the item at mTempPosition if that index still has one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            HomeBaseChildItem homeBaseChildItem = (ChoiceBanner.ChoiceItemBanner) CollectionUtils.getOrDefault(imageAdapter.getItems(), mTempPosition, null);
            if (homeBaseChildItem != null) {
                HomeRecordReporter.reportSortShow(null, homeBaseChildItem, homeBaseChildItem, homeBaseChildItem.getRowPosition(), mTempPosition);
            }
        }
    };

    private void setListener() {
        mViewBinding.banner.setOnKeyListener(this);

        mViewBinding.banner.setOnFocusChangeListener(this);
        mViewBinding.banner.setOnClickListener(this);

        mViewBinding.banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While a scroll is running, the side image is hidden whenever the leftmost
                // visible item has a tiny image. The page callback shows it again once a page
                // settles.
                ChoiceBanner.ChoiceItemBanner scrolledItem = CollectionUtils.getOrDefault(imageAdapter.getItems(), position, null);
                if (scrolledItem != null && !TextUtils.isEmpty(scrolledItem.getTinyimg())) {
                    mViewBinding.rightItemView.setVisibility(GONE);
                }
            }

            //This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTempPosition = position;
                // Removing the pending report before posting again means only the last page in a
                // quick run is reported. Pages selected at 0, 100 and 200 ms give one report, for
                // the third page, at 500 ms.
                mViewBinding.banner.removeCallbacks(runnable);
                mViewBinding.banner.postDelayed(runnable, 300);
            }
        });

        // Created here at inflate time. onAttachedToWindow makes a new one only if
        // onDetachedFromWindow has cleared this one.
        loginEventRxBusSubscription = RxBusHelper.observeLoginEvent();
        loginEventRxBusSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new LoginEventObserver(this, Objects.requireNonNull(loginEventRxBusSubscription)));
    }

    /**
     * Adds or removes the login item to match the login state. Nothing happens unless oldLoginData
     * is set. When logged in, the item at the new pair's index is removed. When logged out and the
     * search found none, the remembered item is put back at index 0.
     */
    final void addLoginData(XPair<Integer, ChoiceBanner.ChoiceItemBanner> oldLoginData, XPair<Integer, ChoiceBanner.ChoiceItemBanner> newLoginData) {
        if (oldLoginData != null) {
            if (UserHelper.isUserLoggedIn()) {
                if (newLoginData != null) {
                    // The adapter's list is copied before the change, and the copy replaces it.
                    List<ChoiceBanner.ChoiceItemBanner> items = new ArrayList<>(imageAdapter.getItems());
                    // intValue() picks List.remove(int), so removal is by position. An Integer
                    // argument would select remove(Object). With key 2, the third item goes.
                    items.remove(newLoginData.key.intValue());
                    imageAdapter.setItems(items);
                    imageAdapter.notifyDataSetChanged();
                }
            } else {//未登录
                if (newLoginData == null) {
                    List<ChoiceBanner.ChoiceItemBanner> items = new ArrayList<>(imageAdapter.getItems());
                    items.add(0, oldLoginData.value);
                    imageAdapter.setItems(items);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the first item whose jump link contains the login scheme, paired with its index.
     * Callers treat null as not found.
     */
    final XPair<Integer, ChoiceBanner.ChoiceItemBanner> getIntegerChoiceItemBannerXPair() {
        return CollectionSearch.findFirstWithIndex("music://login", imageAdapter.getItems(), new CollectionSearch.Matcher2<String, ChoiceBanner.ChoiceItemBanner>() {
            @Override
            public boolean test(String s, ChoiceBanner.ChoiceItemBanner choiceItemBanner) {
                return choiceItemBanner.getJumpConfig() != null && !TextUtils.isEmpty(choiceItemBanner.getJumpConfig().getLink()) && choiceItemBanner.getJumpConfig().getLink().contains(s);
            }
        });
    }

    /**
     * Needs onFinishInflate to have run, because imageAdapter is created there.
     */
    public void loadData(ChoiceBanner resp) {
        choiceBanner = resp;
        // A null banner list becomes an empty one, so the adapter never holds null.
        List<ChoiceBanner.ChoiceItemBanner> healthBaseBeanList = resp.getBanner() == null ? new ArrayList<>() : resp.getBanner();
        imageAdapter.setItems(healthBaseBeanList);
        imageAdapter.notifyDataSetChanged();
        XPair<Integer, ChoiceBanner.ChoiceItemBanner> loginData = getIntegerChoiceItemBannerXPair();
        // Assigned only on a hit, so a remembered login item survives a load that lacks it.
        if (loginData != null) {
            mLoginData = loginData;
        }
        // Old and new are the same pair. When logged in, the found item is removed. When logged
        // out, nothing is added because the item is already in the list.
        addLoginData(loginData, loginData);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes autoplay and re-adds the lifecycle observer that onDetachedFromWindow removed.
        mViewBinding.banner.setAutoPlay(true);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        if (loginEventRxBusSubscription == null) {
            loginEventRxBusSubscription = RxBusHelper.observeLoginEvent();
            loginEventRxBusSubscription.getObservable()
                    .observeOn(Schedulers.main())
                    .subscribe(new LoginEventObserver(this, Objects.requireNonNull(loginEventRxBusSubscription)));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores v and resolves the item from the current pager. Nothing is dispatched when that
        // index has no item or no listener is set.
        int currentPager = mViewBinding.banner.getCurrentPager();
        ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), currentPager, null);
        if (choiceItemBanner != null) {
            if (onClickListener != null) {
                onClickListener.onBannerClick(currentPager, choiceItemBanner);
            }
        }
    }

    /**
     * Clears the owner so later attaches do not observe a destroyed lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops autoplay and unregisters from the bus. Clearing the subscription lets the next
        // attach subscribe again. The owner is kept so it can be re-observed.
        mViewBinding.banner.setAutoPlay(false);
        if (loginEventRxBusSubscription != null) {
            RxBus.get().unregister(LoginEvent.class, loginEventRxBusSubscription);
            loginEventRxBusSubscription = null;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mViewBinding.banner.setAutoPlay(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        mViewBinding.banner.setAutoPlay(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViewState();
        setListener();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The transformer scales the front image at offset 0 to baseScale. Focused, the current
        // page shows at 1.05, and a neighbour at offset 1 shows at 0.95.
        mBannerTransformer.setBaseScale(hasFocus ? 1.05f : 1.0f);
        mViewBinding.banner.setIndicatorFocusState(hasFocus);

        int currentPager = mViewBinding.banner.getCurrentPager();
        ChoiceBanner.ChoiceItemBanner choiceItemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), currentPager, null);

        // The side image is shown only when the current item has a non-empty tiny image.
        ViewHelper.setVisible(mViewBinding.rightItemView, choiceItemBanner != null && !TextUtils.isEmpty(choiceItemBanner.getTinyimg()));

        // Animates the current page now, because the new base scale only takes effect on the next
        // transform pass.
        if (mCurrentView != null) {
            mCurrentView.findViewById(R.id.view_banner_item_left).animate()
                    .scaleY(hasFocus ? 1.05f : 1.0f)
                    .scaleX(hasFocus ? 1.05f : 1.0f)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * Acts on key-down only. Left and right are always consumed. Up and down return whatever the
     * edge listener returns, and are not consumed when no listener is set.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean onKeyResult = false;
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isRightKey(keyCode)) {
                handlerRightKey();
                onKeyResult = true;
            } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                handlerLeftKey();
                onKeyResult = true;
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    onKeyResult = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                }
            } else if (KeyCodeUtils.isBackKey(keyCode)) {
                // Back is passed to the left-edge callback and consumed, but only when a listener
                // is set.
                if (onEdgeKeyRecyclerViewListener != null) {
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    onKeyResult = true;
                }
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    onKeyResult = onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
            }
        }

        return onKeyResult;
    }

    /**
     * Reads both the banner's pager and mTempPosition. With pager 0 and mTempPosition 3,
     * ViewPager2 moves to item 2. With both at 0, focus is handed out to the left. With any other
     * pager, the banner steps back one page.
     */
    private void handlerLeftKey() {
        int currentPager = mViewBinding.banner.getCurrentPager();
        XLog.i("handlerLeftKey:" + currentPager);
        if (currentPager == 0) {
            if (mTempPosition <= 0) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
            } else {
                mViewBinding.banner.getViewPager2().setCurrentItem(Math.max(mTempPosition - 1, 0));
            }
        } else {
            mViewBinding.banner.last();
        }
    }

    private void handlerRightKey() {
        // Right always advances; focus never leaves this view to the right.
        mViewBinding.banner.next();
    }

    /**
     * Lets pause and resume control autoplay. Lifecycle ignores an observer that is added twice,
     * so the later add in onAttachedToWindow does no harm.
     */
    public void register(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    public void setOnClickListener(OnBannerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    /**
     * It creates a custom transformer that will
     * change the size of the view as it's scrolled
     */
    public class BannerTransformer extends ABaseTransformer {
        /**
         * Scale of the front image at offset 0. Pages one step away shrink to baseScale minus 0.1.
         */
        public Float baseScale;

        public View bgView;
        public View leftView;
        public View rightView;

        public View itemView;

        public BannerTransformer(Float baseScale) {
            this.baseScale = baseScale;
        }


        public void setBaseScale(Float baseScale) {
            this.baseScale = baseScale;
        }

        public Consumer<View> pageCallback;

        public void setPageCallback(Consumer<View> pageCallback) {
            this.pageCallback = pageCallback;
        }

        @Override
        public void onTransform(@NonNull View view, float position) {
            // Child lookups are cached and redone only when a different page view arrives, since
            // transforms run for each visible page in turn.
            if (itemView == null || itemView != view) {
                leftView = view.findViewById(R.id.view_banner_item_left);
                bgView = view.findViewById(R.id.view_banner_item_bg);
                rightView = view.findViewById(R.id.view_banner_item_right);
                itemView = view;
            }

            // Only a settled page has an offset of exactly 0.
            if (position == 0) {
                if (pageCallback != null) {
                    pageCallback.call(view);
                }
            }
            float alpha;
            // Front image size, used for a bottom-centre pivot so the image grows upward.
            int width = leftView.getWidth();
            int height = leftView.getHeight();

            if (position >= 0 && position <= 1) {
                // 往左

                // 放大移动的
                leftView.setPivotX(width * .5f);
                leftView.setPivotY(height);
                // Pages right of centre. With baseScale 1 and position 0.5, the scale is 0.9 +
                // 0.05 = 0.95.
                float scaleValue = baseScale - 0.1f + (1 - position) * 0.1f;
                leftView.setScaleX(scaleValue);
                leftView.setScaleY(scaleValue);

                // 缩小下一个
                bgView.setPivotX(view.getWidth());//缩放基点x轴坐标
                bgView.setPivotY(view.getHeight() * .5f);
                // The background goes from 0.9 at the edge to 1 at the centre, pivoting on the
                // page's right edge. Pages on the left use the left edge instead.
                float scaleValue2 = 0.9f + (1 - position) * 0.1f;
                bgView.setScaleX(scaleValue2);
                bgView.setScaleY(scaleValue2);
            } else if (position >= -1 && position < 0) { // 往右
                // 放大移动的
                leftView.setPivotX(width * .5f);
                leftView.setPivotY(height);
                // Mirror of the right-hand case. With baseScale 1 and position -0.25, the scale is
                // 0.9 + 0.075 = 0.975.
                float scaleValue = baseScale - 0.1f + (position + 1) * 0.1f;
                leftView.setScaleX(scaleValue);
                leftView.setScaleY(scaleValue);

                // 缩小下一个
                bgView.setPivotX(0f);//缩放基点x轴坐标
                bgView.setPivotY(view.getHeight() * .5f);
                float scaleValue2 = 0.9f + (position + 1) * 0.1f;
                bgView.setScaleX(scaleValue2);
                bgView.setScaleY(scaleValue2);
            }

            //让leftView 移动
            leftView.setTranslationX(-10 * 5.0f * position);

            // The front image is also shifted by -50 px per unit of position. Alpha is 1 -
            // |position|, so position 0.5 gives 0.5.
            alpha = 2 - Math.abs(position) - 1;


            // 超出左右一页范围的页面完全透明
            if (position < -1 || position > 1) {
                // Beyond one page, the formula would give a negative alpha, so it is set to 0.
                alpha = 0;
            }
            view.setAlpha(alpha);
        }
    }


    /**
     * Gets the current pager index and its item.
     */
    public interface OnBannerClickListener {
        void onBannerClick(int pos, ChoiceBanner.ChoiceItemBanner data);
    }

    /**
     * Holds the list by reference. setItems does not notify, so callers must call
     * notifyDataSetChanged themselves.
     */
    public static class BannerAdapter extends RecyclerView.Adapter<CommonViewHolder> {

        /**
         * Decode sizes for the background and front images.
         */
        public int backWidth = ResourceUtils2.dimenToPx(1096);
        public int backHeight = ResourceUtils2.dimenToPx(324);
        public int frontWidth = ResourceUtils2.dimenToPx(475);
        public int frontHeight = ResourceUtils2.dimenToPx(356);

        public List<ChoiceBanner.ChoiceItemBanner> items = new ArrayList<>();
        public Consumer<View> clickCallback;

        public BannerAdapter(Consumer<View> clickCallback) {
            this.clickCallback = clickCallback;
        }

        private void dispatchItemClick(View v) {
            if (clickCallback != null) {
                clickCallback.call(v);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            DBFrescoView bgView = (DBFrescoView) holder.getView(R.id.view_banner_item_bg);
            DBFrescoView leftView = (DBFrescoView) holder.getView(R.id.view_banner_item_left);

            // If a position has no item, both images fall back to the default resource.
            ChoiceBanner.ChoiceItemBanner healthBaseBean = CollectionUtils.getOrDefault(items, position, null);
            if (healthBaseBean != null) {
                // An empty URL gets the default placeholder instead of a load.
                if (!TextUtils.isEmpty(healthBaseBean.getImgback())) {
                    ImageLoader.loadImageOrDefault(bgView, healthBaseBean.getImgback(), backWidth, backHeight);
                } else {
                    bgView.setDefaultImage(ViewHelper.defaultImageRes);
                }

                if (!TextUtils.isEmpty(healthBaseBean.getImgfront())) {
                    ImageLoader.loadImageOrDefault(leftView, healthBaseBean.getImgfront(), frontWidth, frontHeight);
                } else {
                    leftView.setDefaultImage(ViewHelper.defaultImageRes);
                }
            } else {
                bgView.setActualImageResource(ViewHelper.defaultImageRes);
                leftView.setActualImageResource(ViewHelper.defaultImageRes);
            }
        }


        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CommonViewHolder commonViewHolder = CommonViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_item_medium, parent, false));
            // Each created item view forwards its clicks to clickCallback.
            commonViewHolder.itemView.setOnClickListener(this::dispatchItemClick);
            return commonViewHolder;
        }

        public List<ChoiceBanner.ChoiceItemBanner> getItems() {
            return items;
        }

        /**
         * Stores the given list itself; no copy is made and no change is notified.
         */
        public void setItems(List<ChoiceBanner.ChoiceItemBanner> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
