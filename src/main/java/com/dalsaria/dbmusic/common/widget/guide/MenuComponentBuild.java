/*
 * Holds, in public mutable fields, the settings for a menu shown over a target view: song and
 * singer details, which buttons to show, the collection state, and two callback objects. Nothing
 * here checks or fills the fields, so callers set each one directly.
 */
package com.dalsaria.dbmusic.common.widget.guide;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import guide.GuideCallback;
import guide.GuideView;

public class MenuComponentBuild implements Serializable {
    public boolean isVip;
    public String order;
    public int isCollection;
    public boolean isShowDeleteButton;
    public ViewGroup overlay;
    public View targetView;
    public String song;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String currentSingerId;
    public boolean isShowAlbum;
    public boolean isShowSinger;
    public boolean isShowCollect;
    public GuideView onClickMenuListener;   //回调事件
    public GuideCallback onClickMenuCollection;

}
