/*
 * Shows a home-screen card with a title and four song rows that merge the accompaniment list
 * returned by KtvHelper.getAccToSingQueue2 with a caller-supplied list of recommended
 * accompaniments. loadOrderData fetches that list, fills the rows through loadItemData and picks a
 * cover image, and loadItemData then calls setViewTag so that rows showing recommended entries
 * carry a bean for click reporting. Bus subscriptions are made at construction: ordered-list
 * events trigger a reload of the same data, and a close event drops both subscriptions. Key
 * handling moves focus up and down the title-and-rows column and hands the left key to an optional
 * EdgeKeyListener.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.ViewHomeKtvCodeOrderBinding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.rxbus.CloseHomeKtvCodeOrderEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCodeAccBean;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import io.reactivex.functions.Consumer;
import app.image.ImageLoader;
import app.jump2.JumpLauncher;
import keyevent.EdgeKeyListener;
import app.ktv2.KtvHelper;
import app.report3.HomeRecordReporter;
import app.rx.RxBus;
import app.rx.SafeSubscriber;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;

import java.util.List;

public class HomeKtvCodeOrderView extends RelativeLayout implements View.OnKeyListener, View.OnClickListener {
    /**
     * Recommended entries from the last loadOrderData call, kept so bus-driven reloads can reuse
     * them; loadItemData reads indices 0 to 3, so it must hold at least four beans.
     */
    private List<HomeKtvCodeAccBean> mAccBeanList;
    private SubscriptionManager<CloseHomeKtvCodeOrderEvent> mCloseSubscription;
    /**
     * May be null, in which case the left key is still consumed but nothing else happens.
     */
    private EdgeKeyListener mEdgeKeyListener;
    private SubscriptionManager<KtvOrderedListEvent> mKtvSubscription;
    private ViewHomeKtvCodeOrderBinding mViewBinding;
    /**
     * Item reported when the title is clicked; if it was never set, the reporting call fails and
     * the exception is caught and printed, so navigation is unaffected.
     */
    private HomeBaseChildItem ktvAccompany;

    public HomeKtvCodeOrderView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeKtvCodeOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeKtvCodeOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated into this view itself, and the bus subscriptions are created here, so
     * they live from construction until unregisterKtvEvent rather than following attach and
     * detach.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mViewBinding = ViewHomeKtvCodeOrderBinding.bind(RelativeLayout.inflate(context, R.layout.view_home_ktv_code_order, this));
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
    }

    private void initViewState() {
        registerEvent();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The list is stored before the async fetch so the callback and later bus-driven reloads see
     * the same data.
     */
    public void loadOrderData(List<HomeKtvCodeAccBean> accBeanList) {
        this.mAccBeanList = accBeanList;
        KtvHelper.getAccToSingQueue2(AppContext.getApp()).observeOn(Schedulers.mainThread()).subscribe(new Consumer<List<Accompaniment>>() {
            @Override
            public void accept(List<Accompaniment> list) throws Exception {
                // Rows are filled before the cover image is chosen, and that call also refreshes
                // the click tags.
                HomeKtvCodeOrderView.this.loadItemData(list, HomeKtvCodeOrderView.this.mAccBeanList);
                // The cover prefers the album image of the first fetched accompaniment and falls
                // back to the first recommended bean's image; if neither has one, the previous
                // cover stays.
                if (list != null && list.size() > 0 && list.get(0) != null && list.get(0).getAlbumImg() != null) {
                    ImageLoader.loadRoundedPair(HomeKtvCodeOrderView.this.mViewBinding.vHomeKtvCodeOrderCover, list.get(0).getAlbumImg(), 50, 20);
                } else if (accBeanList != null && accBeanList.size() > 0 && ((HomeKtvCodeAccBean) accBeanList.get(0)).getAlbumImg() != null) {
                    ImageLoader.loadRoundedPair(HomeKtvCodeOrderView.this.mViewBinding.vHomeKtvCodeOrderCover, ((HomeKtvCodeAccBean) accBeanList.get(0)).getAlbumImg(), 50, 20);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void requestFocusTitle() {
        ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderTitle);
    }

    public void setKtvAccompany(HomeBaseChildItem ktvAccompany) {
        this.ktvAccompany = ktvAccompany;
    }

    /**
     * Fixed positions 4 to 7 for the four rows, read back in onClick as the position argument for
     * reporting; the title reports position 3.
     */
    private void setColumnTag() {
        this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item_index, 4);
        this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item_index, 5);
        this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item_index, 6);
        this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item_index, 7);
    }

    /**
     * This view is the single click and key listener for all five children, so onClick and onKey
     * tell them apart by view id.
     */
    private void setListener() {
        setColumnTag();
        this.mViewBinding.vHomeKtvCodeOrderTitle.setOnClickListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentFirst.setOnClickListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentSecond.setOnClickListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentThird.setOnClickListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentFourth.setOnClickListener(this);
        this.mViewBinding.vHomeKtvCodeOrderTitle.setOnKeyListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentFirst.setOnKeyListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentSecond.setOnKeyListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentThird.setOnKeyListener(this);
        this.mViewBinding.vHomeKtvCodeOrderContentFourth.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_home_ktv_code_order_title) {
            // The title always opens the list route with type 102, whatever the rows show.
            JumpLauncher.startActivity(v.getContext(), new JumpConfig("music://ktv-list").addParameter("type", String.valueOf(102)));
            try {
                HomeBaseChildItem homeBaseChildItem = this.ktvAccompany;
                HomeRecordReporter.reportSortClick(homeBaseChildItem, homeBaseChildItem, homeBaseChildItem.getRowPosition(), 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every non-title view reaching here is one of the four rows, since only those were
            // given this listener, so the cast holds.
            JumpLauncher.startActivity(getContext(), ((HomeKtvCodeOrderContentView) v).getJumpConfig());
            try {
                // Only rows that setViewTag gave a bean are reported; rows holding queued items
                // carry a null tag and are skipped, while navigation has already happened.
                Object tag = v.getTag(R.id.ktv_tag_item);
                if (tag instanceof HomeBaseChildItem) {
                    HomeRecordReporter.reportSortClick((HomeBaseChildItem) tag, (HomeBaseChildItem) tag, ((HomeBaseChildItem) tag).getRowPosition(), (Integer) v.getTag(R.id.ktv_tag_item_index));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus that lands on the container itself is passed to the title, so entering the card
        // from outside starts at the top of the column.
        if (gainFocus) {
            ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderTitle);
        }
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled. Up and Down step one place along title, first, second, third,
        // fourth; for example Up on the first row focuses the title. Up on the title, Down on the
        // fourth row and the right key return false, leaving focus movement to the framework.
        if (KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isUpKey(keyCode)) {
                if (v.getId() == R.id.v_home_ktv_code_order_content_first) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderTitle);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_second) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentFirst);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_third) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentSecond);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_fourth) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentThird);
                    return true;
                }
            } else if (KeyCodeUtils.isDownKey(keyCode)) {
                if (v.getId() == R.id.v_home_ktv_code_order_title) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentFirst);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_first) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentSecond);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_second) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentThird);
                    return true;
                } else if (v.getId() == R.id.v_home_ktv_code_order_content_third) {
                    ViewHelper.requestFocus(this.mViewBinding.vHomeKtvCodeOrderContentFourth);
                    return true;
                }
            } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                // Left is consumed from any child even without a listener, so focus never leaves
                // the card leftward by default.
                EdgeKeyListener edgeKeyListener = this.mEdgeKeyListener;
                if (edgeKeyListener == null) {
                    return true;
                }
                edgeKeyListener.onEdgeKeyEventByLeft();
                return true;
            }
        }
        return false;
    }

    public void setEdgeKeyListener(EdgeKeyListener edgeKeyListener) {
        this.mEdgeKeyListener = edgeKeyListener;
    }

    /**
     * Type 1 reloads after a 2000 ms delay, types 3 to 6 reload at once, and any other type is
     * ignored. In both cases the rows are reloaded only if loadOrderData has run before, while the
     * title's own loadData runs regardless.
     */
    private void registerEvent() {
        this.mKtvSubscription = RxBus.getDefault().register(KtvOrderedListEvent.class);
        this.mKtvSubscription.toFlowable().observeOn(Schedulers.mainThread()).subscribe(new SafeSubscriber<KtvOrderedListEvent>() {
            @Override
            public void doOnNext(KtvOrderedListEvent event) {
                int type = event.getType();
                if (type == 1) {
                    // give the ordered list time to update before reloading
                    MainThreadHelper.postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (HomeKtvCodeOrderView.this.mAccBeanList != null) {
                                HomeKtvCodeOrderView.this.loadOrderData(HomeKtvCodeOrderView.this.mAccBeanList);
                            }
                            HomeKtvCodeOrderView.this.mViewBinding.vHomeKtvCodeOrderTitle.loadData();
                        }
                    }, 2000L);
                } else if (type == 3 || type == 4 || type == 5 || type == 6) {
                    if (HomeKtvCodeOrderView.this.mAccBeanList != null) {
                        HomeKtvCodeOrderView.this.loadOrderData(HomeKtvCodeOrderView.this.mAccBeanList);
                    }
                    HomeKtvCodeOrderView.this.mViewBinding.vHomeKtvCodeOrderTitle.loadData();
                }
            }
        });
        // The close event removes both subscriptions, including the one delivering it.
        this.mCloseSubscription = RxBus.getDefault().register(CloseHomeKtvCodeOrderEvent.class);
        this.mCloseSubscription.toFlowable().observeOn(Schedulers.mainThread()).subscribe(new SafeSubscriber<CloseHomeKtvCodeOrderEvent>() {
            @Override
            public void doOnNext(CloseHomeKtvCodeOrderEvent event) {
                HomeKtvCodeOrderView.this.unregisterKtvEvent();
            }
        });
    }

    /**
     * Each subscription is checked for null before it is removed; the fields keep their references
     * afterwards.
     */
    public void unregisterKtvEvent() {
        if (this.mKtvSubscription != null) {
            RxBus.getDefault().unregister(KtvOrderedListEvent.class, this.mKtvSubscription);
        }
        if (this.mCloseSubscription != null) {
            RxBus.getDefault().unregister(CloseHomeKtvCodeOrderEvent.class, this.mCloseSubscription);
        }
    }

    private void clearTag() {
        this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item, null);
        this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item, null);
        this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item, null);
        this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item, null);
    }

    /**
     * goneView is the number of rows, counted from the bottom, that show recommended beans; those
     * rows get beans 0, 1, … in order and the rows above get null. For example goneView 2 tags the
     * third and fourth rows with beans 0 and 1.
     */
    private void setViewTag(int goneView) {
        // With fewer than four beans, every tag is cleared instead of being indexed.
        if (this.mAccBeanList == null || this.mAccBeanList.size() < 4) {
            clearTag();
            return;
        }
        switch (goneView) {
            case 1:
                this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(0));
                return;
            case 2:
                this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(0));
                this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(1));
                return;
            case 3:
                this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item, null);
                this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(0));
                this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(1));
                this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(2));
                return;
            case 4:
                this.mViewBinding.vHomeKtvCodeOrderContentFirst.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(0));
                this.mViewBinding.vHomeKtvCodeOrderContentSecond.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(1));
                this.mViewBinding.vHomeKtvCodeOrderContentThird.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(2));
                this.mViewBinding.vHomeKtvCodeOrderContentFourth.setTag(R.id.ktv_tag_item, this.mAccBeanList.get(3));
                return;
            // goneView 0, which loadItemData passes when four or more accompaniments were fetched,
            // also clears every tag, so no row reports on click.
            default:
                clearTag();
                return;
        }
    }

    /**
     * Rows are filled from the top with fetched accompaniments, marked true and identified by
     * getAccId, and the remaining rows with recommended beans in order, marked false and
     * identified by getAccompanyId as a string. For example, two fetched items fill rows one and
     * two, beans 0 and 1 fill rows three and four, and goneType becomes 2.
     */
    private void loadItemData(List<Accompaniment> accompanies, @NonNull List<HomeKtvCodeAccBean> mAccBeanList2) {
        int goneType = 0;
        // All four beans are read up front, so a list shorter than four throws before any row is
        // updated, even when the fetched items alone would fill every row.
        HomeKtvCodeAccBean home0 = mAccBeanList2.get(0);
        HomeKtvCodeAccBean home1 = mAccBeanList2.get(1);
        HomeKtvCodeAccBean home2 = mAccBeanList2.get(2);
        HomeKtvCodeAccBean home3 = mAccBeanList2.get(3);
        // A null result counts as zero, so the card then shows the four recommended beans.
        int orderCount = accompanies != null ? accompanies.size() : 0;
        if (orderCount == 0) {
            this.mViewBinding.vHomeKtvCodeOrderContentFirst.loadData(home0.getSongName(), home0.getSingerName(), false, String.valueOf(home0.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentSecond.loadData(home1.getSongName(), home1.getSingerName(), false, String.valueOf(home1.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentThird.loadData(home2.getSongName(), home2.getSingerName(), false, String.valueOf(home2.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentFourth.loadData(home3.getSongName(), home3.getSingerName(), false, String.valueOf(home3.getAccompanyId()));
            goneType = 4;
        } else if (orderCount == 1) {
            this.mViewBinding.vHomeKtvCodeOrderContentFirst.loadData(accompanies.get(0).getSongName(), accompanies.get(0).getSingerName(), true, accompanies.get(0).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentSecond.loadData(home0.getSongName(), home0.getSingerName(), false, String.valueOf(home0.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentThird.loadData(home1.getSongName(), home1.getSingerName(), false, String.valueOf(home1.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentFourth.loadData(home2.getSongName(), home2.getSingerName(), false, String.valueOf(home2.getAccompanyId()));
            goneType = 3;
        } else if (orderCount == 2) {
            this.mViewBinding.vHomeKtvCodeOrderContentFirst.loadData(accompanies.get(0).getSongName(), accompanies.get(0).getSingerName(), true, accompanies.get(0).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentSecond.loadData(accompanies.get(1).getSongName(), accompanies.get(1).getSingerName(), true, accompanies.get(1).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentThird.loadData(home0.getSongName(), home0.getSingerName(), false, String.valueOf(home0.getAccompanyId()));
            this.mViewBinding.vHomeKtvCodeOrderContentFourth.loadData(home1.getSongName(), home1.getSingerName(), false, String.valueOf(home1.getAccompanyId()));
            goneType = 2;
        } else if (orderCount == 3) {
            this.mViewBinding.vHomeKtvCodeOrderContentFirst.loadData(accompanies.get(0).getSongName(), accompanies.get(0).getSingerName(), true, accompanies.get(0).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentSecond.loadData(accompanies.get(1).getSongName(), accompanies.get(1).getSingerName(), true, accompanies.get(1).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentThird.loadData(accompanies.get(2).getSongName(), accompanies.get(2).getSingerName(), true, accompanies.get(2).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentFourth.loadData(home0.getSongName(), home0.getSingerName(), false, String.valueOf(home0.getAccompanyId()));
            goneType = 1;
        } else {
            this.mViewBinding.vHomeKtvCodeOrderContentFirst.loadData(accompanies.get(0).getSongName(), accompanies.get(0).getSingerName(), true, accompanies.get(0).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentSecond.loadData(accompanies.get(1).getSongName(), accompanies.get(1).getSingerName(), true, accompanies.get(1).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentThird.loadData(accompanies.get(2).getSongName(), accompanies.get(2).getSingerName(), true, accompanies.get(2).getAccId());
            this.mViewBinding.vHomeKtvCodeOrderContentFourth.loadData(accompanies.get(3).getSongName(), accompanies.get(3).getSingerName(), true, accompanies.get(3).getAccId());
        }
        setViewTag(goneType);
    }
}
