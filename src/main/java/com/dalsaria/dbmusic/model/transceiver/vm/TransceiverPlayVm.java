/*
 * Holds the shared playback state for the transceiver screens: a LiveData position that observers
 * can watch and a plain list of TransceiverBean items. Only position changes are announced,
 * because the list is a bare field and setting it notifies nobody.
 */
package com.dalsaria.dbmusic.model.transceiver.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import java.util.List;

/**
 * 收发播放中的数据
 *
 **/

public class TransceiverPlayVm extends AndroidViewModel {

    public final MutableLiveData<Integer> position = new MutableLiveData<>();

    public List<TransceiverBean> transceiverList;

    public TransceiverPlayVm(@NonNull Application application) {
        super(application);
        // Seeding 0 means the first observer of getPosition gets a value at once and never sees
        // null.
        position.setValue(0);
    }

    public LiveData<Integer> getPosition() {
        return position;
    }

    public List<TransceiverBean> getTransceiverList() {
        return transceiverList;
    }

    public void setPosition(int position) {
        // setValue must run on the main thread, so callers from background threads cannot use this
        // setter.
        this.position.setValue(position);
    }

    public void setTransceiverList(List<TransceiverBean> transceiverList) {
        this.transceiverList = transceiverList;
    }
}
