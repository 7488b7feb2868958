/*
 * Keeps a VIP state as an integer in an AndroidViewModel; updateVipState writes it into
 * vipStateLiveData for its observers.
 */
package com.dalsaria.dbmusic.model.vip.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData

/**
 * 描述 : Vip 信息
 */
class VipViewModel(application: Application) : AndroidViewModel(application) {

    var vipStateLiveData: UnPeekLiveData<Int> = UnPeekLiveData<Int>()

    fun updateVipState(vipState: Int) {
        vipStateLiveData.value = vipState
    }
}
