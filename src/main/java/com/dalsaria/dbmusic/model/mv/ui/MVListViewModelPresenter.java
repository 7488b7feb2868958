/*
 * Holds an MV list, the current index and a page state in LiveData, and picks the next or previous
 * index by the player's play mode. initDataSource picks the data source by listType. For 77 it
 * seeds the list from the shared MV list cache and reports page state 3 at once. For 70 it passes
 * group and source arguments and loads the first page, locating playingMvId in it. getNextIndex
 * may load the next page when few items remain, and it caches its result in pendingNextIndex for
 * playNext. Every PlayMode receives the last index (size - 1), not the item count.
 */
package com.dalsaria.dbmusic.model.mv.ui;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;
import com.dalsaria.dbmusic.model.mv.vm.PageStateVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.common.music.model.ModelManager;
import app.common.music.model.player.PlayerController;
import app.common.music.model.player.source.OnDataResultListener;
import app.common.music.model.player.source.PlayDataSource;
import util.collection.CollectionUtils;

public class MVListViewModelPresenter extends AndroidViewModel {

    public int listType = 77;
    private String playingMvId;
    /**
     * Set only by onNotNextData. Once true, loadMoreIfNeeded stops asking for pages, and nothing
     * shown here sets it back to false.
     */
    private boolean noNextData = false;
    private MutableLiveData<List<MvBean>> mvListLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> currentIndexLiveData = new MutableLiveData<>();
    private MutableLiveData<PageStateVm> pageStateLiveData = new MutableLiveData<>();


    /**
     * Null means "compute fresh". Otherwise it holds the result of the last getNextIndex, so
     * playNext plays that exact index instead of drawing again, which matters in RandomMode.
     */
    private Integer pendingNextIndex;

    public MVListViewModelPresenter(@NonNull Application application) {
        super(application);
    }

    public int getListType() {
        return listType;
    }

    // 记录当前数据总数
    private int totalCount;

    /**
     * Posted as the current index after the initial load. Callers set it with setPlayIndex, and a
     * first-page load overwrites it when a loaded MV matches playingMvId.
     */
    private int playIndex;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * 获取指定位置上的Mv
     *
     * @param index position
     * @return MvBean，越界时为 null
     */
    public MvBean getMvAt(int index) {
        return CollectionUtils.getOrDefault(getMvList(), index, null);
    }

    public MutableLiveData<Integer> getCurrentIndexLiveData() {
        return currentIndexLiveData;
    }


    /**
     * Only listType 77 and 70 keep the data source. For any other value mvDataSource stays null,
     * and loadMvListAndLocate and loadNextPage then return without doing anything.
     */
    public void initDataSource(int listType, String mvColumnSectionId, String mvGroupId, String source) {
        MvDataFactorys dataFactorys = new MvDataFactorys();
        PlayDataSource<MvBean> dataSource = dataFactorys.create(listType);
        if (listType == 77) {
            // The cached list is appended to the current list, so calling this twice shows each
            // cached MV twice. playIndex must be set before this call, because it is posted right
            // away.
            List<MvBean> mvBeans = ModelManager.getInstance().getMvListCache().getList();
            addMvList(mvBeans);
            postCurrentIndex(playIndex);
            // The section id is stored only on the data source, where later loadNextPage calls use
            // it. Nothing is loaded now: the cache provides the first page.
            dataSource.setId(mvColumnSectionId);
            mvDataSource = dataSource;
            //首次查询
            pageStateLiveData.setValue(new PageStateVm(3));
        } else if (listType == 70) {
            Bundle args = new Bundle();
            args.putString("groupId", mvGroupId);
            args.putString("source", source);
            dataSource.setArguments(args);
            mvDataSource = dataSource;
            loadMvListAndLocate();
        }
    }

    private PlayDataSource<MvBean> mvDataSource;

    /**
     * 加载MV列表数据，并定位到正在播放的MV
     */
    public void loadMvListAndLocate() {
        if (mvDataSource == null) {
            return;
        }
        mvDataSource.load(new OnDataResultListener<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> list, int totalPages) {
                // The page is copied before addMvList appends it, so the listener's list is never
                // added to the LiveData value.
                List<MvBean> result = new ArrayList<>(list);
                addMvList(result);
                // Only the newly loaded page is searched. If no MV id matches, playIndex keeps its
                // earlier value and that value is posted.
                for (int i = 0; i < result.size(); i++) {
                    if (TextUtils.equals(result.get(i).getMv_id(), playingMvId)) {
                        MVListViewModelPresenter.this.playIndex = i;
                        break;
                    }
                }

                postCurrentIndex(playIndex);
                // The page state changes only when totalPages is 0 or 1. It becomes state 4 if the
                // whole list is still empty and state 3 otherwise. With more pages the state is
                // left as it was.
                if (totalPages <= 1) {
                    if (getMvList().isEmpty()) {
                        pageStateLiveData.setValue(new PageStateVm(4));
                    } else {
                        //正常加载的页面
                        pageStateLiveData.setValue(new PageStateVm(3));
                    }
                }
            }

            @Override
            public void onError(int totalPages) {
                pageStateLiveData.setValue(PageStateVm.errorState(totalPages));
            }

            @Override
            public void onNotNextData() {
            }
        }, null);
    }

    public void loadNextPage() {
        if (mvDataSource == null) {
            return;
        }

        mvDataSource.loadMore(new OnDataResultListener<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> list, int totalPages) {
                XLog.i("loadMvListData onDataResult page = " + totalPages);
                List<MvBean> result = new ArrayList<>(list);
                addMvList(result);
                if (totalPages <= 1) {
                    if (getMvList().isEmpty()) {
                        pageStateLiveData.setValue(new PageStateVm(4));
                    } else {
                        //正常加载的页面
                        pageStateLiveData.setValue(new PageStateVm(3));
                    }
                }
            }

            @Override
            public void onError(int totalPages) {
                pageStateLiveData.setValue(PageStateVm.errorState(totalPages));

            }

            @Override
            public void onNotNextData() {
                // Stops loadMoreIfNeeded from requesting further pages.
                noNextData = true;
            }
        });
    }


    @NonNull
    public List<MvBean> getMvList() {
        // When no list has been set, a new empty list is returned and is not stored. Changes to it
        // stay invisible until addMvList sets it as the LiveData value.
        return mvListLiveData.getValue() == null ? new ArrayList<>() : mvListLiveData.getValue();
    }


    //从0开始
    public int getCurrentIndex() {
        // Returns 0 until an index has been posted.
        return this.currentIndexLiveData.getValue() == null ? 0 : this.currentIndexLiveData.getValue();
    }

    /**
     * The first argument of both methods is the last valid index, not the size. Callers pass
     * getMvList().size() - 1.
     */
    public interface PlayMode {
        int prevIndex(int totalCount, int currentPosition);

        int nextIndex(int totalCount, int currentPosition);
    }

    public static class ListLoopMode implements PlayMode {

        @Override
        public int prevIndex(int totalCount, int currentPosition) {
            int index = currentPosition - 1;
            // With last index L = 4 (five items), prev(0) wraps to 4 and next(4) gives 5 > 4,
            // which wraps to 0. On an empty list L is -1, so prev(0) returns -1 and next returns
            // 0.
            return (index >= 0) ? index : totalCount;
        }

        @Override
        public int nextIndex(int totalCount, int currentPosition) {
            int index = currentPosition + 1;
            return index > totalCount ? 0 : index;
        }
    }

    public static class SingleLoopMode implements PlayMode {

        @Override
        public int prevIndex(int totalCount, int currentPosition) {
            return currentPosition;
        }

        @Override
        public int nextIndex(int totalCount, int currentPosition) {
            return currentPosition;
        }
    }

    public static class RandomMode implements PlayMode {
        private Random random = new Random();

        @Override
        public int prevIndex(int totalCount, int currentPosition) {
            // L = 0 means one item, and -1 means none. There is nothing different to pick, so 0 is
            // returned and the loop below can never spin forever.
            if (totalCount <= 0) {
                return 0;
            }
            int index;
            // totalCount 为最后一个下标
            do {
                // nextInt(L + 1) draws from 0..L, and the loop repeats until the draw differs from
                // the current index. With L = 2 and current 1, the result is 0 or 2.
                index = random.nextInt(totalCount + 1);
            } while (index == currentPosition);

            return index;
        }

        @Override
        public int nextIndex(int totalCount, int currentPosition) {
            if (totalCount <= 0) {
                return 0;
            }
            int index;
            // totalCount 为最后一个下标
            do {
                index = random.nextInt(totalCount + 1);
            } while (index == currentPosition);

            return index;
        }
    }


    private PlayMode playMode;

    public int getNextIndex() {
        loadMoreIfNeeded();
        // The mode is read from PlayerController on every call. Only modes 1, 2 and 3 are in
        // playModes; any other mode gets null from the map.
        this.playMode = getPlayMode(PlayerController.getInstance().getPlayMode());
        // loadMoreIfNeeded runs first, but this index is computed from the list as it stands at
        // this moment.
        pendingNextIndex = playMode.nextIndex(getMvList().size() - 1, getCurrentIndex());
        return pendingNextIndex;
    }

    private Integer getPrevIndex() {
        this.playMode = getPlayMode(PlayerController.getInstance().getPlayMode());
        // Unlike getNextIndex, this neither triggers loading nor touches pendingNextIndex.
        return playMode.prevIndex(getMvList().size() - 1, getCurrentIndex());
    }

    public void setListType(int listType) {
        this.listType = listType;
    }


    public void setPlayIndex(int index) {
        this.playIndex = index;
    }

    /**
     * Key 3 maps to random, 1 to single loop and 2 to list loop. Each presenter reuses one
     * instance per mode, so the same Random serves every draw.
     */
    private Map<Integer, PlayMode> playModes = new HashMap<Integer, PlayMode>() {
        {
            put(3, new RandomMode());
            put(1, new SingleLoopMode());
            put(2, new ListLoopMode());
        }
    };

    public PlayMode getPlayMode(int mode) {
        return playModes.get(mode);
    }

    public void observeMvList(LifecycleOwner owner, Observer observer) {
        mvListLiveData.observe(owner, observer);
    }

    public void observeCurrentIndex(LifecycleOwner owner, Observer<Integer> observer) {
        currentIndexLiveData.observe(owner, observer);
    }

    public void addMvList(List<MvBean> result) {
        // Appends to the list the LiveData already holds, then sets it again so observers are
        // notified. totalCount then follows the list size.
        List<MvBean> mvBeans = getMvList();
        mvBeans.addAll(result);
        mvListLiveData.setValue(mvBeans);
        setTotalCount(mvBeans.size());
    }

    public void observePageState(LifecycleOwner owner, Observer<PageStateVm> observer) {
        pageStateLiveData.observe(owner, observer);
    }


    public void playNext() {
        // Plays the index that an earlier getNextIndex computed, so RandomMode does not draw a
        // different one here.
        if (pendingNextIndex != null) {
            postCurrentIndex(pendingNextIndex);
        } else {
            // getNextIndex stores pendingNextIndex as a side effect, and the reset below clears it
            // again.
            postCurrentIndex(getNextIndex());
        }
        resetNextDataIndex();
    }

    public void playPrevious() {
        postCurrentIndex(getPrevIndex());
    }

    public void postCurrentIndex(int index) {
        // setValue works only on the main thread. postValue delivers later, so a background caller
        // may still read the old index through getCurrentIndex right after this call.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            currentIndexLiveData.setValue(index);
        } else {
            currentIndexLiveData.postValue(index);
        }

    }

    public void setPlayingMvId(String mvId) {
        this.playingMvId = mvId;
    }


    /**
     * 重置缓存的下一首数据源
     * 该方法调用后，通过getNextIndex获取的index
     * 实际上都是根据当前模式计算
     */
    public void resetNextDataIndex() {
        XLog.i("resetNextDataIndex ==== ");
        pendingNextIndex = null;
    }


    /**
     * 当前位置之后剩余的数据不足时加载下一页
     */
    public void loadMoreIfNeeded() {
        int curPlayPosition = getCurrentIndex();
        int mvListDataSize = this.getMvList().size();
        // Loads when 10 or fewer items remain at or after the current index, and only if the list
        // has more than 10 items. Example: size 20 with current 10 loads; a list of 8 never loads
        // more.
        if (mvListDataSize - curPlayPosition <= 10) {
            if (!noNextData && mvListDataSize > 10) {
                XLog.i("MVListViewModel loadPageData ===== curPlayPosition=" + curPlayPosition
                        + ",getMvListData().size()=" + mvListDataSize);
                loadNextPage();
            }
        }
    }


    /**
     * 将当前的mv 点赞变成传入的 参数
     *
     * @param enjoy
     */
    public void setCurrentMvEnjoy(boolean enjoy) {
        List<MvBean> list = getMvList();
        int curIndex = getCurrentIndex();
        // The bean is changed in place, and set writes the same object back. mvListLiveData is not
        // set again, so observers are not notified.
        MvBean tempMv = CollectionUtils.getOrDefault(list, curIndex, null);
        if (tempMv != null) {
            tempMv.setMvEnjoy(enjoy ? "1" : "0");
            list.set(curIndex, tempMv);
        }

    }
}
