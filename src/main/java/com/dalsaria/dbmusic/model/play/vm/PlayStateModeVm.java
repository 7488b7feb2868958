/*
 * Keeps the player screen's current song in LiveData and builds the screen's song data source from
 * a launch Intent. loadFromIntent must run before getDataSource returns anything. It reads the two
 * forcing extras, asks a new SongDataFactorys for a source by the intent's type, and restores that
 * source's state from the intent extras. The factory created there is released when the ViewModel
 * is cleared.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;

import data.paging.DataSource2;

/**
 * 播放器状态
 */
public class PlayStateModeVm extends AndroidViewModel {

    /**
     * postSong may be called from any thread. setSong must be called on the main thread, as
     * LiveData requires.
     */
    public MutableLiveData<SongBean> songLiveData = new MutableLiveData<>();

    public DataSource2<SongBean> dataSource;

    //mv应用间跳转参数
    public String forciblyMv;

    //播放类型
    public String forciblySongMusic;

    public PlayStateModeVm(@NonNull Application application) {
        super(application);
    }

    public SongBean getCurrentSong() {
        return songLiveData.getValue();
    }

    public DataSource2<SongBean> getDataSource() {
        return dataSource;
    }

    public String getForciblyMv() {
        return forciblyMv;
    }

    public String getForciblySongMusic() {
        return forciblySongMusic;
    }

    /**
     * Assigned by loadFromIntent and released in onCleared if set.
     */
    public SongDataFactorys dataFactory;

    public boolean loadFromIntent(Intent intent) {
        forciblySongMusic = intent.getStringExtra("isForciblySongMusic");
        forciblyMv = intent.getStringExtra("isForciblyMv");

        // A missing type extra defaults to 0 and is passed to the factory as is.
        int type = intent.getIntExtra("type", 0);
        dataFactory = new SongDataFactorys();
        try {
            dataSource = dataFactory.getSongData(type);
            dataSource.restoreState(intent.getExtras());
        } catch (IllegalArgumentException e) {
            dataSource = null;
        }
        // True only when a source was both built and restored.
        return dataSource != null;
    }


    @Override
    public void onCleared() {
        super.onCleared();
        if (dataFactory != null) {
            dataFactory.release();
        }
    }

    public void postSong(SongBean song) {
        songLiveData.postValue(song);
    }

    public void observeSong(LifecycleOwner lifecycle, Observer<SongBean> observer) {
        songLiveData.observe(lifecycle, observer);
    }

    public void removeSongObserver(Observer<SongBean> observer) {
        songLiveData.removeObserver(observer);
    }

    public void setSong(SongBean songBean) {
        songLiveData.setValue(songBean);
    }

    public void setForciblyMv(String forciblyMv) {
        this.forciblyMv = forciblyMv;
    }

    public void setForciblySongMusic(String forciblySongMusic) {
        this.forciblySongMusic = forciblySongMusic;
    }

}
