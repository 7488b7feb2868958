/*
 * Links WxPresenter and WxActivity: the presenter loads the code and pictures, and the view
 * receives the code, image and page states.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface WxContract {
    interface Presenter {

        void loadVerificationCode( boolean getPictures);

        void requestWxPics();

    }

    interface IView extends PageStateViewer {
        void onRequestVerificationCode(String code);
        void onRequestVerificationImage(String qrLogoUrl);
    }
}
