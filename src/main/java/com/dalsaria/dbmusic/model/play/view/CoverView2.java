/*
 * Builds the cover header of a song list: a disc view, three text groups of which setType leaves
 * only one visible, an operate button and a play-all button. setType stores the type and fills the
 * matching group, then runs handleOperate to set up the operate button and handlePlayAll to show
 * or place the play-all button. The stored type is read again later: requestFocus uses it to pick
 * which button takes focus, the operate-button click uses it to pick the callback, and setTag with
 * KEY_COLLECT uses it to refresh the collect label. doInAnim and doOutAnim slide and fade the
 * parts that are visible at the time they are called.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.ConstraintBuilder;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.databinding.LayoutCoverViewBinding;
import com.dalsaria.floatwindow.FloatingView;

import io.reactivex.disposables.Disposable;
import callback2.VoidAction;

public class CoverView2 extends DBConstraintLayout {

    private LayoutCoverViewBinding mViewBinding;

    private OnFunctionClickListener onClickListener;

    /**
     * Written only by setType; requestFocus, the operate-button click handler and setTag read it
     * to decide what the header does.
     */
    private int type;
    private Disposable mLoadUrlDisposable;
    public static final int KEY_COLLECT = R.id.collect_id;
    /**
     * Kept so that a later setType, through handlePlayAll, still honours the last
     * showAndHidePlayAllSongBt choice.
     */
    private boolean isShowPlayAllSongBt = true;


    public CoverView2(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CoverView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CoverView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * The layout is inflated into this view before bind is called, so the binding can find its
     * children; setListener runs after binding because it uses the bound buttons.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_cover_view, this);
        mViewBinding = LayoutCoverViewBinding.bind(this);
        initView();
        initViewState();
        setListener();
    }


    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }

    private void initViewState() {

    }

    /**
     * The arguments are in (description, title) order, the reverse of loadViewData. The date label
     * is the month and the day of the month joined by a slash.
     */
    private void loadEveryDayData(String description, String title) {
        mViewBinding.title2.setText(title);
        mViewBinding.group2.setVisibility(View.VISIBLE);
        mViewBinding.description2.setText(description);
        mViewBinding.date.setText(TimeUtils.getMonth() + "/" + TimeUtils.getDayOfMonth());
    }

    private void loadViewData(String title, String description) {
        mViewBinding.group1.setVisibility(View.VISIBLE);
        // A title that is empty or is the literal text "null" leaves the field blank.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null")) {
            mViewBinding.title.setText("");
        } else {
            mViewBinding.title.setText(title);
        }
        // An empty description is cleared as well as hidden, so a later show cannot bring back the
        // old text.
        if (TextUtils.isEmpty(description)) {
            ViewHelper.hide(mViewBinding.description);
            mViewBinding.description.setText("");
        } else {
            ViewHelper.show(mViewBinding.description);
            mViewBinding.description.setText(description);
        }
    }

    private void loadAlbumData(int type, String title) {
        mViewBinding.group3.setVisibility(View.VISIBLE);
        // The operate button is hidden here, but setType calls handleOperate afterwards, and that
        // call shows the button again for types 3, 13 and 57.
        ViewHelper.hide(mViewBinding.operateButton);
        ViewHelper.hide(mViewBinding.tag3);
        // The tag text is set even though tag3 was just hidden. Type 5 gets one label and every
        // other album-style type gets the other.
        if (type == 5) {
            mViewBinding.tag3.setText("专辑");
        } else {
            mViewBinding.tag3.setText("歌单");
        }
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null")) {
            mViewBinding.title3.setText("");
        } else {
            // The title is indented by three full-width spaces.
            StringBuilder prefix = new StringBuilder("　　　");
            prefix.append(title);
            mViewBinding.title3.setText(prefix.toString());
        }
    }

    /**
     * Types 3, 57 and 13 get a collect label when collectStatus is 0 and a cancel label when it is
     * 1. Any other status leaves the button unchanged. Type 58 only swaps the cover and leaves the
     * button as it was. Types without a branch hide the button.
     */
    private void handleOperate(int type, int collectStatus) {
        if (type == 59) {
            setCove(420, R.drawable.icon_history_record);
            setOperationButton(getContext().getString(R.string.delete_all), R.drawable.icon_keyboard_clear_foc, R.drawable.icon_keyboard_clear_nor, 220);
        } else if (type == 3 || type == 57 || type == 13) {
            if (collectStatus == 1) {
                setOperationButton(getContext().getString(R.string.cancel_collection), R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
            } else if (collectStatus == 0) {
                setOperationButton(getContext().getString(R.string.collect), R.drawable.icon_geshou_jianjie_foc, R.drawable.icon_geshou_jianjie_nor, 220);
            }
        } else if (type == 58) {
            setCove(420, R.drawable.icon_player_uncollect_biger);
        } else {
            ViewHelper.hide(mViewBinding.operateButton);
        }
    }

    public void loadImageUrl(String imageUrl) {
        mViewBinding.cdView.loadImageUrl(imageUrl);
    }

    public void hideOperation() {
        ViewHelper.hide(mViewBinding.operateButton);
    }

    /**
     * The width, 220 here, is converted with getDimensionPx and written back through
     * setLayoutParams so that the new size takes effect.
     */
    private void setOperationButton(String msg, int selectBg, int normalBg, int width) {
        ViewHelper.show(mViewBinding.operateButton);
        mViewBinding.operateButton.setTextMsg(msg);
        mViewBinding.operateButton.setSelectBg(selectBg, normalBg);
        ViewGroup.LayoutParams layoutParams = mViewBinding.operateButton.getLayoutParams();
        layoutParams.width = ResourceUtils2.getDimensionPx(getContext(), width);
        mViewBinding.operateButton.setLayoutParams(layoutParams);
    }

    private void setCove(int size, @DrawableRes int res) {
        mViewBinding.cdView.setCove(size, res);
    }


    /**
     * Each visible group animates only those of its referenced children that are themselves
     * visible. Each view starts 30 px lower and fully transparent, then rises into place over 400
     * ms.
     */
    public void doInAnim() {
        mViewBinding.cdView.doInAnim();
        if (mViewBinding.group1.getVisibility() == View.VISIBLE) {
            doTextInAnim(mViewBinding.group1.getReferencedIds());
        }
        if (mViewBinding.group2.getVisibility() == View.VISIBLE) {
            doTextInAnim(mViewBinding.group2.getReferencedIds());
        }
        if (mViewBinding.group3.getVisibility() == View.VISIBLE) {
            doTextInAnim(mViewBinding.group3.getReferencedIds());
        }
        if (mViewBinding.operateButton.getVisibility() == View.VISIBLE) {
            createAnim(mViewBinding.operateButton);
        }
        if (mViewBinding.playAllButton.getVisibility() == View.VISIBLE) {
            createAnim(mViewBinding.playAllButton);
        }
    }

    /**
     * When tv is true, onEnd runs once the disc's exit animation ends, and only after that do the
     * visible text groups fade out. The buttons are never animated out. When tv is false, the text
     * is left untouched.
     */
    public void doOutAnim(boolean tv, @NonNull final VoidAction onEnd) {
        if (tv) {
            mViewBinding.cdView.doOutAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mViewBinding.cdView.invisibleCd();
                    onEnd.call();
                    if (mViewBinding.group1.getVisibility() == View.VISIBLE) {
                        doTextOutAnim(mViewBinding.group1.getReferencedIds());
                    }
                    if (mViewBinding.group2.getVisibility() == View.VISIBLE) {
                        doTextOutAnim(mViewBinding.group2.getReferencedIds());
                    }
                    if (mViewBinding.group3.getVisibility() == View.VISIBLE) {
                        doTextOutAnim(mViewBinding.group3.getReferencedIds());
                    }
                }
            });
        } else {
            mViewBinding.cdView.doOutNoAnim(onEnd);
            mViewBinding.cdView.invisibleCd();
        }


    }

    /**
     * findViewById returns null for an id that is not in this hierarchy, so such ids are skipped.
     */
    private void doTextInAnim(int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                createAnim(view);
            }
        }
    }

    private void doTextOutAnim(int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // There is no end listener, so the views stay transparent and shifted 20 px down
                // until createAnim sets them back.
                ViewCompat.animate(view).alpha(0).translationY(20).setDuration(400).start();
            }
        }
    }

    /**
     * The start values are forced on every call, so repeated entrances always begin from the same
     * offset and alpha.
     */
    private void createAnim(View v) {
        v.setTranslationY(30);
        v.setAlpha(0);
        ViewCompat.animate(v).alpha(1).translationY(0).setDuration(400).start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (mLoadUrlDisposable != null && !mLoadUrlDisposable.isDisposed()) {
            mLoadUrlDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Focus goes to the operate button for types 3, 59, 13 and 57 when it is visible, otherwise to
     * a visible play-all button. If neither applies, the method returns false without calling
     * super, so no other child receives focus.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        mViewBinding.title.setSelected(true);
        if ((type == 3 || type == 59 || type == 13 || type == 57) && mViewBinding.operateButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocus(mViewBinding.operateButton);
            return true;
        } else if (mViewBinding.playAllButton.getVisibility() == View.VISIBLE) {
            ViewHelper.requestFocus(mViewBinding.playAllButton);
            return true;
        } else {
            return false;
        }
    }

    private void setListener() {
        mViewBinding.operateButton.setOnClickListener(view -> {
            if (onClickListener != null) {
                // A click under any other type, 58 for example, does nothing.
                if (type == 3 || type == 13 || type == 57) {
                    onClickListener.onCollectClick();
                } else if (type == 59) {
                    onClickListener.onClearClick();
                }
            }
        });

        mViewBinding.playAllButton.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.playAllSong();
            }
        });

        mViewBinding.playAllButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));

        mViewBinding.operateButton.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
    }

    /**
     * Up on key-down moves focus out to the floating window and consumes the event. All other keys
     * fall through to default handling.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode)) {
            FloatingView.get().requestFocus();
            return true;
        }

        return false;
    }

    /**
     * mAlbumId receives the description from setType. For type 2 the button's constraints are
     * cleared and rebuilt, so it sits to the right of the disc and below the description.
     */
    private void handlePlayAll(String mAlbumId, int type) {
        if (isShowPlayAllSongBt) {
            ViewHelper.show(mViewBinding.playAllButton);
        } else {
            ViewHelper.hide(mViewBinding.playAllButton);
        }

        // 类型 2 时重新约束“播放全部”按钮的位置和大小，文字较长时加上边距
        if (type == 2) {
            ConstraintBuilder.ConstraintSetter setter = new ConstraintBuilder(CoverView2.this).edit();
            int id = R.id.layout_cover_view_play_all_bt;
            setter.clear(id);
            setter.startToEndOf(id, R.id.cover_cd_view);
            setter.topToBottomOf(id, R.id.layout_cover_view_description);
            setter.width(id, ResourceUtils2.dimenToPx(220));
            setter.height(id, ResourceUtils2.dimenToPx(60));
            // For example, a description of 20 characters gives a top margin of dimenToPx(10),
            // while one of 17 characters gives 0.
            setter.marginTop(id, ResourceUtils2.dimenToPx(mAlbumId.length() >= 18 ? 10 : 0));
            setter.marginStart(id, ResourceUtils2.dimenToPx(130)).apply();
        }
    }

    public void setFunctionClickListener(OnFunctionClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Hiding all three groups first ensures that only the group filled by the chosen loader ends
     * up visible. Type 1 takes its title from a string resource and ignores the title argument.
     * The status argument is passed to handleOperate.
     */
    public void setType(int type, String title, String description, int status) {
        ViewHelper.hide(mViewBinding.group1);
        ViewHelper.hide(mViewBinding.group2);
        ViewHelper.hide(mViewBinding.group3);
        this.type = type;
        if (type == 5 || type == 3 || type == 13 || type == 65 || type == 57 || type == 56) {
            loadAlbumData(type, title);
        } else if (type == 1) {
            loadEveryDayData(description, getContext().getString(R.string.recommended_daily));
        } else {
            loadViewData(title, description);
        }
        handleOperate(type, status);

        handlePlayAll(description, type);
    }


    /**
     * The tag is stored first. For KEY_COLLECT it must be an Integer: any other type throws
     * ClassCastException, and null fails when it is unboxed. For example, setTag(KEY_COLLECT, 1)
     * on type 3 switches the button to the cancel label.
     */
    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        if (key == CoverView2.KEY_COLLECT) {
            handleOperate(type, (Integer) tag);
        }
    }

    public interface OnFunctionClickListener {
        void onCollectClick();

        void onClearClick();

        void playAllSong();
    }

    /**
     * Only visibility changes here; the type-2 constraints are not applied again.
     */
    public void showAndHidePlayAllSongBt(boolean be) {
        isShowPlayAllSongBt = be;
        if (be) {
            ViewHelper.show(mViewBinding.playAllButton);
        } else {
            ViewHelper.hide(mViewBinding.playAllButton);
        }
    }
}
