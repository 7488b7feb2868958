/*
 * Keeps an integer VIP status in an observable holder, which updateVipStatus overwrites with each
 * new value.
 */
package com.dalsaria.dbmusic.model.vip

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData

class VipViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Declared var, so replacing the holder leaves existing observers attached to the old
     * instance.
     */
    var vipStatus = UnPeekLiveData<Int>()

    fun updateVipStatus(status: Int) {
        vipStatus.value = status
    }

}
