/*
 * Keeps a song list's highlighted row in line with the player. An observer added in the
 * constructor registers for play status events on ON_CREATE, and handlePlayStatus turns event
 * states into selection changes. updateSelection highlights a song only when the list shows the
 * player's current data source. loadSongs sets the items first, then finds the playing song on the
 * io scheduler and notifies rows on the main thread. The position and loading fields are written
 * from these background paths and read when rows bind. handlePlayStatus and updateSelection send
 * row changes through refreshItem, which moves them to the main thread.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.Supplier;
import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ThreadUtil2;
import com.dalsaria.xfunc.XPair;

import data.paging.DataSource2;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import observer.Observer2;
import player.PlayerManager;
import scheduler.Schedulers;
import io.reactivex.Observable;

import java.util.List;

public class SongListAdapter extends StatisticsAdapter {

    public boolean loading;
    public boolean paused;
    public boolean ready;

    /**
     * Index into getItems of the highlighted row; -1 means none.
     */
    public int position = -1;

    public OnSelectListener selectListener;
    public Supplier<String> idSupplier;
    /**
     * These describe which list this adapter shows; they are compared with the player's data
     * source to decide whether the playing song belongs to this list.
     */
    public Supplier<Integer> typeSupplier;

    public SongListAdapter(LifecycleOwner lifecycleOwner, Supplier<String> idSupplier, Supplier<Integer> typeSupplier) {
        this.idSupplier = idSupplier;
        this.typeSupplier = typeSupplier;
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                RxBusHelper.registerPlayStatusChangedEvent(lifecycleOwner, Schedulers.computation(),
                        new BiConsumer<Integer, PlayStatusChangedEvent>() {
                            @Override
                            public void accept(Integer code, PlayStatusChangedEvent playStatusChangedEvent) {
                                // Registered with the computation scheduler, so handlePlayStatus
                                // may run off the main thread, which refreshItem allows for; codes
                                // other than 1, 2 and 3 are ignored.
                                if (code == 1) {
                                    handlePlayStatus(playStatusChangedEvent);
                                } else if (code == 3) {
                                    onPlayListTypeChanged(playStatusChangedEvent.getPlayListType());
                                } else if (code == 2) {
                                    onProgressChanged(playStatusChangedEvent.getCurrent(), playStatusChangedEvent.getDuration());
                                }
                            }
                        });
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                lifecycle.removeObserver(this);
            }
        });
    }

    public final void onProgressChanged(long current, long duration) {

    }

    public final void onPlayListTypeChanged(int playListType) {

    }

    private void notifySelect(int selected) {
        if (selectListener != null) {
            selectListener.onSelect(selected);
        }
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Whether the song rows offer their operations (menu, collect and the like); the list page
     * turns it off for the sources that must not be edited.
     */
    public boolean operateEnable = true;
    /** Set when the list shows the user's bought songs. */
    public boolean boughtList;

    public void setOperateEnable(boolean operateEnable) {
        this.operateEnable = operateEnable;
    }

    public void setBoughtList(boolean boughtList) {
        this.boughtList = boughtList;
    }

    /**
     * Matches by song id and skips items that are not SongBean, while still counting them in the
     * index. Example: items [header, song a, song b] and b give 2. A null song or an empty id
     * gives -1 without searching.
     */
    public final int indexOfSong(SongBean songBean) {
        if (songBean == null || TextUtils.isEmpty(songBean.getSongId())) {
            return -1;
        } else {
            List<?> songItems = getItems();
            XPair<Integer, Object> result = CollectionSearch.findFirstWithIndex(songBean.getSongId(), (List<Object>) songItems, new CollectionSearch.Matcher2<String, Object>() {
                @Override
                public boolean test(String id, Object object) {
                    if (object instanceof SongBean) {
                        return TextUtils.equals(id, ((SongBean) object).getSongId());
                    } else {
                        return false;
                    }
                }
            });
            if (result == null) {
                return -1;
            } else {
                return result.key;
            }
        }
    }

    public final void refreshItem(int index) {
      // notifyItemChanged must run on the main thread, so off it the call is posted and re-enters
      // refreshItem there. The posted index is fixed at call time, even if the list changes before
      // the post runs.
      if(MainThreadHelper.isMainThread()) {
        notifyItemChanged(index, "anim");
      } else {
        MainThreadHelper.post(() -> refreshItemSafe(index));
      }
    }

    private void refreshItemSafe(int index) {
        refreshItem(index);
    }

    @Deprecated
    public void onItemRemoved(int removedIndex) {
        notifyItemRemoved(removedIndex);

        // Reads whatever item sits at removedIndex at this point, if any, and passes it to
        // updateSelection.
        SongBean songBean = (SongBean) CollectionUtils.getOrDefault(getItems(), removedIndex, null);
        if (songBean != null) {
            updateSelection(songBean);
        }

    }

    public final void handlePlayStatus(PlayStatusChangedEvent event) {
        int status = event.getState();
        // Every event resets loading; only state 32 sets it.
        setLoading(32 == status);

        // States 30, 31, 12 and 15 reselect the player's current song through updateSelection, so
        // its data-source check applies.
        if (status == 31 || status == 30 || 12 == status || 15 == status) {
            updateSelection(PlayerManager.getInstance().getCurrentSong());
        } else if (32 == status) {
            // State 32 prefers the event's own song and falls back to the current one.
            updateSelection(event.getSongBean() == null ? PlayerManager.getInstance().getCurrentSong() : event.getSongBean());
        } else if (23 == status || 11 == status || status == 14 || 34 == status || 22 == status) {
            // These states clear the highlight only while the player is not playing; while it
            // plays, the row stays marked.
            int oldSelection = getPosition();

            // 重置位置
            if (oldSelection != -1 && !PlayerManager.getInstance().isPlaying()) {
                setPosition(-1);
                refreshItem(oldSelection);
            }
        } else if (36 == status) {
            // State 36 always clears the old row, then marks the current song's row directly,
            // without updateSelection's data-source check. Example: position 4 and the current
            // song at index 2 refresh row 4, then row 2.
            int oldSelection = getPosition();
            if (oldSelection != -1) {
                setPosition(-1);
                refreshItem(oldSelection);
            }

            SongBean curSong = PlayerManager.getInstance().getCurrentSong();
            // With an empty list the clear above still happens, but nothing is reselected.
            if (getItemCount() <= 0) {
                return;
            }
            int newSelection = (curSong == null ? -1 : indexOfSong(curSong));
            if (newSelection != -1) {
                setPosition(newSelection);
                refreshItem(newSelection);
            }
        }
    }

    /**
     * An empty list leaves everything as it is; a null or absent song only clears the old
     * highlight.
     */
    public void updateSelection(@Nullable SongBean songBean) {
        if (getItemCount() <= 0) {
            return;
        }
        int newSelection = (songBean == null ? -1 : indexOfSong(songBean));
        int oldSelection = getPosition();
        if (newSelection == -1) {
            if (oldSelection != -1) {
                setPosition(-1);
                refreshItem(oldSelection);
            }
        } else {
            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
            Integer type = typeSupplier.call();
            String id = idSupplier.call();
            // The list counts as the player's only when a data source exists and either the list
            // type is 63 or both type and id match. Example: list type 5 and id p1 against a
            // source of type 5, id p1 match. Against id p2 nothing changes, and any old highlight
            // stays.
            boolean contained = dataSource!=null&&(type == 63
                 || (type==dataSource.type()&&TextUtils.equals(id,dataSource.id())));
            if(contained) {
                setPosition(newSelection);
                // The old row is refreshed after the new position is set, so it rebinds as
                // unselected.
                if (oldSelection != -1) {
                    refreshItem(oldSelection);
                }
                Object object = CollectionUtils.getOrDefault(getItems(), newSelection, null);
                if (object instanceof SongBean) {
                    replaceSong(newSelection, (SongBean) object);
                    refreshItem(newSelection);
                    // The listener is always called on the main thread, directly or by posting
                    // through notifySelect.
                    if (selectListener != null) {
                        if(MainThreadHelper.isMainThread()) {
                            selectListener.onSelect(newSelection);
                        } else {
                            MainThreadHelper.runOnUiThread(() -> notifySelect(newSelection));
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes through the list returned by getItems, so that list must be modifiable and postion
     * must be within range.
     */
    public void replaceSong(int postion, SongBean songBean) {
        ((List<SongBean>) getItems()).set(postion, songBean);

    }


    public void loadSongs(List<?> songs, final Consumer<Integer> callback) {
        // Calls the base setItems directly. The overridden setItems routes back here, so calling it would
        // recurse.
        super.setItems(songs);
        // The search runs on the io scheduler and writes the position field there. When the list
        // matches the player's source, position becomes the current song's index (-1 if absent)
        // and the array is {index, index}. Otherwise position keeps its value p and the array is
        // {-1, p}.
        Observable.just(songs).subscribeOn(Schedulers.io()).map(new Function<List<?>, Integer[]>() {
            @Override
            public Integer[] apply(List<?> o) throws Exception {
                boolean contains = false;

                SongBean curSong = PlayerManager.getInstance().getCurrentSong();
                DataSource2<SongBean> curDataSource = PlayerManager.getInstance().getDataSource();
                // Both a current song and a data source are needed; otherwise contains stays
                // false.
                if (curDataSource != null && curSong != null) {
                    Integer type = typeSupplier.call();
                    String id = idSupplier.call();
                    contains =( type == 63
                            || (type==curDataSource.type()&&TextUtils.equals(id,curDataSource.id())));

                }

                int oldposition = -1;
                if (contains) {
                    position = indexOfSong(curSong);
                    oldposition = position;
                    position = (position == -1 ? oldposition : position);
                }

                return new Integer[]{oldposition, position};
            }
        }).observeOn(Schedulers.mainThread()).subscribe(new Observer2<Integer[]>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onNextCompat(Integer[] integers) {
                // Runs on the main thread and reads the position field as it is at delivery.
                // Example: a song found at 3 gives {3, 3}, so row 3 is notified twice and the
                // callback gets 3. With no match and old position 5, row 5 is notified and the
                // callback gets 5.
                if (position != -1) {
                    notifyItemChanged(position);
                }

                if (integers[0] != -1) {
                    notifyItemChanged(integers[0]);
                }

                if (callback != null) {
                    callback.call(integers[1]);
                }
            }
        });
    }



    @Override
    public void setItems(@NonNull List<?> list) {
        // Every plain setItems call takes the same asynchronous selection path, with no callback.
        loadSongs(list, null);

    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the newly highlighted index from updateSelection, always on the main thread.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }


}
