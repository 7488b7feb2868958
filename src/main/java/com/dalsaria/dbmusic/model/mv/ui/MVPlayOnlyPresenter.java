/*
 * Keeps the MV list, the current play index and the page state in LiveData that the activity and
 * its fragment observe. setDataProvider picks a data source from the intent's type, restores it
 * from the extras and loads the first page. Page callbacks either replace or append the list, find
 * the start index by MV id, and publish success, empty or error states. Previous and next moves
 * take their index from a strategy chosen by the player's current play mode, and moving forward
 * prefetches the next page when within ten items of the end. The nextIndex field can carry a
 * precomputed index between calls, and playAdjacent uses it and then clears it.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.dbmusic.model.mv.vm.PageStateVm;
import com.dalsaria.utils.ThreadUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.report3.JumpConfig3;

import data.paging.DataSource2;
import data.paging.PageCallback;

import util.collection.CollectionUtils;

import player.PlayerManager;
import com.dalsaria.utils.MainThreadHelper;

public class MVPlayOnlyPresenter extends AndroidViewModel {

    // 播放模式 -> 取上一首/下一首索引的策略
    public  Map<Integer, PlayModeStrategy> strategies = new HashMap<Integer, PlayModeStrategy>() {
        {
            put(3, new ShuffleStrategy());
            put(1, new RepeatSingleStrategy());
            put(2, new LoopListStrategy());
        }
    };
    public PlayModeStrategy playModeStrategy;

    /**
     * A null value means no index has been prepared. advanceNextIndex and playAdjacent set it, and
     * resetNextIndex clears it after each move.
     */
    public Integer nextIndex;

    public MutableLiveData<List<MvBean>> mvList = new MutableLiveData<>();
    public MutableLiveData<Integer> playPositionLive = new MutableLiveData<>();
    public MutableLiveData<PageStateVm> pageStateLive = new MutableLiveData<>();

    public DataSource2<MvBean> dataProvider;
    public String mvId;

    public int totalCount;
    /**
     * Starts as the intent's position and is replaced by the index of the first item whose id
     * matches mvId.
     */
    public int curPlayPosition;

    public MVPlayOnlyPresenter(@NonNull Application application) {
        super(application);
    }

    public DataSource2<MvBean> getDataProvider() {
        return dataProvider;
    }

    public void appendMvList(List<MvBean> mvBeans) {
        List<MvBean> mvListData = getMvList();
        // When a list is already set, getMvList returns that stored list, so addAll changes it in
        // place. setValue then tells observers, and totalCount follows the new size.
        mvListData.addAll(mvBeans);
        mvList.setValue(mvListData);
        setTotalCount(mvListData.size());
    }

    public MutableLiveData<Integer> getPlayPositionLive() {
        return playPositionLive;
    }

    /**
     * 获取当前播放索引
     */
    public int getPlayPosition() {
        // Reads 0 until a position has been published.
        return playPositionLive.getValue() == null ? 0 : playPositionLive.getValue();
    }

    public void loadFirstPage() {
        if (dataProvider == null) {
            return;
        }
        dataProvider.loadData(new PageCallback<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> form, int page) {
                // The page is copied into a new list, so the list stored by setMvList is not the
                // callback's own list.
                List<MvBean> mvBeans = new ArrayList<>(form);
                if (page <= 1) {
                    setMvList(mvBeans);
                } else {
                    appendMvList(mvBeans);
                }
                // Searches only the received page. Example: intent position 5 and an mvId not in
                // the page leave curPlayPosition at 5, which is then published.
                for (int i = 0; i < mvBeans.size(); i++) {
                    if (TextUtils.equals(mvBeans.get(i).getMv_id(), mvId)) {
                        curPlayPosition = i;
                        break;
                    }
                }
                setCurPlayPosition(curPlayPosition);
                // Page state is set only for the first page, so appended pages do not change the
                // shown layout.
                if (page <= 1) {
                    if (getMvList().isEmpty()) {
                        pageStateLive.setValue(new PageStateVm(4));
                    } else {
                        pageStateLive.setValue(new PageStateVm(3));
                    }
                }
            }

            @Override
            public void onNotNextData() {

            }

            @Override
            public void onError(int errorCode) {
                pageStateLive.setValue(PageStateVm.errorState(errorCode));
            }
        }, null);

    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        if (dataProvider == null) {
            return;
        }
        dataProvider.loadMore(new PageCallback<MvBean >() {
            @Override
            public void onDataResult( List<MvBean> form, int page) {
                XLog.i("loadMvListData onDataResult page = " + page);
                List<MvBean> mvBeans = new ArrayList<>(form);
                appendMvList(mvBeans);
                if (page <= 1) {
                    if (getMvList().isEmpty()) {
                        pageStateLive.setValue(new PageStateVm(4));
                    } else {
                        pageStateLive.setValue(new PageStateVm(3));
                    }
                }
            }

            @Override
            public void onNotNextData() {
                // Once set, loadMoreIfNeeded stops asking for further pages.
                noNextData = true;
            }

            @Override
            public void onError(int errorCode) {
                pageStateLive.setValue(PageStateVm.errorState(errorCode));
            }
        });
    }

    /**
     * 播放上一首，单曲循环时按列表顺序取上一首
     */
    public void playPrevious() {
        // With a single item a toast is shown and the position stays the same.
        if (getMvList().size() == 1) {
            ToastHelper.showToastOnMainThread("没有上一首MV");
        } else {
            setCurPlayPosition(peekNextIndex());
        }
    }

    /**
     * Returns the strategy's previous index. Repeat-one is replaced by list loop so the position
     * still moves. Example: 5 items at position 0 gives 4.
     */
    public final Integer peekNextIndex() {
        playModeStrategy = getStrategy(PlayerManager.getInstance().getPlayMode());
        if (playModeStrategy instanceof RepeatSingleStrategy) {
            return getStrategy(2).getPrevIndex(getMvList().size() - 1, getPlayPosition());
        }
        return playModeStrategy.getPrevIndex(getMvList().size() - 1, getPlayPosition());
    }

    public boolean noNextData = false;

    @NonNull
    public List<MvBean> getMvList() {
        List<MvBean> value = this.mvList.getValue();
        // Never returns null; when nothing has been set, a new empty list is returned and it is
        // not stored.
        return value == null ? new ArrayList<>() : value;
    }

    /**
     * 播放下一首
     */
    public void playAdjacent(boolean toNext) {
        // When toNext is false and the mode is repeat one, the list-loop next index is used, so
        // the move goes forward. Example: 3 items at position 2 gives 0. Otherwise, a null
        // nextIndex is computed by advanceNextIndex, and a prepared one is used as is.
        if (!toNext && getMvList().size() == 1) {
            ToastHelper.showToastOnMainThread("没有下一首MV");
        } else {
            if (!toNext) {
                playModeStrategy = getStrategy(PlayerManager.getInstance().getPlayMode());
                if (playModeStrategy instanceof RepeatSingleStrategy) {
                    nextIndex = getStrategy(2).getNextIndex(getMvList().size() - 1, getPlayPosition());
                }
            }
            if (nextIndex == null) {
                setCurPlayPosition(advanceNextIndex());
            } else {
                setCurPlayPosition(nextIndex);
            }
            // Clearing it makes the next call compute a fresh index.
            resetNextIndex();
        }
    }

    public int advanceNextIndex() {
        // The prefetch is asynchronous, so items it loads are not part of this index calculation.
        loadMoreIfNeeded();
        playModeStrategy = getStrategy(PlayerManager.getInstance().getPlayMode());
        nextIndex = playModeStrategy.getNextIndex(getMvList().size() - 1, getPlayPosition());
        return nextIndex;
    }

    /**
     * 重置下一首的准备索引
     */
    public void resetNextIndex() {
        XLog.i("resetNextDataIndex ==== ");
        this.nextIndex = null;
    }

    public void loadMoreIfNeeded() {
        int position = getPlayPosition();
        int mvListSize = getMvList().size();
        //距离10就去取下一次数据
        if ((mvListSize - position <= 10) && !noNextData && mvListSize > 10) {
            XLog.i("MVListViewModel loadPageData ===== curPlayPosition=" + (position) + ",getMvListData().size()=" + mvListSize);

            loadNextPage();
        }
    }

    public void setCurPlayPosition(int position) {
        XLog.i("setCurPlayPosition:" + position);
        // setValue is only allowed on the main thread. Off the main thread, postValue delivers the
        // value to observers later.
        if (MainThreadHelper.isMainThread()) {
            playPositionLive.setValue(position);
        } else {
            playPositionLive.postValue(position);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public PlayModeStrategy getStrategy(int playMode) {
        return strategies.get(playMode);
    }

    public void observeMvList(LifecycleOwner lifecycleOwner, Observer observer) {
        mvList.observe(lifecycleOwner, observer);
    }

    public void observePageState(LifecycleOwner lifecycleOwner, Observer<PageStateVm> observer) {
        pageStateLive.observe(lifecycleOwner, observer);
    }

    public void observePlayPosition(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        playPositionLive.observe(lifecycleOwner, observer);
    }

    /**
     * maxIndex is the last valid index, which is list size minus one.
     */
    public interface PlayModeStrategy{
        int getNextIndex(int  maxIndex, int currentIndex);
        int  getPrevIndex(int maxIndex,int currentIndex);
    }

    public static class RepeatSingleStrategy implements PlayModeStrategy {
        @Override
        public int getNextIndex(int maxIndex, int currentIndex) {
            return currentIndex;
        }

        @Override
        public int  getPrevIndex(int maxIndex, int currentIndex) {
             return currentIndex;
        }
    }

    public static class LoopListStrategy implements PlayModeStrategy{
        @Override
        public int getNextIndex(int maxIndex, int currentIndex) {
            // Wraps to the start: maxIndex 4 at index 4 gives 0.
            return  currentIndex + 1 > maxIndex ? 0 : currentIndex + 1;
        }

        @Override
        public int getPrevIndex(int maxIndex, int currentIndex) {
            // Wraps to the end: index 0 gives maxIndex.
            return currentIndex - 1 >=0 ? currentIndex - 1:maxIndex;
        }
    }

    public static class ShuffleStrategy implements PlayModeStrategy{
        public Random random = new Random();

        @Override
        public int getNextIndex(int maxIndex, int currentIndex) {
            // With one item the only candidate equals the current index, so the retry loop would
            // never end; 0 is returned instead.
            if (maxIndex == 0) {
                return 0;
            }
            int nextIndex;
            do {
                // Draws uniformly from 0 to maxIndex and retries until the draw differs from the
                // current index.
                nextIndex = random.nextInt(maxIndex + 1);
            } while (nextIndex == currentIndex);
            return nextIndex;
        }

        @Override
        public int getPrevIndex(int maxIndex, int currentIndex) {
            if (maxIndex == 0) {
                return 0;
            }
            int nextIndex;
            do {
                nextIndex = random.nextInt(maxIndex + 1);
            } while (nextIndex == currentIndex);
            return nextIndex;
        }
    }

    public MvBean getMvBean(int pos) {
        return CollectionUtils.getOrDefault(getMvList(), pos, null);
    }

    /**
     * 修改当前喜欢状态
     */
    public void updateCurrentEnjoy(boolean like) {
        List<MvBean> mvListData = getMvList();
        int index = getPlayPosition();
        MvBean mvBean = CollectionUtils.getOrDefault(mvListData, index, null);
        if (mvBean != null) {
            // Enjoy state is stored as the string "1" or "0". The list is changed in place without
            // setValue, so observers are not notified.
            mvBean.setMvEnjoy(like ? "1" : "0");
            mvListData.set(index, mvBean);
        }
    }

    public void setMvList(List<MvBean> mvBeans) {
        mvList.setValue(mvBeans);
        setTotalCount(mvBeans.size());
    }
    /**
     * 设置当前播放索引
     */
    public void setPlayPosition(int curPlayPosition) {
        // Only stores the value; loadFirstPage publishes it when no item matches mvId.
        this.curPlayPosition = curPlayPosition;
    }

    /**
     * 设置总数
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDataProvider(Intent intent) {
        // A missing extra reads as -1. The toast and early return leave any earlier data source in
        // place.
        int type = intent.getIntExtra("type", -1);
        if (type == -1) {
            ToastHelper.showToastOnMainThread("数据错误");
            return;
        }
        XLog.d("MVPlayOnlyPresenter setDateProvide:" +type);
        // The factory picks a data source for the type, and restoreState gets all the extras so
        // the source can read its own keys.
        DataSource2<MvBean> dataswitch = new MvDataFactorys().getDataForType(type);
        dataswitch.restoreState(intent.getExtras());
        this.dataProvider = dataswitch;
        JumpConfig3.INSTANCE.setConfigType(String.valueOf(dataProvider.type()));
        JumpConfig3.INSTANCE.setConfigType(dataProvider.getDefaultName());
        // Loading starts at once, and results reach the activity through pageStateLive.
        loadFirstPage();
    }

    public void setMvId(String  mvId) {
        this.mvId = mvId;
    }
}
