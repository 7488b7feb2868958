/*
 * A player menu bar that wraps an inner bottom menu bar taken from an inflated layout. It
 * registers itself as the inner bar's click and related-video listener. It then relays clicks,
 * progress changes and related-video status to the listeners its owner sets. Its public update and
 * setter methods pass playback state straight down to the inner bar. Every forwarding method
 * dereferences the binding, so init must run before any of them is called.
 */
package com.dalsaria.dbmusic.common.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.cover.PlayInfo;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.databinding.LayoutViewIxdeTroMenuBarBinding;

public class IxdeTroMenuBarView extends BasePlayerMenuBarView implements
        BaseBottomMenuBarView.OnBottomMenuBarListener, BaseBottomMenuBarView.OnRelateVideoStatusListener {

    /**
     * This holds the inner menuBar and stays null until init runs.
     */
    private LayoutViewIxdeTroMenuBarBinding mMenuBarBinding;
    private PlayerMenuBarListener mMenuBarClickListener;
    private RelateVideoStatusListener mMenuBarRelateVideoListener;

    public IxdeTroMenuBarView(@NonNull Context context) {
        super(context);
    }

    public IxdeTroMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IxdeTroMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // View.inflate with this as root attaches the layout to this view and returns this view;
        // bind then looks up the inner views inside it.
        mMenuBarBinding = LayoutViewIxdeTroMenuBarBinding.bind(
                View.inflate(context, R.layout.layout_view_mv_player_menu_bar, this));
        initListener();
    }

    private void initListener() {
        // Both registrations point back at this view, so inner events arrive through the interface
        // methods below and are relayed only when an outer listener is set.
        mMenuBarBinding.menuBar.setMenuBarClickListener(this);
        mMenuBarBinding.menuBar.setMenuBarRelateVideoListener(this);
    }

    public void setMenuBarClickListener(PlayerMenuBarListener menuBarClickListener) {
        mMenuBarClickListener = menuBarClickListener;
    }


    public void setMenuBarRelateVideoListener(RelateVideoStatusListener menuBarRelateVideoListener) {
        mMenuBarRelateVideoListener = menuBarRelateVideoListener;
    }

    /**
     * 获取相关推荐状态
     */
    @Override
    public void onRelateVideoStatus(boolean relate) {
        // Without an outer listener the status is dropped, not stored for later.
        if (mMenuBarRelateVideoListener != null) {
            mMenuBarRelateVideoListener.onRelateVideoStatus(relate);
        }
    }

    @Override
    public void onBottomMenuBarClickListener(ContentVm dudiContentBean) {
        dispatchClickListener(dudiContentBean);
    }

    @Override
    public void onBottomMenuBarProgressChange(long time) {
        // The seek time from the inner bar is passed on unchanged; nothing happens when no
        // listener is set.
        if (mMenuBarClickListener != null) {
            mMenuBarClickListener.onPlayerMenuBarProgressChange(time);
        }
    }

    private void dispatchClickListener(BaseContentVm menuBean) {
        // Null items are ignored, and so are items that are a BaseContentVm but not a ContentVm;
        // only a ContentVm reaches the outer listener.
        if (null != menuBean) {
            if (menuBean instanceof ContentVm) {
                if (mMenuBarClickListener != null) {
                    mMenuBarClickListener.onPlayerMenuBarClickListener((ContentVm) menuBean);
                }
            }
        }
    }

    public void requestFocusByCenter() {
        mMenuBarBinding.menuBar.requestFocusByCenter();
    }

    public void updateClarity(int clarity) {
        mMenuBarBinding.menuBar.updateClarity(clarity);
    }

    public void setDuration(long duration) {
        mMenuBarBinding.menuBar.setDuration(duration);
    }

    public void setCurrentProgress(long progress) {
        mMenuBarBinding.menuBar.setCurrentProgress(progress);
    }

    public void setEndBreakPoint(long breakpoint) {
        mMenuBarBinding.menuBar.setEndBreakPoint(breakpoint);
    }

    /**
     * Both values go to the inner bar unchanged and in the same order.
     */
    public void setPlayProgress(long duration,long modulo) {
        mMenuBarBinding.menuBar.setPlayProgress(duration,modulo);
    }

    public void updateBottomMenu(PlayInfo playInfo) {
        mMenuBarBinding.menuBar.updateData(playInfo);
    }

    public void updateMusicCollectStatus(boolean isCollected) {
        // The inner bar takes an int status, so true maps to 1 and false maps to 2.
        mMenuBarBinding.menuBar.updateMusicCollectStatus(isCollected ? 1 : 2);
    }

    public void loadRelateVideoData(String title , String sType , String sid , String autoID) {
        mMenuBarBinding.menuBar.loadRelateVideoData(title , sType , sid , autoID);
    }

    public void updatePlayOrPause(boolean playing) {
        mMenuBarBinding.menuBar.updatePlayOrPause(playing);
    }

    public void updatePlayMode(int mode) {
        mMenuBarBinding.menuBar.updatePlayMode(mode);
    }

    public void setMvNameAndSinger(String name, String singer) {
        mMenuBarBinding.menuBar.setMvNameAndSinger(name,singer);
    }

}
