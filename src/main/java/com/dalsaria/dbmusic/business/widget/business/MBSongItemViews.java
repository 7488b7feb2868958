/*
 * A focusable song-list row that inflates one of two layouts depending on whether the app settings
 * ask for the singer column, then draws the song's order number, a play icon, a loading animation
 * or a playing animation from its current play state. Clicks on the four tappable areas, and a
 * long press on the content area, are passed to an OnSongItemClickListener. The fields isPlay,
 * isTakeOffSong, isHide and isCollect are shared state: setPlayState and setTextColor read them
 * together with the content area's focus to pick icons, colours and animations. The constructor
 * chain runs a fixed set-up order, and focus changes re-run the same drawing code.
 */
package com.dalsaria.dbmusic.business.widget.business;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.core2.AppCore;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.StringFormatUtils;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.utils.ClickUtils;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

public class MBSongItemViews extends DBFrameLayouts
        implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {

    /**
     * Handles for the one-second timers scheduled in setPlayState and showLocalLottieEffects.
     * cancelLottieAnimation disposes both, so a timer armed for an old state cannot fire after
     * that state has been replaced.
     */
    private Disposable mDisposaleRotateAnim;
    private Disposable mDisposableLottieAnim;

    public MBSongItemViews(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MBSongItemViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MBSongItemViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    /**
     * The order matters. showSinger must be read from the settings before inflate, because
     * getLayout picks the layout from it. initView must then fill the view fields before
     * initViewState and setListener use them. A missing settings object counts as "hide singer".
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        if (settingInfoBean != null) {
            showSinger = settingInfoBean.isShowSinger();
        } else {
            showSinger = false;
        }
        inflate(getContext(), getLayout(), this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * The two layouts are expected to contain every id that initView looks up, because initView
     * dereferences several of the results without null checks.
     */
    public int getLayout() {
        return showSinger ? R.layout.view_item_song : R.layout.view_item_song2;
    }

    private boolean is2() {
        return false;
    }

    public DBView itemBgView;
    public DBFrameLayouts contentView;
    public DBFrameLayouts deleteView;
    private DBView deleteIconView;
    public DBFrameLayouts collectView;
    public int isCollect;
    private DBView collectIconView;
    public DBFrameLayouts moreView;
    private DBView moreIconView;
    public MTypefaceTextView layoutItemSongListSong;
    public MTypefaceTextView layoutItemSongListSinger;
    public MTypefaceTextView layoutItemSongListAlbum;
    public MTypefaceTextView viewItemSongOrderTv;
    private ImageView layoutItemSongListIcon;
    private MLottieAnimationView layoutItemSongAnimIcon;
    private View viewItemSongFocusV;
    public DBView viewItemSongBg;
    public DBView viewItemSongVip;
    public DBView viewItemSongMv;
    /**
     * drawable1 and drawable2 are the loading drawables for the focused and unfocused row.
     * getAnimIcon loads each of them once and caches it. mTempDrawable records the
     * AnimationDrawable that startLoadingAnim last started.
     */
    private Drawable drawable1, mTempDrawable, drawable2;
    private ImageView viewItemSongLoadingFl; //歌曲加载中的动画图标
    public ViewGroup viewItemSongNameBg;

    private boolean showSinger;

    /**
     * Subclasses that override this must call super, because every other method relies on these
     * fields. The singer view is made INVISIBLE rather than GONE, so it keeps its space in the
     * row. The three action icons start without artwork and get it only when focus enters the row,
     * in onFocusChange.
     */
    @CallSuper
    public void initView() {
        itemBgView = findViewById(R.id.layout_item_song_item_bg);
        contentView = findViewById(R.id.layout_item_song_list_content_view);
        deleteView = findViewById(R.id.layout_item_song_list_delete);
        deleteIconView = findViewById(R.id.layout_item_song_list_delete_icon);
        collectView = findViewById(R.id.layout_item_song_list_collect);
        collectIconView = findViewById(R.id.layout_item_song_list_collect_icon);
        moreView = findViewById(R.id.layout_item_song_list_more);
        moreIconView = findViewById(R.id.layout_item_song_list_more_icon);
        layoutItemSongListSong = findViewById(R.id.layout_item_song_list_song);
        layoutItemSongListSinger = findViewById(R.id.layout_item_song_list_singer);
        layoutItemSongListAlbum = findViewById(R.id.layout_item_song_list_album);
        viewItemSongOrderTv = findViewById(R.id.view_item_song_order_tv);
        layoutItemSongListIcon = findViewById(R.id.layout_item_song_list_icon);
        layoutItemSongAnimIcon = findViewById(R.id.layout_item_song_anim_icon);
        viewItemSongFocusV = findViewById(R.id.view_item_song_focus_v);
        viewItemSongBg = findViewById(R.id.view_item_song_bg);
        viewItemSongVip = findViewById(R.id.view_item_song_vip);
        viewItemSongMv = findViewById(R.id.view_item_song_mv);
        viewItemSongLoadingFl = findViewById(R.id.view_item_song_loading_fl);
        viewItemSongNameBg = findViewById(R.id.view_item_song_name_bg);
        if (!showSinger) {
            layoutItemSongListSinger.setVisibility(INVISIBLE);
        }
        deleteIconView.setBackground(null);
        collectIconView.setBackground(null);
        moreIconView.setBackground(null);
    }


    public void initViewState() {
        layoutItemSongAnimIcon.setRepeatCount(-1);
        // rotateAnimator is built once here. startLoadingAnim and endLoadingAnim only use it when
        // is2() is true; otherwise they drive the AnimationDrawable inside viewItemSongLoadingFl.
        rotateAnimator = ViewFocusHelper.createRotateAnimator(viewItemSongLoadingFl, 1000);
    }

    /**
     * All four areas share this object as their click and focus listener, and the handlers tell
     * them apart by identity. Only contentView gets the long-click listener. The early
     * setTextColor call paints the initial unfocused, not-playing colours, since isPlay is still
     * 0.
     */
    private void setListener() {
        contentView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        setTextColor();
        contentView.setOnFocusChangeListener(this);
        deleteView.setOnFocusChangeListener(this);
        collectView.setOnFocusChangeListener(this);
        moreView.setOnFocusChangeListener(this);
        contentView.setOnLongClickListener(this);
    }

    public void showMenu() {

    }

    public void setOnSongItemClickListener(OnSongItemClickListener onSongItemClickListener) {
        this.onSongItemClickListener = onSongItemClickListener;
    }

    private OnSongItemClickListener onSongItemClickListener;

    /**
     * isFocused is true only while contentView itself holds focus, not one of its children. This
     * differs from the hasFocus checks used elsewhere in this class.
     */
    public boolean isLeftEdge() {
        return contentView.isFocused();
    }

    public boolean isRightEdge() {
        return moreView.isFocused();
    }

    /**
     * This call shows collectView again even if isHideCollectButton ran earlier. To hide both
     * buttons, call isHideCollectButton after this one. Both methods return this, so they can be
     * chained.
     */
    public MBSongItemViews isHideDeleteButton() {
        isShowDeleteButton = false;
        ViewHelper.show(collectView);
        ViewHelper.hide(deleteView);
        return this;
    }

    public MBSongItemViews isHideCollectButton() {
        ViewHelper.hide(collectView);
        return this;
    }

    /**
     * When isHide is true, changeViewStateByFocus does nothing and viewItemSongBg stays hidden, so
     * focus styling is frozen. mIsShowMenu decides whether a long press is handled at all.
     */
    private boolean isHide = false;
    private boolean mIsShowMenu = true;

    public void setIsShowMenu(boolean isShowMenu) {
        mIsShowMenu = isShowMenu;
    }

    //是否显示删除按钮，默认为显示：true
    public boolean isShowDeleteButton = true;

    private void loadData() {
        isFilterMenu = false;

    }

    /**
     * isPlay holds 0 before any call, 1 for playing, 2 for not playing and 3 for loading.
     * setPlayState treats every value other than 1 and 3 as idle. isTakeOffSong takes priority
     * over isPlay in both setPlayState and setTextColor.
     */
    private int isPlay;
    private boolean isTakeOffSong;

    /**
     * Only the colours are refreshed here. The icon and animation state follow the new flag the
     * next time setPlayState runs.
     */
    public void onTakeOffSong(boolean isTakeOffSong) {
        this.isTakeOffSong = isTakeOffSong;
        setTextColor();
    }

    /**
     * 设置歌名
     */
    public MBSongItemViews setSongInfo(String songName) {
        // A null or empty name is replaced by a fixed fallback literal, so the row never shows
        // blank.
        ViewHelper.setTextIfChanged(layoutItemSongListSong, TextUtils.isEmpty(songName) ? "未知歌曲" : songName);
        return this;
    }

    /**
     * 设置歌手名
     */
    public MBSongItemViews setSingerInfo(String singerName) {
        // Null or empty falls back to the unknown_singer string resource, unlike the song name,
        // which uses a literal.
        ViewHelper.setTextIfChanged(layoutItemSongListSinger, TextUtils.isEmpty(singerName) ? getContext().getString(R.string.unknown_singer) : singerName);
        return this;
    }

    /**
     * 设置专辑名
     */
    public MBSongItemViews setAlbumInfo(String albumName) {
        // No fallback is applied here. Whatever formatAlbumTitle returns is shown as it is.
        albumName = StringFormatUtils.formatAlbumTitle(albumName);
        ViewHelper.setTextIfChanged(layoutItemSongListAlbum, albumName);
        return this;
    }

    public MBSongItemViews setDurationInfo(String duration) {
        return this;
    }

    /**
     * 设置是否收藏
     */
    public MBSongItemViews setIsCollect(int state) {
        // isCollect must be stored before the icon is redrawn, because onFocusChange also reads
        // it. Only the value 1 counts as collected; 0, 2 or any other value draws the uncollected
        // icon.
        isCollect = state;
        setCollectViewStatus(state == 1);
        return this;
    }

    /**
     * 设置是否有MV
     */
    public MBSongItemViews setHasMv(boolean isExistsMV) {
        if (isExistsMV) {
            ViewHelper.show(viewItemSongMv);
        } else {
            ViewHelper.hide(viewItemSongMv);
        }
        return this;
    }

    /**
     * 设置是否是VIP
     */
    public MBSongItemViews setIsVip(boolean isVip) {
        if (isVip) {
            ViewHelper.show(viewItemSongVip);
        } else {
            ViewHelper.hide(viewItemSongVip);
        }
        return this;
    }

    /**
     * 设置序号
     */
    public MBSongItemViews setOrder(String order) {
        // The order text is also kept as the view's tag. Clearing the background removes any image
        // that setOrderImage set before.
        viewItemSongOrderTv.setText(order);
        viewItemSongOrderTv.setTag(order);
        viewItemSongOrderTv.setBackground(null);
        return this;
    }

    /**
     * Result of the last getAnimIcon call: true when the loading image was already the one needed
     * for the current focus. startLoadingAnim uses it on the rotate path to avoid restarting a
     * rotation that is already running.
     */
    private boolean lastLoadTheSamePicture = false;

    /**
     * The text is cleared so that only the drawable shows. The tag set by setOrder is left
     * unchanged.
     */
    public MBSongItemViews setOrderImage(@DrawableRes int res) {
        viewItemSongOrderTv.setText("");
        viewItemSongOrderTv.setBackground(ResourceUtils2.getDrawableSafe(res));
        return this;
    }

    /**
     * 播放状态
     */
    public void play(boolean isPlaying) {
        // Unlike noPlay, this calls setPlayState directly. It therefore still updates icons while
        // isHide is set, but it leaves typefaces and viewItemSongBg alone.
        isPlay = isPlaying ? 1 : 2;
        setPlayState(contentView.hasFocus());
        setTextColor();
    }

    /**
     * This goes through changeViewStateByFocus, so nothing is redrawn while isHide is true. When
     * it does run, typefaces, the background selection, the icons and the colours are all
     * refreshed.
     */
    public void noPlay() {
        isPlay = 2;
        changeViewStateByFocus(contentView.hasFocus());
    }

    public void loading() {
        isPlay = 3;
        setPlayState(contentView.hasFocus());
        setTextColor();
    }

    /**
     * A value of 0 means no loading start is being throttled. setPlayState stores the time of an
     * immediate start here, and startRunnable resets it to 0 when a deferred start finally runs.
     */
    private long lastStartRunnableTime = 0;
    /**
     * Posted on viewItemSongLoadingFl by the loading branch of setPlayState. endLoadingAnim
     * removes it, so a stopped row cannot begin loading again later.
     */
    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            lastStartRunnableTime = 0;
            startLoadingAnim();
        }
    };

    private ObjectAnimator rotateAnimator;

    private void startLoadingAnim() {
        if (is2()) {
            if (rotateAnimator.isRunning()) {
                if (lastLoadTheSamePicture) {
                    return;
                } else {
                    rotateAnimator.end();
                }
            }
            rotateAnimator.start();
        } else {
            // If the image is not an AnimationDrawable, nothing starts. If the running drawable is
            // the one recorded in mTempDrawable, the call does nothing. After getAnimIcon swaps in
            // the other drawable, it is recorded and started.
            Drawable drawable = viewItemSongLoadingFl.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                if (animationDrawable.isRunning()) {
                    if (mTempDrawable != drawable) {
                        mTempDrawable = drawable;
                        animationDrawable.start();
                    }

                } else {
                    mTempDrawable = drawable;
                    animationDrawable.start();
                }
            }
        }
    }

    private void endLoadingAnim() {
        // Pending starts are removed first, so a delayed startRunnable cannot restart the
        // animation right after it has been stopped.
        viewItemSongLoadingFl.removeCallbacks(startRunnable);
        if (is2()) {
            if (rotateAnimator.isRunning()) {
                viewItemSongLoadingFl.removeCallbacks(startRunnable);
                rotateAnimator.end();
            }
        } else {
            Drawable drawable = viewItemSongLoadingFl.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /**
     * Returns true when the loading image needed for the current focus is already shown, and false
     * after swapping it. The resource id kept in the view tag is what detects an unchanged image.
     * Example: the first call while unfocused finds no tag, stores anim_login_start_loading2, sets
     * drawable2 and returns false. A second unfocused call matches the tag and returns true.
     * Gaining focus changes the required id, so drawable1 is set and false is returned.
     */
    private boolean getAnimIcon() {
        if (drawable1 == null) {
            if (is2()) {
                drawable1 = ResourceUtils2.getDrawableSafe(R.drawable.icon_loading_b_0);
            } else {
                drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.anim_login_start_loading);
            }
        }
        if (drawable2 == null) {
            if (is2()) {
                drawable2 = ResourceUtils2.getDrawableSafe(R.drawable.icon_loading_w_0);
            } else {
                drawable2 = ContextCompat.getDrawable(getContext(), R.drawable.anim_login_start_loading2);
            }
        }
        Drawable drawable;
        if (contentView.hasFocus()) {
            drawable = drawable1;
        } else {
            drawable = drawable2;
        }
        int realRes;
        if (drawable == drawable1) {
            realRes = is2() ? R.drawable.icon_loading_b_0 : R.drawable.anim_login_start_loading;
        } else {
            realRes = is2() ? R.drawable.icon_loading_w_0 : R.drawable.anim_login_start_loading2;
        }
        Object tag = viewItemSongLoadingFl.getTag();
        if (tag instanceof Integer) {
            if ((int) tag == realRes) {
                return true;
            }
        }
        viewItemSongLoadingFl.setTag(realRes);
        viewItemSongLoadingFl.setImageDrawable(drawable);
        return false;
    }

    /**
     * true hides viewItemSongBg and freezes focus styling through isHide. false shows the
     * background only while contentView or one of its children has focus, then reapplies the full
     * focus styling.
     */
    public void setMaskIsFocus(boolean falg) {
        isHide = falg;
        if (isHide) {
            ViewHelper.hide(viewItemSongBg);
        } else {
            if (contentView.hasFocus()) {
                ViewHelper.show(viewItemSongBg);
            } else {
                ViewHelper.hide(viewItemSongBg);
            }
            changeViewStateByFocus(contentView.hasFocus());
        }
    }

    @Override
    public void onClick(View v) {
        // A click with no listener set is ignored. contentView, deleteView, collectView and
        // moreView each map to one callback.
        if (v == contentView) {
            if (onSongItemClickListener != null) {
                onSongItemClickListener.onContentClick();
            }
        } else if (v == deleteView) {
            if (onSongItemClickListener != null) {
                onSongItemClickListener.onDeleteClick();
            }

        } else if (v == collectView) {
            if (onSongItemClickListener != null) {
                onSongItemClickListener.onCollectClick();
            }
        } else if (v == moreView) {
            if (onSongItemClickListener != null) {
                onSongItemClickListener.onMoreClick();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * The playing animation is resumed only if it was visible when the view came back. Cancelling
     * first pauses it and drops any pending timers before play starts it again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutItemSongAnimIcon != null && layoutItemSongAnimIcon.getVisibility() == VISIBLE) {
            cancelLottieAnimation();
            layoutItemSongAnimIcon.play();
        }
    }

    /**
     * Stopping both animations and disposing the timers here keeps scheduled callbacks from
     * driving a detached row. endLoadingAnim also removes a pending startRunnable.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLottieAnimation();
        endLoadingAnim();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When any of the four areas gains focus, all three action icons get their normal artwork.
        // A collected icon is skipped, because its selector drawable from setCollectViewStatus
        // already switches on selected state.
        if (hasFocus) {
            deleteIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_keyboard_clear_nor));
            if (isCollect != 1) {
                collectIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_nor));
            }
            moreIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_ellipsis_nor));
        }
        itemBgView.setSelected(hasFocus);
        if (v == contentView) {
            changeViewStateByFocus(hasFocus);
            layoutItemSongListSong.setMarquee(hasFocus);
        } else {
            // The side buttons show focus through their selected state, and each one swaps its own
            // icon to the focused artwork.
            v.setSelected(hasFocus);
            if (hasFocus) {
                if (v == deleteView) {
                    deleteIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_keyboard_clear_foc));
                }

                if (v == collectView && isCollect != 1) {
                    collectIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_foc));
                }

                if (v == moreView) {
                    moreIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_ellipsis_foc));
                }
            }
        }
        // A sibling that gains focus redraws its artwork in its own call, so clearing the artwork
        // here only lasts while none of content, collect and more is focused. A collected icon is
        // kept, so it stays visible on an unfocused row.
        if (!hasFocus) {
            //焦点离开整行后隐藏图标
            if (!contentView.isFocused() && !collectView.isFocused() && !moreView.isFocused()) {
                deleteIconView.setBackground(null);
                if (isCollect != 1) {
                    collectIconView.setBackground(null);
                }
                moreIconView.setBackground(null);
            }
        }
    }

    /**
     * Only contentView has this listener. Returning true consumes the long press even when it is
     * dropped as a fast repeat or no listener is set, so no normal click follows it. With the menu
     * disabled, false lets the platform handle the press as usual.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mIsShowMenu) {
            if (ClickUtils.isFastClick()) {
                return true;
            }
            if (onSongItemClickListener != null) {
                onSongItemClickListener.onMoreClick();
            }
            return true;
        }
        return false;
    }

    /**
     * Uncollected icon artwork follows row focus: focused artwork on collectView, normal artwork
     * when contentView, deleteView or moreView holds focus, and none otherwise, matching onFocusChange.
     */
    private void setCollectViewStatus(boolean isCollect) {
        if (isCollect) {
            // The collected state uses a single selector built by DrawableCreator, which switches
            // between focused and normal artwork by selected state without further calls.
            collectIconView.setBackground(new DrawableCreator.Builder()
                    .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_foc))
                    .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_collect_nor))
                    .build());
        } else {
            if (collectView.isFocused()) {
                collectIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_foc));
            } else {
                if (contentView.isFocused() || deleteView.isFocused() || moreView.isFocused()) {
                    collectIconView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_list_no_collect_nor));
                } else {
                    collectIconView.setBackground(null);
                }
            }
        }
    }

    /**
     * While isHide is true, this whole update is skipped, including setPlayState and setTextColor.
     * Play-state changes made through noPlay therefore do not show until the mask is lifted.
     */
    private void changeViewStateByFocus(boolean hasFocus) {
        if (isHide) {
            return;
        }
        layoutItemSongListSong.setTypefaceByFocus(hasFocus);
        layoutItemSongListSinger.setTypefaceByFocus(hasFocus);
        layoutItemSongListAlbum.setTypefaceByFocus(hasFocus);

        viewItemSongBg.setSelected(hasFocus);
        setPlayState(hasFocus);
        setTextColor();
    }

    /**
     * Pausing happens only if the animation is playing. Disposing an RxJava Disposable that is
     * already disposed has no effect, so this is safe to call repeatedly without nulling the
     * fields.
     */
    private void cancelLottieAnimation() {
        if (layoutItemSongAnimIcon != null && layoutItemSongAnimIcon.isPlaying()) {
            layoutItemSongAnimIcon.pause();
        }
        if (mDisposaleRotateAnim != null) {
            mDisposaleRotateAnim.dispose();
        }
        if (mDisposableLottieAnim != null) {
            mDisposableLottieAnim.dispose();
        }
    }

    /**
     * hasFocus selects focused or normal artwork for every icon. A taken-off song always shows
     * only its order number and returns before any play logic runs.
     */
    private void setPlayState(boolean hasFocus) {
        if (isTakeOffSong) {
            ViewHelper.hide(viewItemSongLoadingFl);
            ViewHelper.hide(layoutItemSongAnimIcon);
            ViewHelper.hide(layoutItemSongListIcon);
            ViewHelper.show(viewItemSongOrderTv);
            return;
        }

        if (isPlay == 1) {
            ViewHelper.hide(viewItemSongLoadingFl);
            endLoadingAnim();
            lastStartRunnableTime = 0;
            // getPlaying decides between the playing animation straight away and a static playing
            // icon with a delayed check.
            if (getPlaying()) {
                if (mDisposaleRotateAnim != null) {
                    mDisposaleRotateAnim.dispose();
                }
                ViewHelper.hide(viewItemSongOrderTv);
                ViewHelper.hide(layoutItemSongListIcon);
                ViewHelper.show(layoutItemSongAnimIcon);
                showLocalLottieEffects(hasFocus);
            } else {
                ViewHelper.hide(viewItemSongOrderTv);
                ViewHelper.show(layoutItemSongListIcon);
                ViewHelper.hide(layoutItemSongAnimIcon);
                layoutItemSongListIcon.setBackgroundResource(hasFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
                cancelLottieAnimation();
                // The timer runs on a background scheduler and is observed on the main scheduler
                // before it touches views. It re-checks getPlaying after one second and, if that
                // is now true, swaps the static icon for the animation. It uses the hasFocus value
                // captured when it was scheduled.
                mDisposaleRotateAnim = Single.timer(1L, TimeUnit.SECONDS, Schedulers.background())
                        .observeOn(Schedulers.main())
                        .doAfterSuccess(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (getPlaying()) {
                                    ViewHelper.hide(viewItemSongOrderTv);
                                    ViewHelper.hide(layoutItemSongListIcon);
                                    ViewHelper.show(layoutItemSongAnimIcon);
                                    showLocalLottieEffects(hasFocus);
                                }
                            }
                        }).subscribe();
            }
        } else if (isPlay == 3) {
            ViewHelper.show(viewItemSongLoadingFl);
            // getAnimIcon must run before startLoadingAnim, because it installs the focus-specific
            // drawable that startLoadingAnim starts.
            lastLoadTheSamePicture = getAnimIcon();
            ViewHelper.hide(layoutItemSongListIcon);
            ViewHelper.hide(viewItemSongOrderTv);
            ViewHelper.hide(layoutItemSongAnimIcon);
            //限制加载动画的重复启动频率
            viewItemSongLoadingFl.removeCallbacks(startRunnable);
            // Throttling example: a start at time T runs at once and stores T. A call at T+300 is
            // within 500 ms, so it posts a start for T+800. A call at T+700 is past 500 ms, so it
            // posts one for the next frame. Each deferred run resets the stored time to 0.
            if (lastStartRunnableTime == 0) {
                lastStartRunnableTime = System.currentTimeMillis();
                startLoadingAnim();
            } else {
                if (System.currentTimeMillis() - lastStartRunnableTime > 500) {
                    viewItemSongLoadingFl.post(startRunnable);
                } else {
                    viewItemSongLoadingFl.postDelayed(startRunnable, 500);
                }
            }

        } else {
            cancelLottieAnimation();
            lastStartRunnableTime = 0;
            endLoadingAnim();
            ViewHelper.hide(viewItemSongLoadingFl);
            ViewHelper.hide(layoutItemSongAnimIcon);
            // When idle, a focused row replaces the order number with the play-focus icon. An
            // unfocused row shows the order number.
            if (hasFocus) {
                layoutItemSongListIcon.setBackgroundResource(R.drawable.icon_player_play_focus);
                ViewHelper.show(layoutItemSongListIcon);
                ViewHelper.hide(viewItemSongOrderTv);
            } else {
                ViewHelper.show(viewItemSongOrderTv);
                ViewHelper.hide(layoutItemSongListIcon);
            }
        }
    }


    /**
     * Returns false here. Because it is public and not final, a subclass can override it, and this
     * class's playing branch and both timers consult it.
     */
    public boolean getPlaying() {
        return false;
    }


    /**
     * Colour rules, in order: a taken-off song uses the a30 colours for every text. Otherwise a
     * focused row uses the block colours. An unfocused row uses primaryvariant only when isPlay is
     * 1, so a loading row gets the plain primary colours. The singer uses the a50 alpha variant,
     * except for a taken-off song. The VIP and MV badges are selected exactly when contentView has
     * focus.
     */
    private void setTextColor() {
        if (isTakeOffSong) {
            if (contentView.hasFocus()) {
                viewItemSongOrderTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block_a30));
                layoutItemSongListSong.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block_a30));
                layoutItemSongListSinger.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block_a30));
                layoutItemSongListAlbum.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block_a30));

                viewItemSongVip.setSelected(true);
                viewItemSongMv.setSelected(true);
            } else {
                viewItemSongOrderTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a30));
                layoutItemSongListSong.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a30));
                layoutItemSongListSinger.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a30));
                layoutItemSongListAlbum.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a30));

                viewItemSongVip.setSelected(false);
                viewItemSongMv.setSelected(false);
            }
        } else {
            if (contentView.hasFocus()) {
                viewItemSongOrderTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block));
                layoutItemSongListSong.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block));
                layoutItemSongListSinger.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block_a50));
                viewItemSongVip.setSelected(true);
                viewItemSongMv.setSelected(true);
                layoutItemSongListAlbum.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block));
            } else {
                if (isPlay == 1) {
                    viewItemSongOrderTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primaryvariant));
                    layoutItemSongListSong.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primaryvariant));
                    layoutItemSongListSinger.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primaryvariant_a50));
                    layoutItemSongListAlbum.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primaryvariant));
                    viewItemSongVip.setSelected(false);
                    viewItemSongMv.setSelected(false);
                } else {
                    viewItemSongOrderTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary));
                    layoutItemSongListSong.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary));
                    layoutItemSongListSinger.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a50));
                    layoutItemSongListAlbum.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary));
                    viewItemSongVip.setSelected(false);
                    viewItemSongMv.setSelected(false);
                }
            }
        }
    }

    /**
     * The asset path that the else branch of showLocalLottieEffects loaded last. It starts empty,
     * so the first call always loads.
     */
    private String currentPlayAnim = "";

    private void showLocalLottieEffects(boolean hasFocus) {
        String assetsPc = hasFocus ? "assets://playing_foc.pag" : "assets://playing_nor.pag";
        // With the same path already loaded, a playing animation is left alone. A stopped one is
        // restarted on the view's next frame, and a one-second check follows that plays it again
        // if getPlaying is true but it has stopped.
        if (!TextUtils.isEmpty(currentPlayAnim) && currentPlayAnim.equals(assetsPc)) {
            if (layoutItemSongAnimIcon.isPlaying()) {
                return;
            }
            layoutItemSongAnimIcon.setPath(assetsPc);
            layoutItemSongAnimIcon.post(() -> {
                layoutItemSongAnimIcon.play();
                if (mDisposableLottieAnim != null) {
                    mDisposableLottieAnim.dispose();
                }
                mDisposableLottieAnim = Single.timer(1L, TimeUnit.SECONDS, Schedulers.background())
                        .observeOn(Schedulers.main())
                        .doAfterSuccess(aLong -> {
                            if (getPlaying()) {
                                if (!layoutItemSongAnimIcon.isPlaying()) {
                                    layoutItemSongAnimIcon.play();
                                }
                            }
                        }).subscribe();
            });
        } else {
            // A different path first cancels the current animation and timers. currentPlayAnim is
            // updated even when setPath or play throws ClassCastException, so the next call with
            // the same path takes the restart branch.
            cancelLottieAnimation();
            try {
                layoutItemSongAnimIcon.setPath(assetsPc);
                layoutItemSongAnimIcon.play();
            } catch (ClassCastException e) {

                e.printStackTrace();
            }
            currentPlayAnim = assetsPc;
        }
        ViewHelper.show(layoutItemSongAnimIcon);
    }

    /**
     * Callbacks for the row's tappable areas. onMoreClick is sent both for a click on moreView and
     * for a long press on contentView.
     */
    public interface OnSongItemClickListener {

        void onContentClick();

        void onDeleteClick();

        void onCollectClick();

        void onMoreClick();
    }
}
