/*
 * Holds purchase info for a screen in two independent forms. One is a plain string that is set and
 * read directly. The other is a three-part array pushed to lifecycle-bound observers through
 * LiveData.
 */
package com.dalsaria.dbmusic.model.play.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MyBuyInfoVm extends AndroidViewModel {
    public String buyInfo;
    public MutableLiveData<String[]> buyInfoLiveData = new MutableLiveData<>();

    public MyBuyInfoVm(@NonNull Application application) {
        super(application);
    }

    public String getBuyInfo() {
        return buyInfo;
    }

    public void observeBuyInfo(@NonNull LifecycleOwner lifecycleOwner,
                               @NonNull Observer<String[]> buyInfoObserver) {
        buyInfoLiveData.observe(lifecycleOwner, buyInfoObserver);
    }

    public void setBuyInfo(String buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyInfoParts(String buyTitle, String buyType, String buyTime) {
        // Observers index the array in this order: title, type, time.
        String[] split = {buyTitle,buyType,buyTime};
        // LiveData.setValue must run on the main thread. Observers registered through
        // observeBuyInfo receive the array while their owner is active.
        buyInfoLiveData.setValue(split);
    }
}
