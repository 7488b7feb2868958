/*
 * Player menu bar that hosts a bottom menu bar from its inflated layout and acts as that bar's
 * click listener. init inflates the layout, keeps the binding and registers itself with the bottom
 * bar. Clicks that carry a ContentVm are then passed on to the PlayerMenuBarListener set through
 * setMenuBarClickListener. Visibility changes refresh the bottom bar's play/pause state and are
 * reported to an optional Boolean callback. Focus, activity registration and accompaniment-status
 * calls go straight to the bottom bar.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.menu.BasePlayerMenuBarView;
import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarView;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.LayoutViewKtvPlayerMenuBarBinding;

import callback2.Consumer;

public class KaraokePlayerMenuBarView extends BasePlayerMenuBarView implements BaseBottomMenuBarView.OnBottomMenuBarListener {

    private static final String TAG = "KaraokePlayerMenuBarView";
    private LayoutViewKtvPlayerMenuBarBinding mPlayerMenuBarBinding;
    private PlayerMenuBarListener mMenuBarClickListener;
    private Consumer<Boolean> mShowStateCallBack;

    public KaraokePlayerMenuBarView(@NonNull Context context) {
        super(context);
    }

    public KaraokePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KaraokePlayerMenuBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view, so the returned root is this view and the binding finds its
        // children here; initListener reads the binding, so it must run after this.
        View mRoot = inflate(context, R.layout.layout_view_ktv_player_menu_bar, this);
        mPlayerMenuBarBinding = LayoutViewKtvPlayerMenuBarBinding.bind(mRoot);


        initListener();
    }

    private void initListener() {
        mPlayerMenuBarBinding.bottomMenuBar.setMenuBarClickListener(this);
    }


    public void setShowStateCallBack(Consumer<Boolean> callback) {
        mShowStateCallBack = callback;
    }


    @Override
    public void onBottomMenuBarProgressChange(long progress) {

    }

    /**
     * Relies on the binding set in init. The play/pause refresh runs for both VISIBLE and
     * INVISIBLE, but the callback gets true only for VISIBLE, so INVISIBLE and GONE both report
     * false.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.GONE) {
            mPlayerMenuBarBinding.bottomMenuBar.updatePlayOrPause();
        }
        if (mShowStateCallBack != null) {
            mShowStateCallBack.call(visibility == View.VISIBLE);
        }
    }

    public void showView() {
        ViewHelper.show(this);
    }

    public void hideView() {
        ViewHelper.hide(this);
    }

    public void setMenuBarClickListener(PlayerMenuBarListener listener) {
        this.mMenuBarClickListener = listener;
    }

    @Override
    public void onBottomMenuBarClickListener(ContentVm contentVm) {
        XLog.d(TAG, "onBottomMenuBarClickListener");
        dispatchClickListener(contentVm);
    }

    /**
     * A null or non-ContentVm model fails the instanceof check, and a click arriving with no
     * listener set is dropped.
     */
    private void dispatchClickListener(BaseContentVm contentVm) {
        if (contentVm instanceof ContentVm) {
            if (mMenuBarClickListener != null) {
                mMenuBarClickListener.onPlayerMenuBarClickListener((ContentVm) contentVm);
            }
        }
    }

    public void requestFocusByCenter() {
        mPlayerMenuBarBinding.bottomMenuBar.requestFocusByCenter();
    }

    public void register(FragmentActivity activity) {
        mPlayerMenuBarBinding.bottomMenuBar.register(activity);
    }

    public void updateBottomRecordView() {
        mPlayerMenuBarBinding.bottomMenuBar.updateAccompanimentModeStatus();
    }
}
