/*
 * Keeps the music-video play queue and the playing index as LiveData, filled page by page from an
 * MvDataSource and advanced by play-mode selectors. Callers set startPosition and targetMvId, then
 * call initLoader, which picks how the first items arrive. Source 77 copies the shared play list
 * and jumps to startPosition. Source 70 requests a group and seeks targetMvId in the reply.
 * computeNextIndex can work out the next index ahead of time and store it in pendingIndex, which
 * playPendingOrNext then plays and clears, so a random pick stays the same between preview and
 * playback. Near the end of the list, another page is requested until the source reports no more
 * data.
 */
package com.dalsaria.dbmusic.model.play.vm;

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
import com.dalsaria.dbmusic.model.http.entity.mv.MvBean;
import com.dalsaria.dbmusic.model.mv.MvDataFactorys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lib.app.data.model.ModelManager;
import lib.app.data.model.play.PlaySettings;
import lib.app.data.model.play.source.MvDataCallback;
import lib.app.data.model.play.source.MvDataSource;
import util.collection.CollectionUtils;

public class MVListViewModel extends AndroidViewModel {

    /**
     * Index used when source 77 starts, and the fallback when targetMvId is not in the first group
     * page.
     */
    public int startPosition;

    public MutableLiveData<List<MvBean>> mvList;
    public MutableLiveData<Integer> currentPosition;
    public String targetMvId;
    public MvDataSource<MvBean> dataLoader;
    /**
     * Set to the full list size after each append.
     */
    public int loadedCount;
    public int playMode = 77;
    // index selectors keyed by play mode
    public Map<Integer, IndexSelector> selectorsByMode = new HashMap<Integer, IndexSelector>() {{
        // Play modes with no entry make getSelector return null.
        put(3, new RandomSelector());
        put(1, new RepeatSelector());
        put(2, new SequentialSelector());
    }};
    /**
     * Last selector fetched; it is looked up again on each call rather than reused.
     */
    public IndexSelector selector;
    /**
     * Non-null only between computeNextIndex and playPendingOrNext or clearPendingIndex.
     */
    public Integer pendingIndex;
    /**
     * Once true, prefetchIfNeeded stops requesting pages for the rest of this instance's life.
     */
    public boolean noMoreData = false;

    public MVListViewModel(@NonNull Application application) {
        super(application);
        mvList = new MutableLiveData<>();
        currentPosition = new MutableLiveData<>();
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setLoadedCount(int count) {
        this.loadedCount = count;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public void loadGroupData() {
        if (dataLoader == null) {
            return;
        }
        dataLoader.requestData(new MvDataCallback<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> randomRecommendBeans, int page) {
                XLog.i("loadMvGroupData onDataResult page = " + 1);
                // The reply is copied, so the data source's list is never added to the queue
                // itself.
                List<MvBean> data = new ArrayList<>(randomRecommendBeans);
                appendMvList(data);
                // Searches only the page just received and uses the index within that page as the
                // position, then stops at the first match.
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(data.get(i).getMv_id(), targetMvId)) {
                        setCurrentPosition(i);
                        return;
                    }
                }
                // target MV not found: fall back to the start position
                MVListViewModel.this.setCurrentPosition(startPosition);
            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onNotNextData() {

            }
        }, null);
    }

    public void loadMoreData() {
        if (dataLoader == null) {
            return;
        }
        dataLoader.requestNextPage(new MvDataCallback<MvBean>() {
            @Override
            public void onDataResult(List<MvBean> randomRecommendBeans, int page) {
                // Each page is appended after the existing items, so indices already played stay
                // valid.
                XLog.i("loadMvListData onDataResult page = " + page);
                List<MvBean> list = new ArrayList<>(randomRecommendBeans);
                appendMvList(list);
            }


            @Override
            public void onNotNextData() {
                // Set by the data source's end-of-data signal and read by prefetchIfNeeded.
                MVListViewModel.this.noMoreData = true;
            }

            @Override
            public void onError(int errCode) {

            }
        });
    }


    public void setStartPosition(int positon) {
        this.startPosition = positon;
    }

    public List<MvBean> getMvList() {
        List<MvBean> data = mvList.getValue();
        // An empty list built here is not stored, so writes to it are lost unless appendMvList
        // sets it back.
        return data == null ? new ArrayList<>() : data;

    }

    public MvBean getMvBean(int position) {
        return CollectionUtils.getOrDefault(getMvList(), position, null);
    }

    public MutableLiveData<Integer> getCurrentPositionLiveData() {
        return currentPosition;
    }

    public void setCurrentPosition(int positon) {
        // LiveData.setValue works only on the main thread, and postValue delivers later, so a
        // getCurrentPosition right after an off-thread call may still return the old index.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            currentPosition.setValue(positon);
        } else {
            currentPosition.postValue(positon);
        }
    }

    public int getCurrentPosition() {
        // An unset position reads as 0.
        return currentPosition.getValue() == null ? 0 : currentPosition.getValue();
    }

    public void initLoader(int source, String mvId, String groupId, String sourceX) {
        MvDataSource<MvBean> loader = new MvDataFactorys().createDataSource(source);
        // Any other source value leaves dataLoader unchanged and loads nothing.
        if (source == 77) {
            // The list is appended before setCurrentPosition, so observers of the position can
            // already look up the bean.
            appendMvList(ModelManager.getInstance().getMvPlayList().getMvList());
            setCurrentPosition(startPosition);
            // Only the ID is handed over here; later pages come through prefetchIfNeeded.
            loader.setMvId(mvId);
            dataLoader = loader;
        } else if (source == 70) {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", groupId);
            bundle.putString("source", sourceX);
            loader.setParams(bundle);
            dataLoader = loader;
            loadGroupData();
        }
    }


    public void playNext() {
        setCurrentPosition(pickNextIndex());
    }

    /**
     * Playing pendingIndex instead of choosing again keeps a random mode on the index computed
     * earlier.
     */
    public void playPendingOrNext() {
        if (pendingIndex != null) {
            setCurrentPosition(pendingIndex);
        } else {
            setCurrentPosition(computeNextIndex());
        }
        clearPendingIndex();
    }

    public int computeNextIndex() {
        prefetchIfNeeded();
        selector = getSelector(PlaySettings.getInstance().getMvPlayMode());
        // The limit passed is the last valid index, size minus one.
        pendingIndex = selector.selectNext(getMvList().size() - 1, getCurrentPosition());
        return pendingIndex;
    }

    public void clearPendingIndex() {
        XLog.i("resetNextDataIndex ==== ");
        pendingIndex = null;
    }

    /**
     * Same as computeNextIndex but without prefetching or storing pendingIndex.
     */
    private Integer pickNextIndex() {
        selector = getSelector(PlaySettings.getInstance().getMvPlayMode());
        return selector.selectNext(getMvList().size() - 1, getCurrentPosition());
    }

    public void prefetchIfNeeded() {
        int currentPosition = getCurrentPosition();
        int limit = getMvList().size();
        // Example with 30 items: at position 22 the gap is 8, so the next page is requested, while
        // lists of 10 or fewer items never prefetch.
        if ((limit - currentPosition) <= 10 && !noMoreData && (limit > 10)) {
            XLog.i("MVListViewModel loadPageData ===== curPlayPosition=" + currentPosition + ",getMvListData().size()=" + getMvList().size());
            loadMoreData();
        }
    }

    public IndexSelector getSelector(int playMode) {
        return selectorsByMode.get(playMode);
    }

    public interface IndexSelector {
        int selectNext(int limit, int currentPosition);

        int selectPrevious(int limit, int currentPosition);
    }

    public static class SequentialSelector implements IndexSelector {
        @Override
        public int selectNext(int limit, int currentPosition) {
            // Wraps around, so with limit 4 a current index of 4 gives 5, which is above 4, so the
            // result is 0.
            int next = currentPosition + 1;
            if (next > limit) {
                return 0;
            }
            return next;
        }

        @Override
        public int selectPrevious(int limit, int currentPosition) {
            // With a current index of 0 the result is -1, so it wraps to the last index, limit.
            int pre = currentPosition - 1;
            if (pre >= 0) {
                return pre;
            }
            return limit;
        }
    }

    public static class RepeatSelector implements IndexSelector {
        @Override
        public int selectNext(int total, int currentPlayPosition) {
            return currentPlayPosition;
        }

        @Override
        public int selectPrevious(int limit, int currentPosition) {
            return currentPosition;
        }
    }

    public static class RandomSelector implements IndexSelector {

        public Random random = new Random();

        // picks a random index in [0, total] other than the current one
        @Override
        public int selectNext(int total, int currentPlayPosition) {
            // With only index 0 to choose from, the loop below could never pick an index other
            // than the current one and would not end.
            if (total == 0) {
                return 0;
            }
            int index;
            do {
                index = random.nextInt(total + 1);
            } while (index == currentPlayPosition);
            return index;
        }

        @Override
        public int selectPrevious(int limit, int currentPosition) {
            // Same guard as selectNext, for a list whose only index is 0.
            if (limit == 0) {
                return 0;
            }
            int index;
            do {
                index = random.nextInt(limit + 1);
            } while (index == currentPosition);
            return index;
        }
    }

    public void appendMvList(List<MvBean> data) {
        // Adds to the list held by the LiveData and sets that list again so that observers are
        // told about the change; setValue requires the main thread.
        List<MvBean> d = getMvList();
        d.addAll(data);
        mvList.setValue(d);
        setLoadedCount(d.size());
    }

    public void observeCurrentPosition(LifecycleOwner owner, Observer observer) {
        currentPosition.observe(owner, observer);
    }

    public void observeMvList(LifecycleOwner owner, Observer observer) {
        mvList.observe(owner, observer);
    }

    public void setTargetMvId(String targetMvId) {
        this.targetMvId = targetMvId;
    }

    public void markEnjoy(boolean state) {
        List<MvBean> data = getMvList();
        int position = getCurrentPosition();
        MvBean bean = CollectionUtils.getOrDefault(data, position, null);
        if (null == bean) {
            return;
        }
        // The bean is changed in place and mvList is not set again, so observers of the list are
        // not notified.
        bean.setMvEnjoy(state ? "1" : "0");
        data.set(position, bean);
    }


}
