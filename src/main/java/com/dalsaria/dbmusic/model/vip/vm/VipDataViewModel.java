/*
 * Holds the state a VIP page shares between its activity and fragments. That state is the current
 * user, display items and messages, each kept in an UnPeekLiveData holder, plus a VipDataVm cache
 * of VIP response data. The constructor seeds the user holder from the user repository, and
 * loadUser later refreshes it on the io scheduler and delivers the result on the ui scheduler
 * through dispatchUser. loadUser relies on setUserContract having been called first, because the
 * subscription's disposable is handed to that presenter.
 */
package com.dalsaria.dbmusic.model.vip.vm;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import app.core2.AppCore;

import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.utils.MainThreadHelper;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import io.reactivex.Observable;

public class VipDataViewModel extends AndroidViewModel {

    public VipDataVm vipData = new VipDataVm();

    public UserContract.UserPresenter2 userContract;

    public boolean enabled = true;

    public UnPeekLiveData<UserBean> userLiveData = new UnPeekLiveData<>();

    public UnPeekLiveData<VipDisplayItem> itemLiveData = new UnPeekLiveData<>();

    public UnPeekLiveData<String> messageLiveData = new UnPeekLiveData<>();

    public VipDataViewModel(Application application) {
        super(application);
        // Seeds the user holder synchronously, so an observer attached before loadUser finishes
        // still gets a user.
        userLiveData.setValue(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    public VipDataVm getVipData() {
        return vipData;
    }

    public UnPeekLiveData<UserBean> getUserLiveData() {
        return userLiveData;
    }

    /**
     * Messages are observed against an activity, while items are observed against a fragment.
     */
    public void observeMessage(FragmentActivity activity, @NonNull Observer<String> observer) {
        messageLiveData.observeInActivity(activity, observer);
    }

    public void observeItem(Fragment fragment, @NonNull Observer<VipDisplayItem> observer) {
        itemLiveData.observeInFragment(fragment, observer);
    }

    public void postMessage(String message) {
        messageLiveData.setValue(message);
    }

    public void postItem(VipDisplayItem item) {
        itemLiveData.setValue(item);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Uses setValue when already on the main thread, so the value is visible at once; on any other
     * thread it uses postValue, which hands the value over to the main thread.
     */
    public void dispatchUser(UserBean userBean) {
        if (MainThreadHelper.isMainThread()) {
            userLiveData.setValue(userBean);
        } else {
            userLiveData.postValue(userBean);
        }
    }

    public UserContract.UserPresenter2 getUserContract() {
        return userContract;
    }

    public void setUserContract(UserContract.UserPresenter2 userContract) {
        this.userContract = userContract;
    }

    public void setVipData(VipDataVm vipData) {
        this.vipData = vipData;
    }

    /**
     * The empty string only starts the chain and is ignored by cloneCurrentUser. The repository is
     * read on io, and dispatchUser runs on ui.
     */
    public void loadUser() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(VipDataViewModel::cloneCurrentUser)
                .observeOn(Schedulers.ui())
                .subscribe(new Observer2<UserBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // The disposable goes to the presenter set through setUserContract, so
                        // that presenter must be set before loadUser runs.
                        getUserContract().add(disposable);
                    }

                    @Override
                    public void onNextCompat(UserBean userBean) {
                        dispatchUser(userBean);
                    }
                });
    }

    /**
     * The String parameter only matches the map signature. Because clone() may throw, a failure
     * here reaches the subscriber as an error rather than a user.
     */
    public static UserBean cloneCurrentUser(String s) throws Exception {
        return AppCore.getInstance().getUserRepository().getCurrentUser().clone();
    }


    /**
     * Types 1 and 2 carry no image, and type 0 carries the bitmap passed to ofImage.
     */
    public static class VipDisplayItem {
        public int type;
        public Bitmap image;

        public static VipDisplayItem ofType1() {
            VipDisplayItem item = new VipDisplayItem();
            item.setType(1);
            return item;
        }


        public static VipDisplayItem ofType2() {
            VipDisplayItem item = new VipDisplayItem();
            item.setType(2);
            return item;
        }

        public static VipDisplayItem ofImage(Bitmap bitmap) {
            VipDisplayItem item = new VipDisplayItem();
            item.setType(0);
            item.setImage(bitmap);
            return item;
        }

        public Bitmap getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
