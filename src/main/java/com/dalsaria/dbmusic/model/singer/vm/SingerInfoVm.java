/*
 * Holds one singer's id, name and picture, plus the from value the singer page was opened with, as
 * public mutable fields on an AndroidViewModel; each getter and setter reads or writes its field
 * directly.
 */
package com.dalsaria.dbmusic.model.singer.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class SingerInfoVm extends AndroidViewModel {

    /**
     * 歌手id
     */
    public String singerId;
    /**
     * 歌手名称
     */
    public String singerName;
    /**
     * 歌手头像
     */
    public String singerPic;
    /**
     * 来源标识: the "from" extra the singer page was opened with; albums are stamped with it.
     */
    public String from;


    public SingerInfoVm(@NonNull Application application) {
        super(application);

    }

    public String getSingerId() {
        return singerId;
    }


    public String getSingerName() {
        return singerName;
    }

    public String getSingerPic() {
        return singerPic;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSingerPic(String singePic) {
        this.singerPic = singePic;

    }

    /**
     * Returns the from field that setFrom writes; there is no separate form-page value behind this
     * getter.
     */
    public String getFormPage() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }


}
