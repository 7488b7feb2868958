/*
 * Keeps an in-memory copy of the KTV ordered-song list backed by KtvSongDao. songMap maps database
 * id to bean in display order, and accIds holds the accompaniment IDs in the list so repeats are
 * refused. Writes go to the DAO first, then either update the two collections directly or reload
 * them via getAllKtvSongByDb, which drops repeated accIds and sorts by top time. Changes are
 * announced by posting a KtvOrderedListEvent through KtvRxBusHelper. The add, top and remove calls
 * each have focus and not-focus forms that differ in the event type they post.
 */
package com.dalsaria.dbmusic.ktv;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.KtvSongDao;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import observer.Observer2;

import io.reactivex.Observable;

/**
 * ktv点过的歌列表
 */
@Deprecated
public final class KtvSongListManager {

    public static final String TAG = "KtvSongListManager";

    /**
     * isFull is true once songMap holds 999 or more entries, and the insert paths then return -1.
     */
    public static final int MAX_SIZE = 999;


    public KtvSongDao songDao;

    /**
     * Keyed by database id. After getAllKtvSongByDb its iteration order is the sorted display
     * order, which getFirstSong relies on. Direct inserts append new keys at the end without
     * re-sorting.
     */
    public LinkedHashMap<Long, KtvSongBean> songMap;

    /**
     * Holds the accompaniment ID of each bean put into songMap. The add, insert and top paths test
     * it to detect a song already in the list.
     */
    public Set<String> accIds;


    //在这里传入数据库操作的obj
    public KtvSongListManager(KtvSongDao songDao) {
        this.songDao = songDao;
        songMap = new LinkedHashMap<>();
        accIds = new HashSet<>();
        // Fills songMap and accIds from the database at once. If songDao is null the reload
        // returns early and both stay empty.
        getAllKtvSongByDb();
    }


    /**
     * Stamps both times with now and inserts. insertSong then restamps insertionTime. On success
     * the reload sorts the song to the front, because the newest top time sorts first. A negative
     * result of -1 (full) or -2 (repeat) posts no event.
     */
    public final long addAndTop(KtvSongBean song) {
        song.setTopTime(System.currentTimeMillis());
        song.setInsertionTime(System.currentTimeMillis());
        long id = insertSong(song);
        if (id >= 0) {
            song.setId(id);
            getAllKtvSongByDb();
            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.addAndTop(song));
        }
        return id;
    }

    /**
     * @return 插入后的id，-1 表示已点满，-2 表示重复点歌
     */
    public final synchronized long insertSong(KtvSongBean ktvSongBean) {
        //先查询
        if ((ktvSongBean.getId() != 0)) {
            // A bean with an id skips the full and repeat checks. updateSong writes the row,
            // because the id is non-zero, and the existing id is returned.
            updateSong(ktvSongBean);
            return ktvSongBean.getId();
        }

        if (isFull()) {
            return -1;//说明已点满
        }

        if (accIds != null && accIds.contains(ktvSongBean.getAccompaniment().getAccId())) {
            //说明重复点歌
            return -2;
        }

        ktvSongBean.setInsertionTime(System.currentTimeMillis());
        //保存到数据库，获取id
        long insert = songDao.insert(ktvSongBean);
        //重新查询一遍
        KtvSongBean insertBean = songDao.getById(insert);
        // Stores the re-read row, so the map holds what the database returned under the generated
        // id.
        songMap.put(insert, insertBean);
        accIds.add(ktvSongBean.getAccompaniment().getAccId());
        return insert;
    }

    /**
     * 点歌
     *
     * @return 返回值 >0 表示进点歌表添加成功
     */
    public synchronized long addSong(KtvSongBean ktvSongBean) {

        XLog.d(TAG, "add ktvSongBean:" + ktvSongBean);

        //先判断是否点满
        if (isFull()) {
            return -1;//说明已点满
        }

        // Unlike insertSong, the full and repeat checks run before the id check. A known song
        // whose accId is already listed therefore gets -2 rather than an update.
        if (accIds != null && accIds.contains(ktvSongBean.getAccompaniment().getAccId())) {
            //说明重复点歌
            return -2;
        }

        //先查询
        if (ktvSongBean.getId() != 0) {
            //有Id走的是更新
            updateSong(ktvSongBean);
            // Updates return 0, so callers can tell them from a new id above 0, full (-1) and
            // repeat (-2).
            return 0;
        }
        ktvSongBean.setInsertionTime(System.currentTimeMillis());
        //保存到数据库，获取id
        long insert = songDao.insert(ktvSongBean);
        //重新查询一遍
        KtvSongBean insertBean = songDao.getById(insert);
        songMap.put(insert, insertBean);
        accIds.add(ktvSongBean.getAccompaniment().getAccId());
        XLog.d(TAG, "add KtvSongBean success:" + ktvSongBean);
        //通知UI刷新
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(insertBean));
        return insert;
    }

    /**
     * 点歌，发送 addNotFocus 事件
     *
     * @return 返回值 >0 表示进点歌表添加成功
     */
    public synchronized long addNotFocus(KtvSongBean ktvSongBean) {
        //先查询
        if (ktvSongBean.getId() != 0) {

            //有Id走的是更新
            updateSong(ktvSongBean);
            // Same check order as insertSong: a bean with an id is updated without the full or
            // repeat checks, but 0 is returned here instead of the id.
            return 0;
        }

        if (isFull()) {
            return -1;//说明已点满
        }

        if (accIds != null && accIds.contains(ktvSongBean.getAccompaniment().getAccId())) {
            //说明重复点歌
            return -2;
        }

        ktvSongBean.setInsertionTime(System.currentTimeMillis());
        //保存到数据库，获取id
        long insert = songDao.insert(ktvSongBean);
        //重新查询一遍
        KtvSongBean insertBean = songDao.getById(insert);
        songMap.put(insert, insertBean);
        accIds.add(ktvSongBean.getAccompaniment().getAccId());
        XLog.i("devuser ==== add KtvSongBean suc === id:" + insert);
        //通知UI刷新
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.addNotFocus(insertBean));
        return insert;
    }

    public void removeSongAsync(final long id) {
        // Just(1) only triggers removeSong on the scheduler from Schedulers.computation(). The
        // value is unused, so this returns before the row is deleted and before the event is
        // posted.
        Observable.just(1)
                .subscribeOn(Schedulers.computation())
                .doOnNext(integer -> removeSong(id, integer))
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {

                    }

                    @Override
                    public void onValue(Integer integer) {

                    }
                });
    }

    public void refreshAll() {
        List<KtvSongBean> ktvSongBeans = songDao.getAll();
        // Reads every row and writes them all back, then posts allChange. songMap and accIds are
        // not reloaded here.
        songDao.insertAll(ktvSongBeans);
        KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.allChange());
    }

    public void removeSongNotFocusAsync(final long id) {
        Observable.just(1)
                .subscribeOn(Schedulers.computation())
                .doOnNext(integer -> removeSongNotFocus(id, integer))
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribed(Disposable disposable) {

                    }

                    @Override
                    public void onValue(Integer integer) {

                    }
                });
    }

    /**
     * 更新点歌，id 为 0 时按新增处理
     */
    public void updateSong(KtvSongBean ktvSongBean) {
        // An id of 0 goes to addSong, whose result is discarded. addSong never calls back here for
        // id 0, so this cannot loop.
        if (ktvSongBean.getId() == 0) {
            addSong(ktvSongBean);
            return;
        }
        ktvSongBean.setInsertionTime(System.currentTimeMillis());
        //保存到数据库，如果是新增的不走这里
        songDao.update(ktvSongBean);
    }

    public KtvSongBean getSongById(long id) {
        return songDao.getById(id);
    }

    /**
     * 加载本地存储 到内存中
     */
    public synchronized List<KtvSongBean> getAllKtvSongByDb() {
        if (songDao == null) {
            return null;
        }
        List<KtvSongBean> allKtvSongBean = songDao.getAll();//返回的集合

        Iterator<KtvSongBean> iterator = allKtvSongBean.iterator();
        while (iterator.hasNext()) {
            KtvSongBean next = iterator.next();
            XLog.d(TAG, "getAllKtvSongByDb 去重前 ktvSongBean:" + next.toString());
        }

        //根据 accId 进行 去重
        TreeSet ts = new TreeSet(new Comparator<KtvSongBean>() {
            @Override
            public int compare(KtvSongBean o1, KtvSongBean o2) {
                return compareByAccId(o1, o2);
            }
        });



        ts.addAll(allKtvSongBean);
        // compareByTopTime never returns 0, so no bean is lost here; this set only orders.
        // Example: tops 200, 100, 100 with insertion times 40 and 50 for the two ties gives 200,
        // 100/40, 100/50.
        TreeSet songSet = new TreeSet(new Comparator<KtvSongBean>() {
            @Override
            public int compare(KtvSongBean o1, KtvSongBean o2) {
                return compareByTopTime(o1, o2);
            }
        });
        songSet.addAll(ts);

        ArrayList list = new ArrayList(songSet);

        // Both collections are cleared and refilled in sorted order, so songMap's order matches
        // the display order and accIds matches its values.
        songMap.clear();
        accIds.clear();
        //重新put
        for (KtvSongBean s : (List<KtvSongBean>) list) {
            XLog.d(TAG, "getAllKtvSongByDb 去重后 ktvSongBean:" + s.toString());
            songMap.put(s.getId(), s);
            accIds.add(s.getAccompaniment().accId);
        }

        return list;
    }

    /**
     * 获取第一个点歌
     */
    public synchronized KtvSongBean getFirstSong() {
        // Returns the entry with the newest top time as of the last reload, or null when the list
        // is empty.
        Iterator<Long> iterator = songMap.keySet().iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        return songMap.get(iterator.next());
    }


    public boolean topSongById(long id) {
        KtvSongBean songBean = songDao.getById(id);
        if (songBean == null) {
            return false;
        }
        // The bean is read fresh from the database and its clicked label cleared before being
        // topped with focus. false means no row has that id.
        songBean.setClickedLabel(false);
        return topSong(songBean);
    }

    public boolean topSong(KtvSongBean ktvSongBean) {
        return topSongWithFocus(ktvSongBean, true);
    }


    public boolean topSongNotFocus(KtvSongBean ktvSongBean) {
        return topSongWithFocus(ktvSongBean, false);
    }

    public final synchronized boolean topSongWithFocus(KtvSongBean ktvSongBean, boolean isFocus) {
        XLog.d(TAG, "topKtvSong ktvSongBean:" + ktvSongBean.toString());

        if (accIds != null && accIds.contains(ktvSongBean.getAccompaniment().getAccId())) {
            XLog.d(TAG, "topKtvSong 已点列表中存在");
            // A listed song passed without an id takes the id of the songMap entry with the same
            // accId, so the update below hits the existing row.
            if (ktvSongBean.getId() == 0) {
                Set<Map.Entry<Long, KtvSongBean>> entries = songMap.entrySet();
                for (Map.Entry<Long, KtvSongBean> entry : entries) {
                    if (entry.getValue().getAccompaniment().getAccId().equals(ktvSongBean.getAccompaniment().getAccId())) {
                        //替换Id
                        ktvSongBean.setId(entry.getKey());
                        break;
                    }
                }
            }

            XLog.d(TAG, "topKtvSong 查询后的ktvSongBean:" + ktvSongBean);

            // The accId is in accIds but no songMap entry has it. The stale accId is removed and
            // the call retried through topSong, which then takes the not-listed branch.
            if (ktvSongBean.getId() == 0) {
                //判断目前的歌db中已经没有了，但是列表中存在, remove掉重点一次
                accIds.remove(ktvSongBean.getAccompaniment().getAccId());
                return topSong(ktvSongBean);
            }
            //更新数据库的存储，以便拿到最新的点歌时间来排序
            ktvSongBean.setTopTime(System.currentTimeMillis());
            ktvSongBean.setInsertionTime(System.currentTimeMillis());
            songDao.update(ktvSongBean);
            // The new top time is newest, so the reload moves this song to the front of songMap.
            getAllKtvSongByDb();//因更改了topTime导致顺序变化，需重新排序
            if (isFocus) {
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.top(ktvSongBean));
            } else {
                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.topNotFocus(ktvSongBean));
            }
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.order_list_top));
        } else {
            XLog.d(TAG, "topKtvSong 已点列表不存在");
            // Not yet listed: addAndTop inserts and tops in one step. -1 and -2 show the matching
            // toast and return false; any other result counts as topped.
            long addResult = addAndTop(ktvSongBean);
            if (addResult == -1) {
                //满了
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_all));
                return false;
            } else if (addResult == -2) {
                //点过
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_same));
                return false;
            } else {
                //吸顶
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_top));
            }
        }
        return true;
    }

    public boolean topSongNotFocusById(long id) {
        KtvSongBean songBean = songDao.getById(id);
        if (songBean == null) {
            return false;
        }
        songBean.setClickedLabel(false);
        return topSongNotFocus(songBean);

    }

    /**
     * Orders by top time descending, then by insertion time ascending. Equal insertion times give
     * 1, so two beans never compare as equal.
     */
    public static int compareByTopTime(KtvSongBean o1, KtvSongBean o2) {
        //按置顶时间倒序，永远不返回0
        if (o1.getTopTime() > o2.getTopTime()) {
            return -1;
        } else if (o1.getTopTime() < o2.getTopTime()) {
            return 1;
        } else {
            //置顶时间相同时，按插入时间升序
            return o1.getInsertionTime() < o2.getInsertionTime() ? -1 : 1;
        }
    }

    public static int compareByAccId(KtvSongBean o1, KtvSongBean o2) {
        // Compares accId strings. Equal IDs give 0, which is what lets the TreeSet in
        // getAllKtvSongByDb drop repeats.
        return o1.getAccompaniment().getAccId().compareTo(o2.getAccompaniment().getAccId());

    }

    private void removeSongNotFocus(long id, Integer integer) throws Exception {
        // The row is read before deletion so the posted event carries the deleted bean. A missing
        // id does nothing and posts no event.
        KtvSongBean removeBean = songDao.getById(id);
        if (removeBean != null) {
            songDao.deleteById(id);
            getAllKtvSongByDb();
            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.removeNotFocus(removeBean));
        }
    }

    public Set<String> getAccIds() {
        // Returns the field itself, so changes a caller makes affect later repeat checks.
        return accIds;
    }


    private void removeSong(long id, Integer integer) throws Exception {
        KtvSongBean removeBean = songDao.getById(id);
        if (removeBean != null) {
            songDao.deleteById(id);
            getAllKtvSongByDb();
            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.remove(removeBean));
        }
    }

    public final synchronized boolean isFull() {
        // Counts songMap, not the database, so it reflects the last reload plus direct inserts
        // since then.
        return songMap.size() >= MAX_SIZE;
    }


}
