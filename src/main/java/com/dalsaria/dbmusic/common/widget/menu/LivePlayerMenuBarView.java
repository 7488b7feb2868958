/*
 * A live-playback menu bar that inflates its layout in init and wraps the inner bottom menu bar it
 * contains. It listens only for the inner bar's clicks and relays ContentVm items to the owner's
 * PlayerMenuBarListener. Progress changes are received and dropped. Its other methods hand name,
 * clarity, focus and progress calls straight to the inner bar, so init must run before any of
 * them.
 */
package com.dalsaria.dbmusic.common.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.databinding.LayoutViewLivePlayerMenuBarBinding;

public class LivePlayerMenuBarView extends BasePlayerMenuBarView implements BaseBottomMenuBarView.OnBottomMenuBarListener {

    private LayoutViewLivePlayerMenuBarBinding mMenuBarBinding;
    private PlayerMenuBarListener mMenuBarClickListener;

    public LivePlayerMenuBarView(@NonNull Context context) {
        super(context);
    }

    public LivePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as root attaches the inflated layout to this view; bind then looks up the
        // inner views inside it.
        mMenuBarBinding = LayoutViewLivePlayerMenuBarBinding.bind(
                View.inflate(context, R.layout.layout_view_live_player_menu_bar, this));
        initListener();
    }

    private void initListener() {
        // Only the click listener is registered; this view does not register for the inner bar's
        // related-video status.
        mMenuBarBinding.menuBar.setMenuBarClickListener(this);
    }

    public void setMenuBarClickListener(PlayerMenuBarListener menuBarClickListener) {
        mMenuBarClickListener = menuBarClickListener;
    }

    @Override
    public void onBottomMenuBarClickListener(ContentVm dudiContentBean) {
        dispatchClickListener(dudiContentBean);
    }

    /**
     * Progress changes from the inner bar stop here and are not passed to the owner.
     */
    @Override
    public void onBottomMenuBarProgressChange(long time) {

    }

    public void setLiveNameAndSinger(String name, String singer) {
        mMenuBarBinding.menuBar.setLiveNameAndSinger(name,singer);
    }

    public void updateClarity(int clarityMode) {
        mMenuBarBinding.menuBar.updateClarityStatus(clarityMode);
    }

    public void requestClarityFocus() {
        mMenuBarBinding.menuBar.requestClarityFocus();
    }

    /**
     * This reports whether the inner bar's clarity switch holds focus, exactly as the inner bar
     * computes it.
     */
    public boolean switchClarityHasFocus() {
        return mMenuBarBinding.menuBar.switchClarityHasFocus();
    }

    public void setPlayProgress(long modulo) {
        mMenuBarBinding.menuBar.setPlayProgress(modulo);
    }

    private void dispatchClickListener(BaseContentVm dudiContentBeanVm) {
        // instanceof is false for null, so a null item is dropped without a separate check.
        if (dudiContentBeanVm instanceof ContentVm) {
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onPlayerMenuBarClickListener((ContentVm) dudiContentBeanVm);
            }
        }
    }

}
