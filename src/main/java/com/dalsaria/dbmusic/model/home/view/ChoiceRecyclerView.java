/*
 * Vertical list that renders a mixed list of home items, choosing a row holder for each item class
 * and, for most row classes, falling back to a default holder when the item has no child data. Key
 * presses are intercepted before normal grid handling. Back either jumps to the top or defers to
 * OnSelectCallBack, down on the last row shakes the focused card, and up is consumed at the top.
 * Edge-key events from the rows go through onEdgeKeyRecyclerViewListenerTmp, which handles the top
 * row itself and passes left edges to the listener set from outside. refreshTitle keeps the
 * adapter's selected position in step with the grid, and checkLogin adds or removes a leading
 * login row by login state.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.TalreTraSubEntryItem;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.ClassLinker;
import core.ItemDelegate;
import core.base.music.common.key.KeyEventHelper;
import keyevent.EdgeKeyListener;
import keyevent.DefaultEdgeKeyListener;
import core.base.music.module.helper.EventReporter;
import core.base.music.module.helper.FocusAnimHelper;
import core.base.music.module.home.holder.choice.DefaultHolder;
import core.base.music.module.home.holder.choice.ErrorHolder;
import core.base.music.module.home.holder.choice.LeaderHolder;
import core.base.music.module.home.holder.choice.MultiRectHolder;
import core.base.music.module.home.holder.choice.OneHolder;
import core.base.music.module.home.holder.choice.RecommendHolder;
import core.base.music.module.home.holder.choice.SingleHolder;
import core.base.music.module.home.holder.choice.SmallFiveHolder;
import core.base.music.module.home.holder.choice.ThreeHolder;
import core.base.music.module.home.holder.choice.TitleHolder;
import core.base.music.module.home.holder.choice.TwoHolder;
import core.base.music.module.home.holder.library.MusicLibSubEntryHolder;
import app.core2.UserHelper;
import core.base.music.ui.main.SelectPositionProvider;
import core.base.music.ui.view.item.BackTopHolder;
import core.base.music.ui.view.item.BannerHolder;
import core.base.music.ui.view.item.LoginHolder;
import core.base.util.SizeUtils;

/**
 * @Description 精选 RecyclerView
 */
public class ChoiceRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {

    /**
     * recyclerView的Adapter
     */
    public ChoiceMultiTypeAdapter multiTypeAdapter;
    /**
     * Consulted on back when the selection is above row 4; its return value decides whether the
     * key is consumed.
     */
    public ChoiceRecyclerView.OnSelectCallBack onSelectCallBack;
    /**
     * Read at event time by the wrapper listeners, so it can be set after construction even though
     * the holders were built in the constructor.
     */
    public EdgeKeyListener onEdgeKeyRecyclerViewListener;
    /**
     * -1 means no row has been marked yet, so refreshTitle skips rebinding an old row the first
     * time.
     */
    public int mCurrentPosition = -1; // 当前选中的位置

    // 刷新标题的选中状态
    public final Runnable mDelayRunnable = () -> refreshTitle();

    /**
     * A negative grid selection (such as -1 with nothing selected) is treated as 0. When the
     * position differs from mCurrentPosition, the adapter's selection moves, and the old and new
     * rows are rebound with the "refresh_title" payload so holders can do a partial update. For
     * example, moving from 2 to 5 notifies 2, then 5, and stores 5. An unchanged position does
     * nothing.
     */
    private void refreshTitle() {
        int position = Math.max(getSelectedPosition(), 0);
        if (mCurrentPosition != position) {
            multiTypeAdapter.setSelectedPosition(position);

            if (mCurrentPosition != -1) {
                multiTypeAdapter.notifyItemChanged(mCurrentPosition, "refresh_title");
            }
            multiTypeAdapter.notifyItemChanged(position, "refresh_title");
            mCurrentPosition = position;
        }
    }

    /**
     * Every constructor calls init right after super, so the adapter and key listener are in place
     * once construction returns.
     */
    public ChoiceRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ChoiceRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public ChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public void setOnSelectCallBack(ChoiceRecyclerView.OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initViewState() {

        // onEdgeKeyRecyclerViewListenerTmp is a field initializer, which Java runs after super
        // returns and before init, so it is already non-null here and every holder receives it.
        multiTypeAdapter = new ChoiceRecyclerView.ChoiceMultiTypeAdapter(this, onEdgeKeyRecyclerViewListenerTmp);

        // 设置滑动窗口的偏移量
        setBottomSpace(SizeUtils.toPixels(getContext(), 100));
        // Tells RecyclerView that adapter changes do not change the list's own size, so it can
        // skip laying out the list itself on item updates.
        setHasFixedSize(true);

        setAdapter(multiTypeAdapter);
        setExtraLayoutSpace(SizeUtils.toPixels(getContext(), 300));
        // Keeps up to 4 detached row views for reuse without rebinding, together with the extra
        // layout space above, which prepares rows just outside the viewport.
        setItemViewCacheSize(4);

        setInterval(130);

        setCloseScrollState(false);
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }


    /**
     * 设置监听事件
     */
    private void setListener() {
        // Routes every key event through onInterceptKeyEvent first; a true result there consumes
        // the key before the grid handles it.
        setOnKeyInterceptListener(this);
    }


    /**
     * RecyclerView Adapter
     */
    public static class ChoiceMultiTypeAdapter extends MultiTypeAdapter implements SelectPositionProvider {
        /**
         * Written by refreshTitle and read through SelectPositionProvider.getSelectPosition; it
         * starts at 0.
         */
        public int selectedPosition;
        public int focusPosition; // 记录item当前焦点的位置

        /**
         * Sent with the back-to-top click report; it stays null until setTitle is called.
         */
        public String title;

        /**
         * Registers one holder per item class. Holder instances such as defaultHolder and
         * threeHolder are shared across several item classes. Each class linker picks the richer
         * holder when getChildData() is non-empty and DefaultHolder when it is null or empty. For
         * example, a HomeFourRectangle with 0 children binds with DefaultHolder. recyclerView is
         * kept only for the back-to-top click.
         */
        public ChoiceMultiTypeAdapter(ChoiceRecyclerView recyclerView, EdgeKeyListener onEdgeKeyRecyclerViewListener) {
            register(ChoiceBanner.class, new BannerHolder(onEdgeKeyRecyclerViewListener));
            register(HomeErrorStringItem.class, new ErrorHolder());
            register(HomeTitle.class, new TitleHolder());

            MultiRectHolder multiRectHolder = new MultiRectHolder(onEdgeKeyRecyclerViewListener);
            DefaultHolder defaultHolder = new DefaultHolder(onEdgeKeyRecyclerViewListener);
            RecommendHolder recommendedHolder = new RecommendHolder(onEdgeKeyRecyclerViewListener);

            ThreeHolder threeHolder = new ThreeHolder(onEdgeKeyRecyclerViewListener);
            TwoHolder twoHolder = new TwoHolder(onEdgeKeyRecyclerViewListener);
            LeaderHolder leaderHolder = new LeaderHolder(onEdgeKeyRecyclerViewListener);
            OneHolder oneHolder = new OneHolder(onEdgeKeyRecyclerViewListener);
            SmallFiveHolder smallFiveHolder = new SmallFiveHolder(onEdgeKeyRecyclerViewListener);

            // Four-rectangle rows with children use the shared MultiRectHolder, the same instance
            // used for HomeFiveRectangle.
            register(HomeFourRectangle.class)
                    .to(multiRectHolder, defaultHolder)
                    .withClassLinker((position, item) -> {
                        List childData = item.getChildData();
                        if (childData != null && !childData.isEmpty()) {
                            return MultiRectHolder.class;
                        } else {
                            return DefaultHolder.class;
                        }
                    });

            register(HomeSmallFiveRectangle.class)
                    .to(smallFiveHolder, defaultHolder)
                    .withClassLinker((position, item) -> {
                        List childData = item.getChildData();
                        if (childData != null && !childData.isEmpty()) {
                            return SmallFiveHolder.class;
                        } else {
                            return DefaultHolder.class;
                        }
                    });

            // Same child-data rule as the lambda linkers, written as an anonymous ClassLinker;
            // both forms receive the position and the item.
            register(HomeFiveRectangle.class)
                    .to(multiRectHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return MultiRectHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });
            // Recommend rows with children use RecommendHolder; like all linked classes here, they
            // fall back to the shared defaultHolder.
            register(ChoiceFiveRectangleRecommend.class)
                    .to(recommendedHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return RecommendHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            // HomeFiveRound, HomeThreeRectangle and HomeTransceiverBean all bind to the same
            // ThreeHolder instance when they have children.
            register(HomeFiveRound.class)
                    .to(threeHolder, defaultHolder)
                    .withClassLinker((position, item) -> {
                        List childData = item.getChildData();
                        if (childData != null && !childData.isEmpty()) {
                            return ThreeHolder.class;
                        } else {
                            return DefaultHolder.class;
                        }
                    });

            register(HomeThreeRectangle.class)
                    .to(threeHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return ThreeHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            register(HomeTwoRectangle.class)
                    .to(twoHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return TwoHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            register(HomeOneRectangleBean.class)
                    .to(oneHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return OneHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            // Both leaderboard item classes share one LeaderHolder.
            register(HomeLeaderBoardBean.class)
                    .to(leaderHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return LeaderHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            register(HomeLeaderRectangle.class)
                    .to(leaderHolder, defaultHolder)
                    .withClassLinker(new ClassLinker<HomeBaseItem>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemDelegate<HomeBaseItem, ?>> index(int index, @NonNull HomeBaseItem item) {
                            List childData = item.getChildData();
                            if (childData != null && !childData.isEmpty()) {
                                return LeaderHolder.class;
                            } else {
                                return DefaultHolder.class;
                            }
                        }
                    });

            register(HomeTransceiverBean.class)
                    .to(threeHolder, defaultHolder)
                    .withClassLinker((position, item) -> {
                        List childData = item.getChildData();
                        if (childData != null && !childData.isEmpty()) {
                            return ThreeHolder.class;
                        } else {
                            return DefaultHolder.class;
                        }
                    });
            // Classes registered with a single holder have no fallback; they always bind with that
            // holder, whatever their child data.
            register(HomeSingle.class, new SingleHolder(60, onEdgeKeyRecyclerViewListener));
            register(HomeLogin.class, new LoginHolder(onEdgeKeyRecyclerViewListener));

            // 回顶按钮
            register(HomeBackTopItem.class, new BackTopHolder(onEdgeKeyRecyclerViewListener) {
                @Override
                public void initViewHolder(CommonViewHolder holder) {
                    // The base holder's setup runs first, then the click listener is attached to
                    // its back button.
                    super.initViewHolder(holder);
                    holder.getView(R.id.layout_item_back_top_btn_back)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Jumps straight to row 0 without smooth scrolling, then
                                    // reports the click with the adapter's current title, which
                                    // may be null.
                                    recyclerView.scrollToPosition(0);

                                    EventReporter.report("click", ChoiceMultiTypeAdapter.this.title, "back2top");
                                }
                            });
                }
            });

            // The sub-entry holder gets its own wrapper that forwards down and left edges to the
            // listener passed to the adapter, falling back to DefaultEdgeKeyListener behaviour
            // when that listener is null. Here that listener is onEdgeKeyRecyclerViewListenerTmp,
            // so down presses still pass through its top-row logic.
            register(TalreTraSubEntryItem.class, new MusicLibSubEntryHolder(new DefaultEdgeKeyListener() {
                @Override
                public boolean onEdgeKeyEventByDown() {

                    if (onEdgeKeyRecyclerViewListener != null) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                    }
                    return super.onEdgeKeyEventByDown();
                }

                @Override
                public boolean onEdgeKeyEventByLeft() {

                    if (onEdgeKeyRecyclerViewListener != null) {
                        return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                    }
                    return super.onEdgeKeyEventByLeft();
                }
            }));

        }

        public String getTitle() {
            return title;
        }

        /**
         * Only stores the value; callers must notify the affected rows themselves, as refreshTitle
         * does.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getSelectPosition() {
            return selectedPosition;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFocusPosition() {
            return focusPosition;
        }

        public void setFocusPosition(int focusPosition) {
            this.focusPosition = focusPosition;
        }
    }

    /**
     * Edge listener handed to every row holder; down edges on the top row are handled here, and
     * left edges are delegated outward.
     */
    public EdgeKeyListener onEdgeKeyRecyclerViewListenerTmp = new DefaultEdgeKeyListener() {
        @Override
        public boolean onEdgeKeyEventByDown() {

            // When row 0 is selected, a down edge moves focus to the first focusable child after
            // index 0. For example, if child 1 holds nothing focusable, child 2 is tried. If no
            // child qualifies, or another row is selected, DefaultEdgeKeyListener's behaviour
            // applies.
            int selectPosition = getSelectedPosition();
            if (selectPosition == 0) { // 选中顶部第一个
                View view = findNextFocus(selectPosition + 1);
                if (view != null) {
                    ViewHelper.requestFocus(view);
                    return true;
                }
            }

            return super.onEdgeKeyEventByDown();
        }

        @Override
        public boolean onEdgeKeyEventByLeft() {

            // The listener is read at event time, so one set through
            // setOnEdgeKeyRecyclerViewListener after construction still takes effect.
            if (onEdgeKeyRecyclerViewListener != null) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
            }


            return super.onEdgeKeyEventByLeft();
        }
    };

    /**
     * 找到一个可以获取焦点的View
     */
    private View findNextFocus(int position) {
        // getChildAt indexes attached child views, not adapter positions, and returns null past
        // the last child. The recursion steps one child at a time until one has focusable content,
        // or it returns null.
        View childAtPosition = getChildAt(position);
        if (childAtPosition == null) {
            return null;
        }
        if (!childAtPosition.hasFocusable()) {
            return findNextFocus(position + 1); // 找到可以获取交点的子View
        }
        return childAtPosition;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is intercepted; every other action returns false and reaches the grid.
        if (!KeyEventHelper.isActionDown(event)) {
            return false;
        }
        if (KeyEventHelper.isBack(event.getKeyCode())) {
            // Back on row 4 or later scrolls to row 0 and consumes the key. On rows 0 to 3 the
            // callback decides, and with no callback the method falls through to false.
            if (getSelectedPosition() >= 4) {
                scrollToPosition(0);
                return true;
            } else {
                if (onSelectCallBack != null) {
                    return onSelectCallBack.onSelect();
                }
            }
        } else if (KeyEventHelper.isDown(event.getKeyCode())) {
            // On the last row a down press is always consumed. If the focused row contains a view
            // with id layout_item_choice_recycler_rv, the focused card inside it shakes.
            if (isBottom()) {
                View focusedRow = getFocusedChild();
                View focusedChild = focusedRow == null ? null : focusedRow.findViewById(R.id.layout_item_choice_recycler_rv);
                if (focusedChild != null) {

                    // The cast requires that view to be a DBHorizontalRecyclerView.
                    DBHorizontalRecyclerView dbHorizontalRecyclerView = (DBHorizontalRecyclerView) focusedChild;

                    FocusAnimHelper.shake(dbHorizontalRecyclerView.getFocusedChild());
                }
                return true;
            }
        } else if (KeyEventHelper.isUp(event.getKeyCode())) {
            // Up is consumed only at the top, where it would otherwise leave the list; elsewhere
            // the grid moves the selection normally.
            return isTop();
        } else if (KeyEventHelper.isMenu(event.getKeyCode())) {
            // Menu key-downs are always consumed here.
            return true;
        }
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Rebinds the whole list. mCurrentPosition is not reset, so refreshTitle may compare against a
     * row from the previous data.
     */
    public void loadData(List<? extends HomeBaseItem> items) {
        multiTypeAdapter.setItems((List<HomeBaseItem>) items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public boolean isBottom() {
        // With 0 items the bound is -1, so any selection, including -1, counts as bottom; with 10
        // items, row 9 and beyond count as bottom.
        if (getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1) {
            return true;
        }
        return false;
    }

    public boolean isTop() {
        // A negative selection counts as top, matching the clamp to 0 in refreshTitle.
        if (Math.max(getSelectedPosition(), 0) <= 0) {
            return true;
        }
        return false;
    }


    /**
     * The return value is returned as-is from onInterceptKeyEvent, so true consumes the back key.
     */
    public interface OnSelectCallBack {
        boolean onSelect();
    }

    public void checkLogin() {
        // 已登录：首位是登录模块时将其移除
        // 未登录：没有登录模块时在首位添加
        if (UserHelper.isUserLoggedIn()) {
            // The logged-in branch works on a copy and removes a login item only when it sits at
            // index 0; a login item elsewhere stays.
            List items = multiTypeAdapter.getItems();
            List list = new ArrayList<HomeBaseItem>(items);
            Iterator iterator = list.iterator();
            boolean hasLoginPanel = false;
            // An empty list skips the check, and nothing is updated.
            if (iterator.hasNext() && iterator.next() instanceof HomeLogin) {
                iterator.remove();
                hasLoginPanel = true;
            }

            // The adapter is reset and rebound only when a login item was actually removed.
            if (hasLoginPanel) {
                multiTypeAdapter.setItems((List<HomeBaseItem>) list);
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else {
            // The logged-out branch scans the whole list for any HomeLogin and stops at the first
            // one.
            List items = multiTypeAdapter.getItems();
            Iterator iterator = items.iterator();
            boolean hasLoginPanel = false;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof HomeLogin) {
                    hasLoginPanel = true;
                    break;
                }
            }
            if (!hasLoginPanel) {
                HomeBaseItem homeTransceiverBean = new HomeLogin();
                homeTransceiverBean.setType(67);
                // With none found, a new login item of type 67 is inserted at index 0 of the list
                // returned by getItems, not of a copy, and then the whole list is rebound.
                items.add(0, homeTransceiverBean);
                multiTypeAdapter.setItems((List<HomeBaseItem>) items);
                multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }
}
