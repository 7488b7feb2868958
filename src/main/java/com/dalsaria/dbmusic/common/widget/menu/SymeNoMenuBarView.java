/*
 * A player menu bar that inflates its layout in init and wraps the inner bottom menu bar found
 * there. It registers only for the inner bar's clicks and forwards ContentVm items to the
 * PlayerMenuBarListener its owner sets. Progress changes are received and dropped.
 * requestFocusByCenter passes focus down to the inner bar, so it, like the click path, needs init
 * to have run first.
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
import com.dalsaria.dbmusic.databinding.LayoutViewSymeNoPlayerMenuBarBinding;

public class SymeNoMenuBarView extends BasePlayerMenuBarView implements BaseBottomMenuBarView.OnBottomMenuBarListener {
    private LayoutViewSymeNoPlayerMenuBarBinding mSymeNoMenuBarBinding;
    private PlayerMenuBarListener mMenuBarClickListener;

    public SymeNoMenuBarView(@NonNull Context context) {
        super(context);
    }

    public SymeNoMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SymeNoMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as root attaches the layout to this view; bind then looks up menuBar within
        // it.
        mSymeNoMenuBarBinding = LayoutViewSymeNoPlayerMenuBarBinding.bind(
                View.inflate(context, R.layout.layout_view_random_listen_player_menu_bar, this));
        initListener();
    }

    private void initListener() {
        mSymeNoMenuBarBinding.menuBar.setMenuBarClickListener(this);
    }

    /**
     * A replaced listener takes effect from the next click, and clicks that arrive while it is
     * null are dropped.
     */
    public void setMenuBarClickListener(PlayerMenuBarListener menuBarClickListener) {
        mMenuBarClickListener = menuBarClickListener;
    }

    @Override
    public void onBottomMenuBarClickListener(ContentVm dudiContentBean) {
        dispatchClickListener(dudiContentBean);
    }

    @Override
    public void onBottomMenuBarProgressChange(long time) {

    }

    private void dispatchClickListener(BaseContentVm dudiContentBeanVm) {
        // instanceof is false for null, so a null item is dropped here without a separate null
        // check.
        if (dudiContentBeanVm instanceof ContentVm) {
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onPlayerMenuBarClickListener((ContentVm) dudiContentBeanVm);
            }
        }
    }

    public void requestFocusByCenter() {
        mSymeNoMenuBarBinding.menuBar.requestFocusByCenter();
    }
}
