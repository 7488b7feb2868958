/*
 * Shows an auto-playing, horizontally paging home banner that is driven by directional keys.
 * loadData fills BannerAdapter, and BannerTransformer scales and fades each page as it scrolls;
 * once a page settles, the small side image for that page is loaded into rightItemView. Setup runs
 * from onFinishInflate, so the adapter, transformer and listeners exist only after that call. A
 * login banner, found by its jump link, is kept in mLoginData. LoginEventObserver then removes it
 * from the list or puts it back at the front as the login state changes. Auto-play follows window
 * attach and the registered LifecycleOwner's pause and resume, and a page that stays selected for
 * 300 ms is reported as shown.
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

import app.image.ImageLoader;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import app.core2.UserHelper;
import app.report3.HomeRecordReporter;
import callback2.Consumer;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.widget.banner.ABaseTransformer;
import com.dalsaria.dbmusic.common.widget.banner.IndicatorView;
import com.dalsaria.dbmusic.databinding.ViewHomeBanner2Binding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.xfunc.XPair;

import scheduler.Schedulers;

import keyevent.DirectionalEdgeKeyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.collection.CollectionSearch;
import util.collection.CollectionUtils;

public class BannerView2 extends FrameLayout implements View.OnKeyListener, View.OnFocusChangeListener,
        View.OnClickListener, LifecycleObserver {

    /**
     * Bound in init to the children inflated into this view. Every view access goes through it, so
     * it is non-null from construction on.
     */
    private ViewHomeBanner2Binding mViewBinding;
    private BannerAdapter imageAdapter;
    private BannerTransformer mBannerTransformer;
    private SubscriptionManager<LoginEvent> loginEventRxBusSubscription;
    // 共通的listener
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    private LifecycleOwner lifecycleOwner;
    private OnBannerClickListener onClickListener;
    private ChoiceBanner choiceBanner;
    /**
     * The page the transformer last saw settled at position 0. onFocusChange animates its front
     * image, and it stays null until the first settled transform.
     */
    private View mCurrentView;
    /**
     * Reads mTempPosition when it runs, not when it is posted. It therefore reports whichever page
     * was selected last once the 300 ms delay has passed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A null lookup result skips the report. The element is assigned to HomeBaseChildItem,
            // so ChoiceItemBanner must be assignable to it.
            HomeBaseChildItem itemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), mTempPosition, null);
            if (itemBanner != null) {
                HomeRecordReporter.reportSortShow(null, itemBanner, itemBanner, itemBanner.getRowPosition(), mTempPosition);
            }
        }
    };

    public BannerView2(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout must be inflated into this FrameLayout before bind(this) is called, because
     * binding looks up the inflated children.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(context, attrs);
        inflate(getContext(), R.layout.view_home_banner_2, this);
        mViewBinding = ViewHomeBanner2Binding.bind(this);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initView() {

    }

    /**
     * imageAdapter and mBannerTransformer are created only here. loadData, the focus and key
     * handlers and LoginEventObserver all depend on them, so they must not run before
     * onFinishInflate.
     */
    private void initViewState() {
        imageAdapter = new BannerAdapter(this::onClick) {
            @NonNull
            @Override
            public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        IndicatorView indicatorView = new IndicatorView(getContext());
        indicatorView.setIndicatorSpacing(ResourceUtils2.dimenToPx(20));
        indicatorView.setIndicatorColor(ResourceUtils2.getColorSafe(R.color.color_icon_white));
        indicatorView.setIndicatorSelectorColor(ResourceUtils2.getColorSafe(R.color.color_icon_primaryvariant));
        // Anchors the indicator at the bottom-left, inset by the 80 and 30 dimension values.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResourceUtils2.getDimensionPx(getContext(), 80);
        lp.bottomMargin = ResourceUtils2.getDimensionPx(getContext(), 30);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorView.setParams(lp);
        indicatorView.setIndicatorStyle(1);

        // Starts unscaled. onFocusChange later switches the scale between 1 and 1.05.
        mBannerTransformer = new BannerTransformer(1F);
        // Runs only when a page is exactly at position 0, meaning fully settled. It shows the tiny
        // image of the current pager item, or hides the side view if that item has none.
        mBannerTransformer.setCallback(v -> {
            mCurrentView = v;
            int current = mViewBinding.banner.getCurrentPager();
            ChoiceBanner.ChoiceItemBanner itemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), current, null);
            if (itemBanner != null && !TextUtils.isEmpty(itemBanner.getTinyimg())) {
                ImageLoader.loadImageOrDefault(mViewBinding.rightItemView, itemBanner.getTinyimg(), tinyWidth, tinyHeight);
                ViewHelper.show(mViewBinding.rightItemView);
            } else {
                ViewHelper.hide(mViewBinding.rightItemView);
            }
        });
        mViewBinding.banner.setPageTransformer(mBannerTransformer);
        // Pages scroll over 500 ms and turn on their own every 10 s while auto-play is on.
        mViewBinding.banner
                .setAutoPlay(true)
                .setIndicator(indicatorView)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setPagerScrollDuration(500L)
                .setAutoTurningTime(10000L);
        mViewBinding.banner.setAdapter(imageAdapter);
        // Reaches into the banner's inner ViewPager2 and its RecyclerView. Turning off clipping
        // lets a page scaled to 1.05 draw past its bounds. Making them unfocusable keeps key focus
        // on the banner, which owns the key listener.
        View child = mViewBinding.banner.getChildAt(0);
        if (child instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) child;
            viewPager2.setClipChildren(false);
            viewPager2.setFocusable(false);
            View childAt = viewPager2.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childAt;
                recyclerView.setClipChildren(false);
                recyclerView.setFocusable(false);
            }
        }
        mViewBinding.banner.setIndicatorFocusState(false);

    }

    /**
     * Java runs field initializers right after the superclass constructor, whatever their textual
     * order. These sizes are therefore set before onFinishInflate uses them.
     */
    private int tinyWidth = ResourceUtils2.dimenToPx(600);
    private int tinyHeight = ResourceUtils2.dimenToPx(80);
    /**
     * The last position delivered to onPageSelected. Both runnable and handlerLeftKey read it.
     */
    private int mTempPosition;

    /**
     * 设置监听
     */
    private void setListener() {
        // These listeners go on the inner banner widget, not on this FrameLayout.
        mViewBinding.banner.setOnKeyListener(this);
        mViewBinding.banner.setOnFocusChangeListener(this);
        mViewBinding.banner.setOnClickListener(this);
        mViewBinding.banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While a page with a tiny image is scrolling, the side view is hidden. The
                // transformer callback shows it again when a page settles.
                ChoiceBanner.ChoiceItemBanner itemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), position, null);
                if (itemBanner != null && !TextUtils.isEmpty(itemBanner.getTinyimg())) {
                    mViewBinding.rightItemView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTempPosition = position;
                // Removing the pending report before posting a new one debounces rapid paging.
                // Only a page that stays selected for 300 ms gets reported.
                mViewBinding.banner.removeCallbacks(runnable);
                mViewBinding.banner.postDelayed(runnable, 300);
            }
        });
        // Handled on the main thread because addLoginData changes the adapter. This subscription
        // is first made here, from onFinishInflate. It is unregistered on detach and renewed on
        // reattach.
        subscribeLoginEvent();
    }

    /**
     * Each call makes a new subscription and stores it, so onDetachedFromWindow can unregister
     * that same one.
     */
    private void subscribeLoginEvent() {
        loginEventRxBusSubscription = RxBusHelper.observeLoginEvent();
        loginEventRxBusSubscription.getObservable()
                .observeOn(Schedulers.main())
                .subscribe(new LoginEventObserver(this, Objects.requireNonNull(loginEventRxBusSubscription)));
    }

    /**
     * Needs a non-null choiceBanner and an adapter already built by onFinishInflate. A null banner
     * list becomes an empty list.
     */
    public void loadData(ChoiceBanner choiceBanner) {
        this.choiceBanner = choiceBanner;
        List<ChoiceBanner.ChoiceItemBanner> items = choiceBanner.getBanner() == null ? new ArrayList<>() : choiceBanner.getBanner();
        imageAdapter.setItems(items);
        imageAdapter.notifyDataSetChanged();
        // Captured only while still null. The first list that contains a login banner fixes
        // mLoginData, and later loads keep it even if their lists lack one.
        if (mLoginData == null) {
            mLoginData = getIntegerChoiceItemBannerXPair();
        }
        // Both arguments are a fresh search of the new list. When logged in, the login banner is
        // removed at its present index. When logged out, nothing is inserted.
        XPair<Integer, ChoiceBanner.ChoiceItemBanner> loginData = getIntegerChoiceItemBannerXPair();
        addLoginData(loginData, loginData);
    }

    XPair<Integer, ChoiceBanner.ChoiceItemBanner> mLoginData;

    final XPair<Integer, ChoiceBanner.ChoiceItemBanner> getIntegerChoiceItemBannerXPair() {
        return CollectionSearch.findFirstWithIndex("music://login",
                imageAdapter.getItems(),
                new CollectionSearch.Matcher2<String, ChoiceBanner.ChoiceItemBanner>() {
                    @Override
                    public boolean test(String key, ChoiceBanner.ChoiceItemBanner oldValue) {
                        return oldValue.getJumpConfig() != null &&
                                !TextUtils.isEmpty(oldValue.getJumpConfig().getLink()) &&
                                oldValue.getJumpConfig().getLink().contains(key);
                    }
                });
    }

    /**
     * The first parameter shadows the field, so the saved pair comes from the caller. It only
     * gates the logged-out insertion and supplies the item to insert.
     */
    final void addLoginData(XPair<Integer, ChoiceBanner.ChoiceItemBanner> mLoginData,
                                    XPair<Integer, ChoiceBanner.ChoiceItemBanner> integerChoiceItemBannerXPair) {
        if (mLoginData != null) {
            //存在,移除
            if (UserHelper.isUserLoggedIn()) {
                if (integerChoiceItemBannerXPair != null) {
                    // Both branches copy the list before editing it. The list that loadData passed
                    // in, which is the ChoiceBanner's own list, is never changed.
                    List<ChoiceBanner.ChoiceItemBanner> choiceItemBanners = new ArrayList<>(imageAdapter.getItems());
                    Integer key = integerChoiceItemBannerXPair.key;
                    // Calling intValue selects List.remove(int), so the element is removed by
                    // index. Passing the Integer itself would select remove(Object) instead.
                    choiceItemBanners.remove(key.intValue());
                    imageAdapter.setItems(choiceItemBanners);
                    imageAdapter.notifyDataSetChanged();
                }
            } else {
                if (integerChoiceItemBannerXPair == null) {
                    // 未登录
                    List<ChoiceBanner.ChoiceItemBanner> choiceItemBanners = new ArrayList<>(imageAdapter.getItems());
                    // Example: logged out, current list [A, B], saved login banner L gives [L, A,
                    // B]. If the list already holds a login banner, nothing is added.
                    choiceItemBanners.add(0, mLoginData.value);
                    imageAdapter.setItems(choiceItemBanners);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewBinding.banner.setAutoPlay(true);
        // Re-subscribes after a detach. The adapter check keeps it from running before
        // onFinishInflate has built the view state.
        if (imageAdapter != null && loginEventRxBusSubscription == null) {
            subscribeLoginEvent();
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the banner's current page rather than the clicked view, so item clicks and banner
        // clicks report the same item.
        int current = mViewBinding.banner.getCurrentPager();
        ChoiceBanner.ChoiceItemBanner itemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), current, null);
        if (itemBanner != null && onClickListener != null) {
            onClickListener.onItemClick(current, itemBanner);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Auto-play stops whenever the view leaves the window and restarts on reattach or on
        // resume.
        mViewBinding.banner.setAutoPlay(false);
        if (loginEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(LoginEvent.class, loginEventRxBusSubscription);
            loginEventRxBusSubscription = null;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViewState must run first, because setListener's callbacks and the login subscription
        // use imageAdapter.
        initViewState();
        setListener();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The new scale only takes effect on the transformer's next onTransform call. The
        // animation below scales the already-settled page directly.
        mBannerTransformer.setScale(hasFocus ? 1.05F : 1F);
        mViewBinding.banner.setIndicatorFocusState(hasFocus);
        int curPos = mViewBinding.banner.getCurrentPager();
        ChoiceBanner.ChoiceItemBanner itemBanner = CollectionUtils.getOrDefault(imageAdapter.getItems(), curPos, null);
        // The side image is shown only when the current item has a tiny image, whether or not the
        // banner has focus.
        ViewHelper.setVisible(mViewBinding.rightItemView, itemBanner != null && !TextUtils.isEmpty(itemBanner.getTinyimg()));
        // Animates the front image of the settled page to match the transformer scale: 1.05 when
        // focused, 1 when not.
        if (mCurrentView != null) {
            mCurrentView.findViewById(R.id.view_banner_item_left)
                    .animate()
                    .scaleY(hasFocus ? 1.05F : 1F)
                    .scaleX(hasFocus ? 1.05F : 1F)
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Every key-up returns false, so it is not consumed
        // here.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isRightKey(keyCode)) {
                handlerRightKey();
                return true;
            } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                handlerLeftKey();
                return true;
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                // Down is consumed only if the edge listener reports that it handled it.
                return onEdgeKeyRecyclerViewListener != null && onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
            } else if (KeyCodeUtils.isBackKey(keyCode)) {
                // Back is forwarded as a left edge event and consumed only when a listener is set.
                // Otherwise it falls through and returns false.
                if (onEdgeKeyRecyclerViewListener != null) {
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    return true;
                }
            }
        }
        return false;
    }

    private void handlerLeftKey() {
        int curPos = mViewBinding.banner.getCurrentPager();
        XLog.i("handlerLeftKey:" + curPos);
        // Example: pager at 0 and mTempPosition 3 jumps the inner ViewPager2 to item 2. Pager at 0
        // with mTempPosition 0 hands the key to the left edge listener instead.
        if (curPos == 0) {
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
        mViewBinding.banner.next();
    }

    /**
     * Stores the owner so that attach and detach can add and remove this observer again later.
     */
    public void register(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Together with ON_RESUME, auto-play pauses and resumes with the owner's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mViewBinding.banner.setAutoPlay(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        mViewBinding.banner.setAutoPlay(true);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Drops the owner as well, so a later attach no longer re-adds this observer.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = null;
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. It only sets the
     * item callback that onClick uses.
     */
    public void setOnClickListener(OnBannerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public int getCurrentShowPosition() {
        return mViewBinding.banner.getCurrentPager();
    }

    /**
     * Plain page adapter. The view refreshes it through setItems followed by notifyDataSetChanged.
     */
    public static class BannerAdapter extends RecyclerView.Adapter<CommonViewHolder> {
        public int imageWidth = ResourceUtils2.dimenToPx(1440);
        public int imageHeight = ResourceUtils2.dimenToPx(420);

        public int frontImageWidth = ResourceUtils2.dimenToPx(600);
        public int frontImageHeight = ResourceUtils2.dimenToPx(450);

        /**
         * setItems replaces this reference without copying it, so callers must not change a list
         * after handing it over.
         */
        public List<ChoiceBanner.ChoiceItemBanner> items = new ArrayList<>();
        public Consumer<View> itemClickCallback;

        public BannerAdapter(Consumer<View> itemClickCallback) {
            this.itemClickCallback = itemClickCallback;
        }

        private void onItemViewClick(View view) {
            if (itemClickCallback != null) {
                itemClickCallback.call(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
            // The background uses the 1440×420 size and the front image 600×450. An empty URL
            // falls back to the default image.
            DBFrescoView dbFrescoView = (DBFrescoView) holder.getView(R.id.view_banner_item_bg);
            DBFrescoView imgview = (DBFrescoView) holder.getView(R.id.view_banner_item_left);
            ChoiceBanner.ChoiceItemBanner bannerItem = CollectionUtils.getOrDefault(items, position, null);
            if (bannerItem != null) {
                if (!TextUtils.isEmpty(bannerItem.getImgback())) {
                    ImageLoader.loadImageOrDefault(dbFrescoView, bannerItem.getImgback(), imageWidth, imageHeight);
                } else {
                    dbFrescoView.setDefaultImage(ViewHelper.defaultImageRes);
                }
                if (!TextUtils.isEmpty(bannerItem.getImgfront())) {
                    ImageLoader.loadImageOrDefault(imgview, bannerItem.getImgfront(), frontImageWidth, frontImageHeight);
                } else {
                    imgview.setDefaultImage(ViewHelper.defaultImageRes);
                }

            } else {
                // A null item, such as one at a position past the list's end, shows the default
                // image in both views.
                dbFrescoView.setActualImageResource(ViewHelper.defaultImageRes);
                imgview.setActualImageResource(ViewHelper.defaultImageRes);
            }
        }

        @NonNull
        @Override
        public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_banner_item, parent, false);
            CommonViewHolder holder = CommonViewHolder.create(view);
            // Every page forwards clicks to itemClickCallback. BannerView2 passes its own onClick,
            // which resolves the item from the current page.
            view.setOnClickListener(v -> onItemViewClick(v));
            return holder;
        }

        public List<ChoiceBanner.ChoiceItemBanner> getItems() {
            return items;
        }

        public void setItems(List<ChoiceBanner.ChoiceItemBanner> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Receives the current page index and its item when a banner page is clicked.
     */
    public interface OnBannerClickListener {
        void onItemClick(int position, ChoiceBanner.ChoiceItemBanner bannerItem);
    }

    /**
     * 翻页时缩放并淡出 banner 页
     */
    public class BannerTransformer extends ABaseTransformer {
        /**
         * Cached subviews of the page last transformed. They are looked up again each time
         * onTransform is given a different page.
         */
        public View currentView;

        public View leftView;

        public View bgView;

        public View rightView;
        public Float scale;
        public Consumer<View> callback;

        public void setScale(Float scale) {
            this.scale = scale;
        }

        public BannerTransformer(Float scale) {
            this.scale = scale;
        }

        public void setCallback(Consumer<View> callback) {
            this.callback = callback;
        }

        @Override
        public void onTransform(View page, float position) {
            // Pages alternate during a scroll, so the cache is refreshed whenever the incoming
            // page differs from the last one.
            if (currentView == null || currentView != page) {
                leftView = page.findViewById(R.id.view_banner_item_left);
                bgView = page.findViewById(R.id.view_banner_item_bg);
                rightView = page.findViewById(R.id.view_banner_item_right);
                currentView = page;
            }

            // Exact float equality means the callback fires only when a page is fully settled, not
            // while it is partly scrolled.
            if (position == 0) {

                if (callback != null) {
                    callback.call(page);
                }
            }
            int left_w = leftView.getWidth();
            int left_h = leftView.getHeight();
            if (position >= 0 && position <= 1) {
                //向左划动范围 [0,1]
                leftView.setPivotX(left_w * 0.5F);
                leftView.setPivotY(left_h);
                // Example with scale 1.05: position 0 gives 1.05, position 0.5 gives 1.0 and
                // position 1 gives 0.95. The front image shrinks by up to 0.1 as the page moves
                // off-centre.
                float scale_x = scale - 0.1F + (0.1F * (1 - position));
                leftView.setScaleX(scale_x);
                leftView.setScaleY(scale_x);

                // A page to the right shrinks its background toward the right edge, and a page to
                // the left shrinks it toward the left edge. At position ±1 the background scale
                // reaches 0.9.
                bgView.setPivotX(page.getWidth());
                bgView.setPivotY(page.getHeight() * 0.5f);
                float _scale = 0.9F + (0.1F * (1 - position));
                bgView.setScaleX(_scale);
                bgView.setScaleY(_scale);
            } else if (position >= -1 && position < 0) {
                //向左划动范围 [-1,0)
                leftView.setPivotX(left_w * 0.5f);
                leftView.setPivotY(left_h);
                float scale_x = scale - 0.1F + (0.1F * (1 + position));
                leftView.setScaleX(scale_x);
                leftView.setScaleY(scale_x);

                bgView.setPivotX(0);
                bgView.setPivotY(page.getHeight() * 0.5f);
                float _scale = 0.9F + (0.1F * (1 + position));
                bgView.setScaleX(_scale);
                bgView.setScaleY(_scale);
            }
            // Shifts the front image against the scroll direction, by 25 px at position 0.5.
            leftView.setTranslationX(-50 * position);
            float tempScale = 1 + Math.abs(position);
            // Alpha is 1 − |position| inside [-1, 1], so position 0.25 gives 0.75. Pages further
            // than one width away are fully transparent.
            page.setAlpha(position < -1 || position > 1 ? 0.0F : 1.0F - (tempScale - 1.0F));
        }
    }

    /**
     * 观察登录状态
     */
    public static class LoginEventObserver extends SubscriptionManager<LoginEvent>.ManagedSubscriber<LoginEvent> {

        /**
         * Holds the view strongly, so events still reach it until the subscription is unregistered
         * on detach.
         */
        private final BannerView2 bannerView;

        public LoginEventObserver(BannerView2 bannerView, SubscriptionManager<LoginEvent> loginEventRxBusSubscription) {
            // ManagedSubscriber is an inner class of SubscriptionManager, so the subscription
            // instance must qualify the superclass constructor call.
            loginEventRxBusSubscription.super();
            this.bannerView = bannerView;
        }

        @Override
        public void doOnNext(LoginEvent data) {
            // Pairs the saved login banner with a fresh search of the current list. On login the
            // present banner is removed, and on logout the saved one is put back at the front if
            // it is missing.
            bannerView.addLoginData(bannerView.mLoginData, bannerView.getIntegerChoiceItemBannerXPair());
        }
    }
}
