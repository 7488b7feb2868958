/*
 * Shows a TV-style grid for editing playlist categories: a header row, then the saved categories,
 * then each category group under its own title. All of these are held in one flat list, where
 * title rows carry negative pseudo ids and span all nine columns. setData builds that list on a
 * background scheduler, then on the main thread swaps it in and calls initRv, which sets up the
 * layout and focuses the first saved tag. In onInterceptKeyEvent, OK on a lower tag adds or
 * removes it from the saved section, OK on a movable saved tag starts an edit mode where left and
 * right reorder it, and back leaves edit mode or reports the saved list to backListener.
 * displaySavedCategories mirrors rows 1 to its size in the flat list, and both are changed in
 * step.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.common.widget.anim.SlideInDownAnimator;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import androidx.leanback.widget.BaseGridView;

import callback2.Consumer;
import callback2.VoidAction;

import app.flow.ViewAnimator;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import observer.Observer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 展示自定义分类（编辑tag）页面
 */
public class CustomSonglistRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    /**
     * Created in every constructor, so it exists before setData runs; its row list is assigned
     * only in initRv.
     */
    private Adapter mAdapter;

    /**
     * Every shown row in order: position 0 is the header title (id -1), positions 1 to
     * displaySavedCategories.size() are saved tags, then group titles (id -2 for the first, -3 for
     * later ones), each followed by its tags.
     */
    private List<PlaylistCategoryBean> playlistCategoryBeans = new ArrayList<>();
    //当前显示的已选和固定的分类
    private LinkedList<PlaylistCategoryBean> displaySavedCategories = new LinkedList<>();

    /**
     * Maps each default category id to its operation type; SparseIntArray.get returns 0 for absent
     * ids, so only default ids with type 2 count as locked. Built in setData, which must run
     * before isDefaultAndEditable or onBackPressed read it.
     */
    private SparseIntArray defaultPlaylistMap;
    /**
     * True while a saved tag is being moved; during that time every key-down reaching
     * onInterceptKeyEvent is consumed.
     */
    private boolean editState;
    /**
     * Pixel gap from ResourceUtils2, used as the bottom offset of every item and the top offset of
     * title rows.
     */
    private int space;
    private Consumer<List<PlaylistCategoryBean>> backListener;
    /**
     * Number of saved rows marked locked in setData; initRv passes unMovableCount + 1 to the
     * adapter as the first row whose left arrow is hidden.
     */
    private int unMovableCount;
    private GridLayoutManager gridLayoutManager;
    /**
     * Called when up is pressed in the first grid row of the saved section, after scrolling to the
     * top, so the enclosing screen can take focus.
     */
    private VoidAction onEdgeUpListener;
    /**
     * A group matching either this id or this name is left out of the lower section.
     */
    private static final String TAG_HOT_ID = "999";
    private static final String TAG_HOT_NAME = "热门";
    /**
     * Pseudo category ids that mark title rows; titles with -1 and -2 show a divider and tip,
     * titles with -3 do not.
     */
    private static final int TITLE_WITHOUT_TIPS = -3;
    private static final int TITLE_WITH_TIPS_MENU = -1;
    private static final int TITLE_WITH_TIPS_OK = -2;

    /**
     * View types returned by the adapter; titles and tags use different layouts and holders.
     */
    private static final int TYPE_TITLE=0;
    private static final int TYPE_TAG=1;
    /**
     * Grid columns: a title spans all of them and each tag takes one, so positions 1 to 9 form the
     * first row of saved tags.
     */
    private static final int spanCount=9;
    /**
     * Operation type for categories that can be neither removed nor moved; other checks in this
     * class compare against the literal 2.
     */
    private static final int OPERATION_UNDELETABLE_UNMOVABLE=2;


    /**
     * Linear search by category id rather than by reference, because a saved row, its
     * displaySavedCategories entry and the group tag are separate objects for one category.
     * Returns the index in displaySavedCategories, which is one less than its row position, or -1.
     */
    private int getSavedPlaylistPosition(PlaylistCategoryBean playlistCategoryBean) {
        for (int i = 0; i < displaySavedCategories.size(); i++) {
            if (displaySavedCategories.get(i).getCategory_id() == playlistCategoryBean.getCategory_id()) {
                return i;
            }
        }
        return -1;
    }

    public CustomSonglistRecyclerView(@NonNull Context context) {
        super(context);
        initAdapter();
    }

    /**
     * Attached while still empty; getItemCount returns 0 until initRv supplies the rows.
     */
    private void initAdapter(){
        mAdapter = new Adapter(getContext());
        setAdapter(mAdapter);
    }

    /**
     * Runs on the main thread after setData has replaced playlistCategoryBeans, and pushes the row
     * list plus both boundaries into the adapter.
     */
    private void initRv() {

        gridLayoutManager=new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Title rows (ids -1, -2, -3) fill the whole nine-column row, so every group starts on a
        // new line; tags take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int id = playlistCategoryBeans.get(position).getCategory_id();
                if (playlistCategoryBeans != null&&(id==-1||id==-2||id==-3)) {
                    return spanCount;
                }
                return 1;
            }
        });
        setLayoutManager(gridLayoutManager);


        space = ResourceUtils2.getDimensionPx(getContext(), 30);


        // Every item gets a bottom gap and title rows an extra top gap, which separates the groups
        // visually.
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                // An item without a valid adapter position (NO_POSITION is -1) gets no offsets.
                if (position < 0 || position >= mAdapter.getItemCount()) {
                    return;
                }
                RecyclerView.Adapter adapter = parent.getAdapter();

                if (adapter != null) {
                    outRect.bottom = space;
                    switch (adapter.getItemViewType(position)) {
                        case TYPE_TITLE:
                            outRect.top = space;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mAdapter.setCategories(playlistCategoryBeans);
        // With k locked saved rows at positions 1 to k, the first movable one is at k + 1; for
        // example, 2 locked rows give a boundary of 3, and that row shows no left arrow.
        mAdapter.setLockedBoundary(unMovableCount+1);//不能左右移动的边界分割线
        // Equals the row position of the last saved tag, where the right arrow is hidden;
        // operateAddOrRemove keeps it in step.
        mAdapter.setSavedCount(displaySavedCategories.size());//已经保存的其他分类分割线
        mAdapter.notifyDataSetChanged();
        setFocusScrollStrategy(1);
        setOnKeyInterceptListener(this);
        // Posted so the grid has laid out its children first; child 1 follows the full-width
        // header, which is the first saved tag when the list starts at the top.
        post(() -> {
            if (playlistCategoryBeans.size() > 0) {
                ViewHelper.requestFocus(gridLayoutManager.getChildAt(1));
            }
        });
    }


    /**
     * Called only for a tag in the lower section; displayPosition is its row before the change.
     * Either adds a copy to the saved section or removes the saved row with the same id, then
     * updates the original tag's check mark 100 ms later at its shifted position.
     */
    private void operateAddOrRemove(PlaylistCategoryBean playlistCategoryBean, int displayPosition) {
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        //添加到已选状态
        if (savedPlaylistPosition == -1) {
            // The limit also counts locked default entries, since they are part of
            // displaySavedCategories.
            if (displaySavedCategories.size() >= 18) {
                ToastHelper.showToastOnMainThread("最多18个歌单噢");
                return;
            }
            // A separate bean is stored so the saved row and the group tag can carry different
            // selected and edit flags.
            PlaylistCategoryBean newPlaylistCategoryBean = new PlaylistCategoryBean();
            newPlaylistCategoryBean.setCategory_name(playlistCategoryBean.getCategory_name());
            newPlaylistCategoryBean.setCategory_id(playlistCategoryBean.getCategory_id());
            newPlaylistCategoryBean.setSaved(true);
            displaySavedCategories.addLast(newPlaylistCategoryBean);
            // Saved rows occupy positions 1 to size, so the new row goes right after the last one:
            // with 3 saved, size becomes 4 and the row is inserted at position 4.
            int displayInsertPosition = displaySavedCategories.size();
            playlistCategoryBeans.add(displayInsertPosition, newPlaylistCategoryBean);
            mAdapter.setSavedCount(mAdapter.getSavedCount()+1);
            mAdapter.notifyItemInserted(displayInsertPosition);
            // The insertion pushed the lower tag down by one row, hence displayPosition + 1 when
            // redrawing its check mark.
            postDelayed(() -> {
                playlistCategoryBean.setSelected(true);
                mAdapter.notifyItemChanged(displayPosition + 1);
            }, 100);
        } else {
            //取消已选状态
            if (!isDefaultAndEditable(playlistCategoryBean.getCategory_id())) {
                ToastHelper.showToastOnMainThread("此分类不可移除");
                return;
            }

            // Locked defaults were rejected just above. Saved index i is row i + 1 because of the
            // header at position 0; for example, saved index 2 is row 3.
            displaySavedCategories.remove(savedPlaylistPosition);
            playlistCategoryBeans.remove(savedPlaylistPosition + 1);
            mAdapter.setSavedCount(mAdapter.getSavedCount()-1);

            mAdapter.notifyItemRemoved(savedPlaylistPosition + 1);
            // The removal pulled the lower tag up by one row, hence displayPosition - 1.
            postDelayed(() -> {
                playlistCategoryBean.setSelected(false);
                mAdapter.notifyItemChanged(displayPosition - 1);
            }, 100);
        }
        // Recorded after an add or a remove, but not when the limit or lock check returned early.
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_home_nav")
                .setFunction("edit_my_playlist")
                .setActionClick()
                .addPageTypeName("2")
                .submit();
    }

    /**
     * Moves the entry one place earlier in displaySavedCategories only; the caller swaps the
     * matching rows. Index 0 and -1 (not found) are left as they are.
     */
    private void operateSavedListLeft(PlaylistCategoryBean playlistCategoryBean) {
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        if (savedPlaylistPosition <= displaySavedCategories.size() - 1 && savedPlaylistPosition > 0) {
            Collections.swap(displaySavedCategories, savedPlaylistPosition, savedPlaylistPosition - 1);
        }
    }

    /**
     * Moves the entry one place later; the last index and -1 are left as they are.
     */
    private void operateSavedListRight(PlaylistCategoryBean playlistCategoryBean) {
        int savedPlaylistPosition = getSavedPlaylistPosition(playlistCategoryBean);
        if (savedPlaylistPosition < displaySavedCategories.size() - 1 && savedPlaylistPosition >= 0) {
            Collections.swap(displaySavedCategories, savedPlaylistPosition, savedPlaylistPosition + 1);
        }
    }

    /**
     * Returns true when the back press is consumed. With a listener, an empty saved list shows a
     * hint and stops there. Otherwise entries of operation type 2 are removed from
     * displaySavedCategories itself before the list goes to the listener, so the field no longer
     * holds them afterwards. Without a listener, false is returned.
     */
    public boolean onBackPressed() {
        if (backListener != null) {
            if (displaySavedCategories.size() == 0) {
                ToastHelper.showToastOnMainThread("数据太少，再添加一个吧～");
                return true;
            }

            //去除不可删除的项
            Iterator<PlaylistCategoryBean> ite = displaySavedCategories.iterator();
            while (ite.hasNext()) {
                PlaylistCategoryBean bean = ite.next();
                // Ids absent from defaultPlaylistMap read as 0 and are kept.
                if (defaultPlaylistMap.get(bean.getCategory_id()) == 2)
                    ite.remove();
            }
            backListener.call(displaySavedCategories);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        if (KeyCodeUtils.isKeyDown(keyEvent)) {
            // The adapter stores the item root view, which is what getPosition needs; only tag
            // views register the listener that sets it.
            View focusedView = mAdapter.getFocusedView();
            if (focusedView == null) {
                return false;
            }
            int position = gridLayoutManager.getPosition(focusedView);

            // Rejects positions outside the current row list.
            if (position < 0 || position >= playlistCategoryBeans.size()) {
                return false;
            }
            PlaylistCategoryBean playlistCategoryBean = playlistCategoryBeans.get(position);
            // OK on a saved row outside edit mode starts moving that row, unless it is locked.
            if (playlistCategoryBean.isSaved() && KeyCodeUtils.isEnterKey(keyCode) && !editState) {
                if (!isDefaultAndEditable(playlistCategoryBean.getCategory_id())) {
                    ToastHelper.showToastOnMainThread("此分类不可以调整顺序");
                    return true;
                }
                playlistCategoryBean.setEdit(true);

                setItemAnimator(new SlideInDownAnimator());
                editState = true;
                mAdapter.notifyItemChanged(position);
                return true;
            }
            if (editState) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    // Left stops at position 1, the first saved row, or when the previous row has
                    // operation type 2, which setData sets on locked saved rows; the item shakes
                    // instead.
                    if (position == 1 || playlistCategoryBeans.get(position - 1).getOperation_type() == 2) {
                        ViewAnimator.startHorizontalShake(focusedView);
                        return true;
                    }
                    operateSavedListLeft(playlistCategoryBean);
                    // Both lists swap in step, since the saved index is one less than the row
                    // position. The range change rebinds both rows so their arrows match their new
                    // positions.
                    Collections.swap(playlistCategoryBeans, position, position-1);
                    mAdapter.notifyItemMoved(position,position-1);
                    mAdapter.notifyItemRangeChanged(position-1,2);
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    // The last saved row is at position size, so right stops there; for example,
                    // with 5 saved, row 5 cannot move right.
                    if (position == displaySavedCategories.size()) {
                        ViewAnimator.startHorizontalShake(focusedView);
                        return true;
                    }
                    operateSavedListRight(playlistCategoryBean);
                    Collections.swap(playlistCategoryBeans, position,position+1);
                    mAdapter.notifyItemMoved(position,position+1);
                    mAdapter.notifyItemRangeChanged(position, 2);

                } else if (KeyCodeUtils.isBackKey(keyCode)) {
                    // Back leaves edit mode and drops the slide animator, and the row is rebound
                    // without arrows.
                    editState = false;
                    setItemAnimator(null);
                    playlistCategoryBean.setEdit(false);
                    mAdapter.notifyItemChanged(position);
                }
                // Any other key, including up and down, is consumed, so focus stays on the moving
                // item.
                return true;
            } else {
                if (KeyCodeUtils.isBackKey(keyCode)) {
                    return onBackPressed();
                } else if (KeyCodeUtils.isEnterKey(keyCode) && !playlistCategoryBean.isSaved()) {
                    operateAddOrRemove(playlistCategoryBean, position);
                    return true;
                } else if (KeyCodeUtils.isUpKey(keyCode) && position <= displaySavedCategories.size()&&position<=spanCount) {
                    //顶部按上键时回到开头，并交给外部处理焦点
                    scrollToPosition(0);
                    // The condition above limits this to saved tags in the first grid row,
                    // positions 1 to 9, because the header at 0 spans a full row.
                    onEdgeUpListener.call();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for every id except defaults with operation type 2; ids missing from defaultPlaylistMap
     * read as 0.
     */
    private boolean isDefaultAndEditable(int categoryId) {
        return defaultPlaylistMap.get(categoryId) != 2;
    }

    /**
     *
     * @param grouping3Bean        后台分类集合
     * @param selectedCategories 后台已经选择的分类集合
     * @param defaultCategories  默认固定的分类
     */

    public void setData(List<PlaylistGroupBean> grouping3Bean, List<PlaylistCategoryBean> selectedCategories, List<PlaylistCategoryBean> defaultCategories) {
        // Rebuilds the saved list with locked defaults (operation type 2) first, then every
        // selected category, so locked defaults come first in row order.
        displaySavedCategories=new LinkedList<>();
        defaultPlaylistMap = new SparseIntArray(defaultCategories.size());
        for (PlaylistCategoryBean defaultCategory : defaultCategories) {
            defaultPlaylistMap.put(defaultCategory.getCategory_id(), defaultCategory.getOperation_type());
            if (defaultCategory.getOperation_type() == 2) {
                displaySavedCategories.add(defaultCategory);
            }
        }
        displaySavedCategories.addAll(selectedCategories);
        unMovableCount = 0;
        // Filled in the map step and handed over only in onNext, so playlistCategoryBeans is not
        // touched until the new list is complete.
        List<PlaylistCategoryBean> rows = new ArrayList<>();

        // Observable.just emits one placeholder value so the map step runs the build on the
        // background scheduler; its returned string is not used.
        Observable.just("").map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {

                //我的已选歌单分类
                PlaylistCategoryBean myPlaylistCategoryBean = new PlaylistCategoryBean();
                myPlaylistCategoryBean.setCategory_id(TITLE_WITH_TIPS_MENU);
                myPlaylistCategoryBean.setCategory_name("我的歌单分类");
                rows.add(myPlaylistCategoryBean);

                for (PlaylistCategoryBean saveCategory : displaySavedCategories) {
                    // Saved rows are fresh copies marked saved, so their edit flags and moves do
                    // not touch the beans in displaySavedCategories.
                    PlaylistCategoryBean playlistCategoryBean = new PlaylistCategoryBean();

                    playlistCategoryBean.setCategory_id(saveCategory.getCategory_id());
                    playlistCategoryBean.setCategory_name(saveCategory.getCategory_name());

                    playlistCategoryBean.setSelected(false);
                    playlistCategoryBean.setSaved(true);
                    // Locked rows get operation type 2 so the left-key check can detect them from
                    // the neighbouring row.
                    if (!isDefaultAndEditable(playlistCategoryBean.getCategory_id())) {
                        playlistCategoryBean.setLocked(true);
                        playlistCategoryBean.setOperation_type(OPERATION_UNDELETABLE_UNMOVABLE);
                        unMovableCount++;
                    }
                    rows.add(playlistCategoryBean);
                }
                // The first shown group title gets tip id -2 and later ones -3; skipped hot groups
                // do not use up the first slot.
                boolean start = true;
                for (PlaylistGroupBean playlistGroupBean : grouping3Bean) {
                    if (TAG_HOT_ID.equals(playlistGroupBean.getGroup_id()) || TAG_HOT_NAME.equals(playlistGroupBean.getGroup_name())) {
                        continue;
                    }

                    PlaylistCategoryBean title = new PlaylistCategoryBean();
                    title.setCategory_id(start ? TITLE_WITH_TIPS_OK : TITLE_WITHOUT_TIPS);
                    title.setCategory_name(playlistGroupBean.getGroup_name());
                    rows.add(title);
                    start = false;
                    List<PlaylistCategoryBean> categories = playlistGroupBean.getCategories();
                    if (categories == null) {
                        continue;
                    }
                    for (PlaylistCategoryBean c : categories) {
                        // Group tags are the beans from the groups, updated in place: checked when
                        // their id is saved, except locked ones, which show a lock and no check.
                        c.setSelected(getSavedPlaylistPosition(c) != -1);

                        if (!isDefaultAndEditable(c.getCategory_id())) {
                            c.setLocked(true);
                            c.setSelected(false);
                        }
                        rows.add(c);
                    }
                }
                return "";
            }
        })

                .subscribeOn(Schedulers.background())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Assigned on the main thread, where the adapter and the key handling read
                        // it.
                        playlistCategoryBeans = rows;
                        initRv();
                    }

                });
    }

    public CustomSonglistRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public CustomSonglistRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    public void setBackListener(Consumer<List<PlaylistCategoryBean>> backListener) {
        this.backListener = backListener;
    }

    public void setOnEdgeUpListener(VoidAction onEdgeUpListener) {
        this.onEdgeUpListener = onEdgeUpListener;
    }


    /**
     * One tag cell: title text, left and right move arrows, a check mark and a lock icon.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public MTypefaceTextView titleTv;
        public DBImageView leftEditIv;
        public DBImageView rightEditIv;
        public DBImageView checkIv;
        public DBImageView lockIv;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.layout_view_custom_song_list_tag_title_tv);
            leftEditIv = itemView.findViewById(R.id.layout_view_custom_song_list_tag_edit_left_iv);
            rightEditIv = itemView.findViewById(R.id.layout_view_custom_song_list_tag_edit_right_iv);

            checkIv = itemView.findViewById(R.id.layout_view_custom_song_list_tag_check_iv);
            lockIv = itemView.findViewById(R.id.layout_view_custom_song_list_tag_lock_iv);

        }

        /**
         * Arrows appear only in edit mode. On API 21 and later the item is raised to Z 10 while
         * either arrow shows, so it draws above its siblings, and drops back to 0 otherwise.
         */
        public void updateEditArrows(boolean visibleLeft, boolean visibleRight) {
            leftEditIv.setVisibility(visibleLeft ? VISIBLE : GONE);
            rightEditIv.setVisibility(visibleRight ? VISIBLE : GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.itemView.setZ(visibleLeft || visibleRight ? 10 : 0);
            }
        }

        public void setLocked(boolean locked) {
            lockIv.setVisibility(locked ? VISIBLE : GONE);
        }

        public void setChecked(boolean selected) {
            checkIv.setVisibility(selected ? VISIBLE : GONE);
        }

        public void setTitle(String category_name) {
            titleTv.setText(category_name);
        }


    }

    /**
     * Title row with an optional divider and tip text.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public View lineView;
        public TextView tipTv;
        public TextView titleTv;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.layout_view_custom_song_list_title_tv);
            lineView = itemView.findViewById(R.id.layout_view_custom_song_list_line_v);
            tipTv = itemView.findViewById(R.id.layout_view_custom_song_list_tip_tv);
        }

        public void updateTip(int id) {
            //只有-1和-2的标题包含tip
            boolean visible = id == TITLE_WITH_TIPS_MENU || id == TITLE_WITH_TIPS_OK;
            // The divider and tip are hidden together for -3 titles. The -1 tip explains OK to
            // reorder and back to exit; the -2 tip explains OK to select or clear.
            lineView.setVisibility(visible ? VISIBLE : GONE);
            tipTv.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                if(id==TITLE_WITH_TIPS_MENU){
                    // Html.fromHtml colours the key names inside the tip text.
                    tipTv.setText(Html.fromHtml("按<font color='#FEE131'>「OK键」</font>可调整顺序，再按<font color='#FEE131'>「返回键」</font>可退出管理模式"));
                }
                else tipTv.setText(Html.fromHtml("按<font color='#FEE131'>「OK键」</font>可选择或取消分类"));
            }
        }

        public void setTitle(String category_name) {
            titleTv.setText(category_name);
        }
    }

    /**
     * Binds the flat row list. savedCount and lockedBoundary are row positions set by the view,
     * and focusedView is set from the tag focus listener.
     */
    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PlaylistCategoryBean> categories;
        public Context context;
        public View focusedView;

        public int savedCount;
        public int lockedBoundary;
        /**
         * Pixel value for 540 from ResourceUtils2, used as the vertical offset beyond which a
         * newly focused tag is scrolled to.
         */
        public final int itemWidth;

        public void setCategories(List<PlaylistCategoryBean> list) {
            this.categories = list;
        }

        public Adapter(Context context) {
            this.context = context;
            itemWidth = ResourceUtils2.getDimensionPx(context, 540);
        }

        @Override
        public int getItemViewType(int position) {
            // Out-of-range positions fall back to the tag type.
            if(position<0||position>=categories.size()){
                return TYPE_TAG;
            }
            int itemId = categories.get(position).getCategory_id();
            switch (itemId) {
                case TITLE_WITH_TIPS_MENU:
                case TITLE_WITHOUT_TIPS:
                case TITLE_WITH_TIPS_OK:
                    return TYPE_TITLE;
                default:
                    return TYPE_TAG;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlaylistCategoryBean pc = categories.get(position);
            int id = pc.getCategory_id();
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder h = (TitleViewHolder) holder;
                h.setTitle(pc.getCategory_name());
                h.updateTip(id);
            } else {
                TagViewHolder tagViewHolder = (TagViewHolder) holder;
                tagViewHolder.setTitle(pc.getCategory_name());
                boolean editState = pc.isEdit();
                // The left arrow is hidden at the first movable saved row and the right arrow at
                // the last saved row; for example, with 2 locked and 6 saved, row 3 shows only a
                // right arrow and row 6 only a left one.
                tagViewHolder.updateEditArrows(editState&&position!=lockedBoundary, editState&&position!=savedCount);
                tagViewHolder.setLocked(pc.isLocked());
                tagViewHolder.setChecked(pc.isSelected());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_TITLE) {
                // Inflated with a null root, so the root layout_ attributes in the layout file are
                // not applied.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_view_custom_song_list_title, null);
                return new TitleViewHolder(inflate);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_view_custom_song_list_tag, null);

                // Focus lands on the title text view, so the listener sits there but acts on the
                // whole item: icons switch to their focused variants, the root view is stored for
                // the key handler, and the text changes typeface and marquee.
                view.findViewById(R.id.layout_view_custom_song_list_tag_title_tv).setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View itemView, boolean hasFocus) {
                        DBImageView viewById = view.findViewById(R.id.layout_view_custom_song_list_tag_check_iv);
                        viewById.setImageResource(hasFocus ? R.drawable.icon_songlist_select_focus : R.drawable.icon_songlist_select_unfocus);
                        DBImageView lockIv = view.findViewById(R.id.layout_view_custom_song_list_tag_lock_iv);
                        lockIv.setImageResource(hasFocus ? R.drawable.icon_songlist_locked_focus : R.drawable.icon_songlist_locked_unfocus);


                        if (hasFocus) {
                            focusedView = view;
                        }

                        MTypefaceTextView view1 = (MTypefaceTextView) itemView;

                        view1.setTypefaceByFocus(hasFocus);
                        view1.setMarquee(hasFocus);
                        // When a tag gains focus more than itemWidth pixels down in the grid, the
                        // grid scrolls to its position; any exception here is only logged.
                        if (parent instanceof CustomSonglistRecyclerView && hasFocus) {
                            CustomSonglistRecyclerView pr = (CustomSonglistRecyclerView) parent;

                            try {
                                GridLayoutManager layoutManager = (GridLayoutManager) pr.getLayoutManager();
                                int position = layoutManager.getPosition(view);
                                float y = view.getY();
                                if (y > itemWidth) {
                                    layoutManager.scrollToPosition(position);
                                }
                            } catch (Exception e) {
                                XLog.e(e.toString());
                            }
                        }
                    }
                });


                return new TagViewHolder(view);
            }
        }

        /**
         * Last tag view that gained focus; it is not cleared when focus is lost.
         */
        public View getFocusedView() {
            return focusedView;
        }

        public int getSavedCount() {
            return savedCount;
        }

        public int getLockedBoundary() {
            return lockedBoundary;
        }

        public void setLockedBoundary(int lockedBoundary) {
            this.lockedBoundary = lockedBoundary;
        }

        public void setSavedCount(int savedCount) {
            this.savedCount = savedCount;
        }

        @Override
        public int getItemCount() {
            // Zero until setCategories supplies a list.
            return categories == null ? 0 : categories.size();
        }
    }

}
