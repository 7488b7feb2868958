/*
 * Shows the song-list chooser: a "new playlist" string item at position 0, followed by the user's
 * song lists. Tapping a list adds the current song to it, and tapping the first item opens a
 * CreateDialog for a new list name. The view acts as the presenter's IView and forwards loading
 * and success events to an OnOperateCallBack. A first page is held on an io thread by a
 * CountDownLatch until isFinishAnim is called or 4 s pass, then merged into the adapter on the
 * main thread. Later pages are appended as scrolling asks for them.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import binder.CreateItemBinder;
import binder.SongListItemBinder;

import util.collection.CollectionSearch;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.xfunc.XPair;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

import scheduler.Schedulers;

public class AddSongListRecyclerView extends DBVerticalRecyclerView implements AddSongListContract.IView, LifecycleOwner {

    /**
     * Kept so a second tap on the create item does nothing while this dialog is still showing.
     */
    private CreateDialog createSongListDialog;
    private SongBean mCurrentSongBean;
    /**
     * Playlist id removed from each loaded page before it is shown.
     */
    private String id;
    /**
     * Only the most recent page subscription is kept; it is disposed when the host activity is
     * destroyed.
     */
    private Disposable disposable;

    /**
     * The LoadViewer methods used here are showLoadingDialog and cancelLoadingDialog, driven by
     * the presenter's add request.
     */
    public interface OnOperateCallBack extends LoadViewer{
        void onRequestAddToSongListSuccess();

        void onSongListCreated();
    }

    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    private AddSongListContract.Presenter mPresenter;

    /**
     * Returned only when the host activity is not a LifecycleOwner; nothing in this class moves it
     * through lifecycle states.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private OnOperateCallBack onOperateCallBack;

    public AddSongListRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AddSongListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AddSongListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    /**
     * 初始化属性.
     *
     * @param context  the context
     * @param attrs    the attrs
     */
    private void initattrs(Context context, AttributeSet attrs) {

    }

    /**
     * 初始化View.
     */
    private void initView() {

    }

    /**
     * 初始化 View 状态.
     */
    private void initViewState() {
        // The presenter subscribes to its event bus in its constructor, so it can take requests
        // right away.
        mPresenter = new AddSongListPresenter(this);
        // The listener's page argument is not used; the presenter keeps its own page count and
        // total, and skips requests past the last page.
        addOnScrollListener(new EndlessRecyclerViewScrollListener(this) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                mPresenter.loadNextPage();
            }
        });

        multiTypeAdapter.register(SongListBean.class, new SongListItemBinder() {

            @Override
            public void initViewHolder(CommonViewHolder holder) {
                super.initViewHolder(holder);
                // The position is read when the row is tapped, so rows inserted after binding do
                // not point a click at the wrong list.
                holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
            }

            private void onItemClicked(CommonViewHolder holder, View view) {
                SongListBean songListBean = (SongListBean) multiTypeAdapter.getItems()
                        .get(getPosition(holder));
                addToSongList(songListBean);
            }
        });

        // The only String item is the "new playlist" entry, so this binder makes the create row.
        multiTypeAdapter.register(String.class, new CreateItemBinder() {

            @Override
            public void initViewHolder(CommonViewHolder holder) {
                super.initViewHolder(holder);

                holder.itemView.setOnClickListener(v -> onCreateClicked(v));
            }

            private void onCreateClicked(View v) {
                createNetSongList();
            }
        });
        setAdapter(multiTypeAdapter);
        // Count 1: the first isFinishAnim releases the wait, and any later call leaves the latch
        // at zero.
        countDownLatch = new CountDownLatch(1);
    }

    /**
     * 添加到歌单 用户点击事件
     */
    private void addToSongList(SongListBean songListBean) {
        // A tap that arrives before setSongData, or on a row with no list, is logged and ignored.
        if (mCurrentSongBean == null || songListBean == null) {
            XLog.e("AddSongListRecyclerView", "mCurrentSongBean or songListBean may be null");
            return;
        }
            mPresenter.addToSongList(songListBean, mCurrentSongBean);
    }

    private CountDownLatch countDownLatch;
    /**
     * Ties disposal of the page subscription to the host activity's destroy event; the observer
     * removes itself so the activity does not keep it.
     */
    private void setListener() {
        Activity activity = ViewHelper.getActivity(this);
        if (activity instanceof LifecycleOwner) {
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            };
            ((LifecycleOwner) activity).getLifecycle().addObserver(observer);
        }
    }

    /**
     * Called by the dialog when its slide-in ends or is cancelled; it opens the latch that page 1
     * waits on.
     */
    public void isFinishAnim() {
        countDownLatch.countDown();
    }

    @Override
    public Lifecycle getLifecycle() {
        Activity activity = ViewHelper.getActivity(this);
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle();
        }
        return mLifecycleRegistry;
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestPageSuccess() {

    }

    /**
     * An empty first page only hides any loading dialog; the "new playlist" entry stays as the
     * sole item.
     */
    @Override
    public void onRequestPageEmpty() {
        onRequestCancelLoading();
    }

    @Override
    public void onRequestPageNetError() {

    }

    @Override
    public void onRequestPageError(int resId, String msg) {

    }

    @Override
    public void onRequestLoading() {

    }

    @Override
    public void onRequestAddToSongListSuccess() {
        if(onOperateCallBack != null) {
            onOperateCallBack.onRequestAddToSongListSuccess();
        }
    }

    @Override
    public void onRequestCancelLoading() {
        if(onOperateCallBack != null) {
            onOperateCallBack.cancelLoadingDialog();
        }
    }

    @Override
    public void onRequestShowLoading() {
        if(onOperateCallBack != null) {
            onOperateCallBack.showLoadingDialog();
        }
    }

    /**
     * index is min(size, 1), so the new list goes right after the "new playlist" entry; with 5
     * items it lands at 1, and with none it lands at 0. The adapter is then notified of an insert
     * and of a change at that index.
     */
    @Override
    public void onRequestCreateSuccess(SongListBean bean) {
        if(onOperateCallBack != null) {
            onOperateCallBack.onSongListCreated();
        }
        List items = multiTypeAdapter.getItems();
        int index = Math.min(items.size(), 1);
        items.add(index, bean);
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyItemInserted(index);
        multiTypeAdapter.notifyItemChanged(index, multiTypeAdapter.getItems().size());
    }

    /**
     * Page 1 blocks on the latch for up to 4 s on an io thread; a response that arrives within the
     * 400 ms slide-in waits for the slide to end before the items are drawn.
     */
    @Override
    public void onRequestSongList(int page, List<SongListBean> data) {
        Observable.just(data)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<SongListBean>>() {
                    @Override
                    public void accept(List<SongListBean> listSongListBeans) throws Exception {
                        if(page == 1) {
                            countDownLatch.await(4 , TimeUnit.SECONDS);
                        }
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<SongListBean>>() {

                    @Override
                    public void onNextCompat(List<SongListBean> songBeans) {
                        if(!TextUtils.isEmpty(id)) {
                            // Finds the first list in this page whose playlist id equals id, if
                            // one exists.
                            XPair indexSongBeanXpair = CollectionSearch.findFirstWithIndex(id, songBeans, (songId, songBean) -> {
                                if (TextUtils.equals(id, songBean.getPlaylist_id())) {
                                    return true;
                                }
                                return false;
                            });
                            if (indexSongBeanXpair != null) {
                                // The Integer key is unboxed so remove(int) drops by index instead
                                // of remove(Object) looking for an equal element.
                                songBeans.remove(((Integer) indexSongBeanXpair.key).intValue());
                            }
                        }

                        // The first page replaces every item, rebuilding the "new playlist" entry
                        // at position 0, then focus moves into the list.
                        if (page <= 1) {
                            multiTypeAdapter.setItems(new ArrayList<Object>() {{
                                add(ResourceUtils2.getStringSafe(R.string.new_playlist));
                                addAll(songBeans);
                            }});
                            multiTypeAdapter.notifyDataSetChanged();
                            ViewHelper.requestFocus(AddSongListRecyclerView.this);
                        } else {
                            // Later pages are appended after the current items, and only the new
                            // range is notified.
                            List items = multiTypeAdapter.getItems();
                            int position = items.size();
                            items.addAll(songBeans);
                            multiTypeAdapter.setItems(items);
                            int count = songBeans.size();
                            multiTypeAdapter.notifyItemRangeInserted(position, count);
                            multiTypeAdapter.notifyItemRangeChanged(position, count);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        AddSongListRecyclerView.this.disposable = disposable;
                    }
                });
    }

    public void requestData() {
        mPresenter.requestSongLists();
    }

    /**
     * Resets the items to the single create entry, so the create row shows before any page
     * arrives.
     */
    public void setSongData(String id , SongBean currentSongBean){
        mCurrentSongBean = currentSongBean;
        this.id = id;
        multiTypeAdapter.setItems(new ArrayList<String>(){{add(ResourceUtils2.getStringSafe(R.string.new_playlist));}});
    }

    /**
     * The early return keeps one CreateDialog at a time.
     */
    private void createNetSongList() {
        if (createSongListDialog != null && createSongListDialog.isShowing()) {
            return;
        }
        createSongListDialog = CreateDialog.create(getContext());
        createSongListDialog.setConfirmListener(new CreateDialog.ConfirmListener() {
            @Override
            public void onConfirm(String songListName) {

                //使用的我的收藏
                if (TextUtils.equals(songListName, ResourceUtils2.getStringSafe(R.string.song_list_default_love))) {
                    ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_disable_create_my_love));
                    return;
                }
                //使用了已有的
                for (Object o : multiTypeAdapter.getItems()) {
                    if (o instanceof SongListBean) {
                        if (((SongListBean) o).getPlaylist_name().equals(songListName)) {
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.song_list_create_have_tip));
                            return;
                        }
                    }
                }
                // The presenter shows the result toast and calls onRequestCreateSuccess, which
                // inserts the new list at position 1.
                mPresenter.createSongList(mCurrentSongBean, songListName);
                createSongListDialog.dismiss();
            }
        });
    }

    public void setOnOperateCallBack(OnOperateCallBack onOperateCallBack) {
        this.onOperateCallBack = onOperateCallBack;
    }
}
