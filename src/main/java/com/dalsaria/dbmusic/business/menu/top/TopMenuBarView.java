/*
 * A focusable horizontal menu bar that inflates its own layout, shows menu items in a leanback
 * grid and acts as its own lifecycle owner. Items arrive through loadData, which also pads the
 * grid so that a short row sits centred on screen. Item clicks and Enter or Menu presses made
 * while the bar is hidden are passed to the registered MenuBarClickListener. Once a presenter is
 * registered, play-status events of type 1 or 2 are passed to it together with the current items.
 * Detaching from the window marks the lifecycle destroyed, then drops the event-bus registration
 * and any disposables that were added.
 */
package com.dalsaria.dbmusic.business.menu.top;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutTopMenuBarBinding;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.menuview.MenBarContextAdapter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import app.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import app.rx.RxConsumer;

import app.rx.RxBus;

import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import org.reactivestreams.Subscription;

import menubar.MenuBarClickListener;
import menubar.ContentItemBinder;

import callback.ItemClickCallback;

import util.collection.CollectionUtils;
import com.dalsaria.utils.AppContext;

public class TopMenuBarView extends DBFrameLayouts implements LifecycleOwner {

    private final static String TAG = "TopMenuBarView";
    public LayoutTopMenuBarBinding mTopMenuBarBinding;
    public MenBarContextAdapter mContentAdapter;
    /**
     * The song from the last play-status event of type 1 or 2, stored only after the presenter has
     * handled that event.
     */
    public SongBean mCurrentSongBean;
    private MenuBarClickListener menuBarListener;
    /**
     * Holds disposables passed in through add. On destroy it is cleared rather than disposed, so
     * it can still accept new disposables afterwards.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Null until registerSongPlayStatusChanged runs, which is why onDestroy checks it before
     * unregistering.
     */
    private SubscriptionManager<PlayStatusChangedEvent> mRxBusSubscription;
    // 首次选中子项之前为true
    private boolean hasFistShow = true;
    /**
     * Each constructor creates this before calling init, because init moves it to CREATED straight
     * away.
     */
    private final LifecycleRegistry mLifecycleRegistry;
    private Subscription subscription;

    private ValueAnimator canAnim;

    private ValueAnimator startAnim;


    public TopMenuBarView(@NonNull Context context) {
        super(context);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, null);
    }

    public TopMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs);
    }

    public TopMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLifecycleRegistry = new LifecycleRegistry(this);
        init(context, attrs);
    }

    /**
     * 初始化AdapterView
     */
    private void initViewState() {
        mContentAdapter = new MenBarContextAdapter();
        // Every ContentVm item is drawn by a ContentItemBinder. A click passes the listener a new
        // ArrayList copy of the item list, and does nothing when no listener is set.
        mContentAdapter.register(ContentVm.class, new ContentItemBinder(new ItemClickCallback<ContentVm>() {
            @Override
            public void onItemClick(List<ContentVm> list, int position,
                          ContentVm contentVm) {
                if (menuBarListener != null) {
                    menuBarListener.onTopMenuBarClickListener(new ArrayList<>(list), position, contentVm);
                }

            }
        }));
        mTopMenuBarBinding.topMenuGridView.setAdapter(mContentAdapter);
        // This spacing must stay equal to the spacing in setRecyclerViewCenter, or the centring
        // padding will be off.
        mTopMenuBarBinding.topMenuGridView.setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
    }

    public MenBarContextAdapter getContentAdapter() {
        return mContentAdapter;
    }

    private static final int SPACING = 190;

    /**
     * Pads both sides equally so the row is centred. The total counts one gap per item, one more
     * than lie between the items, so the spare gap is added back before halving. Example: if
     * dimenToPx gave 40 and 180, then 3 items on a 1920 px screen give 1920 - 660 = 1260, and
     * (1260 + 40) / 2 = 650 px per side. A row that fills or exceeds the screen gets no padding.
     */
    private void setRecyclerViewCenter(int itemSize) {
        int spacing = ResourceUtils2.dimenToPx(40);
        int itemWidth = ResourceUtils2.dimenToPx(180);

        int itemTotalWidth = itemSize * (itemWidth + spacing);

        int lastWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - itemTotalWidth;

        if (lastWidth > 0) {
            mTopMenuBarBinding.topMenuGridView.setPadding((lastWidth + spacing) / 2, 0, (lastWidth + spacing) / 2, 0);
        } else {
            mTopMenuBarBinding.topMenuGridView.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * Handles key events while the bar is not visible. Enter calls onSelectCenter and Menu calls
     * onSelectMenu, and only key-down events count.
     */
    public boolean handleHideKey(KeyEvent event) {
        XLog.d(TAG, "handleHideKey");
        if (KeyCodeUtils.isKeyDown(event)) {
            // 确认键
            if (KeyCodeUtils.isEnterKey(event.getKeyCode())) {
                XLog.d(TAG, "menuBarView:isCenter");
                if (menuBarListener != null) {
                    menuBarListener.onSelectCenter();
                }
                // The key is consumed even when no listener is set.
                return true;
            }

            // menu按键事件
            if (KeyCodeUtils.isMenuKey(event.getKeyCode())) {
                XLog.d(TAG, "menuBarView:isMenu");
                if (menuBarListener != null) {
                    menuBarListener.onSelectMenu();
                }
                return true;
            }
        }
        // Key-up events and any other key are left for normal dispatch.
        return false;
    }

    /*******************************:初始化:**************************************/

    public void init(Context context, AttributeSet attrs) {
        XLog.d(TAG, "init");
        // The view inflates its layout first, then builds the adapter that the grid needs, then
        // calls the presenter hook, and only then attaches listeners to the bound grid.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        mTopMenuBarBinding = LayoutTopMenuBarBinding
                .bind(View.inflate(context, R.layout.layout_top_menu_bar, this));
        initViewState();
        initViewPresenter();
        setListener();
    }

    /**
     * Empty hook for subclasses. It runs after the adapter exists, so an override can use it.
     */
    public void initViewPresenter() {

    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadData(List<BaseContentVm> list) {
        // A null list leaves the current items and visibility unchanged.
        if (list == null) {
            return;
        }
        mContentAdapter.setItems(list);
        //刷新数据
        mContentAdapter.notifyDataSetChanged();
        setRecyclerViewCenter(list.size());
        if (CollectionUtils.isEmpty(list)) {
            // An empty list hides the bar. Nothing in this method makes it visible again.
            setVisibility(GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mRxBusSubscription != null) {
            RxBus.getDefault().unregister(PlayStatusChangedEvent.class, mRxBusSubscription);
        }
        // clear() disposes the current entries but keeps the container usable.
        compositeDisposable.clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The lifecycle is set to DESTROYED before the subscriptions are released, so lifecycle
        // observers see the end first.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
    }

    /**
     * Subscribes to play-status events, which are delivered on the observe scheduler. Only types 1
     * and 2 reach the presenter.
     */
    public void registerSongPlayStatusChanged(BaseTopMenuBarViewPresenter presenter) {
        mRxBusSubscription = RxBus.getDefault().register(PlayStatusChangedEvent.class);
        mRxBusSubscription.asStream()
                .observeOn(Schedulers.observeScheduler())
                .subscribe(new RxConsumer<PlayStatusChangedEvent>() {
                    @Override
                    public void onEvent(PlayStatusChangedEvent playStatusChangedEvent) {
                        if (playStatusChangedEvent.getType() == 1 || playStatusChangedEvent.getType() == 2) {
                            SongBean songBean = playStatusChangedEvent.getSongBean();
                            // The presenter gets the adapter's current items. During this call
                            // mCurrentSongBean still holds the previous song.
                            presenter.onSongChanged(mContentAdapter.getItems(), songBean);
                            mCurrentSongBean = songBean;
                        }
                    }
                });
    }

    private void request() {
        subscription.request(1L);
    }


    /**
     * Returns whatever CompositeDisposable.add returns. Everything added is cleared when the view
     * detaches.
     */
    public boolean add(Disposable disposable) {
        return compositeDisposable.add(disposable);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void setListener() {
        mTopMenuBarBinding.topMenuGridView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the grid gains focus, selection jumps to the type 12 item if there is
                // one, otherwise to the type 123 item. With neither, the selection stays where it
                // was.
                if (hasFocus) {
                    //拿到焦点的时候，默认选中K歌。或者 听歌
                    List<?> list = mContentAdapter.getItems();
                    int karaokePosition = -1;
                    int listenSongPosition = -1;
                    for (Object item : list) {
                        if (item instanceof ContentVm) {
                            switch (((ContentVm) item).getType()) {
                                case 12:
                                    karaokePosition = list.indexOf(item);
                                    break;
                                case 123:
                                    listenSongPosition = list.indexOf(item);
                                    break;
                            }
                        }
                    }
                    if (karaokePosition != -1) {
                        mTopMenuBarBinding.topMenuGridView.setSelectedPosition(karaokePosition);
                    } else if (listenSongPosition != -1) {
                        mTopMenuBarBinding.topMenuGridView.setSelectedPosition(listenSongPosition);
                    }
                }
            }
        });
        // Intercepts keys before the grid handles them: hidden-bar shortcuts first, then edge
        // handling.
        mTopMenuBarBinding.topMenuGridView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // While hidden, only handleHideKey decides what happens, so Enter and Menu still
                // work as shortcuts.
                if (TopMenuBarView.this.getVisibility() != View.VISIBLE) {
                    // 不可见时 快捷键的拦截
                    return TopMenuBarView.this.handleHideKey(event);
                }

                if (!KeyCodeUtils.isKeyDown(event)) {
                    return false;
                }
                int keyCode = event.getKeyCode();
                // A negative selected position, meaning nothing is selected, is treated as 0 so
                // Left still counts as being at the edge.
                int mSelectPosition = Math.max(mTopMenuBarBinding.topMenuGridView.getSelectedPosition(), 0);

                /*滚动列表到最边界 向左向右*/
                if ((KeyCodeUtils.isLeftKey(keyCode) && mSelectPosition <= 0) || (KeyCodeUtils.isRightKey(keyCode) && mSelectPosition >= mContentAdapter.getItemCount() - 1)) {
                    ViewFocusHelper.shakeHorizontal(mTopMenuBarBinding.topMenuGridView.getFocusedChild());
                    return true;
                }
                return false;
            }
        });

        mTopMenuBarBinding.topMenuGridView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                          int subposition) {
                super
                        .onChildViewHolderSelected(parent, child, position, subposition);
                // Cleared on the first selection of any child and never set back to true in this
                // view.
                hasFistShow = false;
            }
        });
    }

    public void setTopMenuBarClickListener(MenuBarClickListener
                                                   clickListener) {
        this.menuBarListener = clickListener;
    }

}
