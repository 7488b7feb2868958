/*
 * Adapts one WxPicResponse.DataBean into a DownPicManager.DownPicItem: the image id becomes the
 * attached data and the image URL becomes the download address.
 */
package com.dalsaria.dbmusic.model.upload.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.wx.WxPicResponse;

import app.picdownload.DownPicManager;

public class TransmissionPicResponseDataBeanVm extends VM<WxPicResponse.DataBean> implements DownPicManager.DownPicItem {

    public TransmissionPicResponseDataBeanVm(@NonNull WxPicResponse.DataBean model) {
        super(model);
    }

    @Override
    public String attachedData() {
        return getModel().getImgId();
    }

    @Override
    public String downUrl() {
        return getModel().getImgUrl();
    }
}
