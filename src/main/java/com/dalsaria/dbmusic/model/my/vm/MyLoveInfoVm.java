/*
 * Android ViewModel holding three LiveData values for an info panel: a three-string info array, an
 * enabled flag and a loading flag. Each value has a setter and a null-tolerant getter, and the
 * first two also have observe helpers.
 */
package com.dalsaria.dbmusic.model.my.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MyLoveInfoVm extends AndroidViewModel {

    /**
     * Always written as a three-element array by setInfo, so index 0 exists whenever a value is
     * present.
     */
    public MutableLiveData<String[]> infoStrings = new MutableLiveData<String[]>();

    public MutableLiveData<Boolean> enabledFlag = new MutableLiveData<Boolean>();

    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<Boolean>();

    public MyLoveInfoVm(@NonNull Application application) {
        super(application);
    }

    public String getFirstInfo() {
        return infoStrings != null && infoStrings.getValue() != null ? infoStrings.getValue()[0] : "";
    }

    public boolean isEnabled() {
        // An unset flag counts as enabled; only an explicit false disables.
        return enabledFlag.getValue() == null || enabledFlag.getValue();
    }

    public String getDefaultText() {
        return "";
    }

    public void setInfo(String s1, String s2, String s3) {
        String[] strings = new String[]{s1, s2, s3};
        infoStrings.setValue(strings);
    }


    public void setEnabled(boolean isEnabled) {
        // LiveData requires setValue to be called on the main thread, and the same holds for
        // setInfo and setLoading.
        enabledFlag.setValue(isEnabled);
    }

    public void observeInfo(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<String[]> observer) {
        infoStrings.observe(lifecycleOwner, observer);
    }

    public void observeEnabled(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        enabledFlag.observe(lifecycleOwner, observer);
    }

    public void setLoading(boolean value) {
        loadingFlag.setValue(value);
    }

    public boolean isLoading(){
        // An unset flag counts as not loading.
        return loadingFlag.getValue() != null && loadingFlag.getValue();
    }

}
