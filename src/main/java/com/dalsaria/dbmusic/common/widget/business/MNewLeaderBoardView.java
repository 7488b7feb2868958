/*
 * Shows a three-row song leaderboard card on the alternate leaderboard layout, with a smaller
 * cover area than the other card. The constructors run init, which inflates and binds the layout
 * and sets singer visibility from configuration. onFinishInflate sets the cover size and the slide
 * distance. onFocusChanged styles the card through handlerFocus and then hands focus to the cover
 * view. The top-row setters fill the rows, and the remaining methods forward to the cover.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutViewLeaderBoardNewBinding;

import app.player.callback.PlayerCallback;

import app.core2.AppConfigManager;

import app.flow.ViewAnimator;

public class MNewLeaderBoardView extends DBFrameLayouts {
    public MNewLeaderBoardView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MNewLeaderBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MNewLeaderBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private LayoutViewLeaderBoardNewBinding mBinding;
    /**
     * Pixel distance for the focus slide; it is 0 until onFinishInflate runs, so focus before that
     * produces no slide.
     */
    private int translationX;

    /**
     * All labels, the background and the offsets are set from hasFocus alone, so repeated calls
     * with the same value are harmless.
     */
    private void handlerFocus(boolean hasFocus) {
        animate().cancel();
        ViewAnimator.scaleMedium(this, hasFocus);
        mBinding.viewBackground.setSelected(hasFocus);
        mBinding.tvTop1Song.setTypefaceByFocus(hasFocus);
        mBinding.tvTop1Singer.setTypefaceByFocus(hasFocus);
        mBinding.tvTop2Song.setTypefaceByFocus(hasFocus);
        mBinding.tvTop2Singer.setTypefaceByFocus(hasFocus);
        mBinding.tvTop3Song.setTypefaceByFocus(hasFocus);
        mBinding.tvTop3Singer.setTypefaceByFocus(hasFocus);
        mBinding.tvTop1Song.setSelected(hasFocus);
        mBinding.tvTop1Singer.setSelected(hasFocus);
        mBinding.tvTop2Song.setSelected(hasFocus);
        mBinding.tvTop2Singer.setSelected(hasFocus);
        mBinding.tvTop3Song.setSelected(hasFocus);
        mBinding.tvTop3Singer.setSelected(hasFocus);
        mBinding.tvTop1Rank.setSelected(hasFocus);
        mBinding.tvTop2Rank.setSelected(hasFocus);
        mBinding.tvTop3Rank.setSelected(hasFocus);
        mBinding.tvTop1Rank.setTypefaceByFocus(hasFocus);
        mBinding.tvTop2Rank.setTypefaceByFocus(hasFocus);
        mBinding.tvTop3Rank.setTypefaceByFocus(hasFocus);
        // Cancelling pending slides first lets each 150 ms slide begin at the view's current
        // offset.
        mBinding.viewTitle.animate().cancel();
        mBinding.layoutRow1.animate().cancel();
        mBinding.layoutRow2.animate().cancel();
        mBinding.layoutRow3.animate().cancel();
        if (hasFocus) {
            // The title's target is double the row offset; if translationX is 12 px the title goes
            // to 24 px and each row to 12 px.
            mBinding.viewTitle.animate().setDuration(150).translationX(translationX << 1).start();
            mBinding.layoutRow1.animate().setDuration(150).translationX(translationX).start();
            mBinding.layoutRow2.animate().setDuration(150).translationX(translationX).start();
            mBinding.layoutRow3.animate().setDuration(150).translationX(translationX).start();
        } else {
            // Without focus, the title and rows slide back to zero offset.
            mBinding.viewTitle.animate().setDuration(150).translationX(0).start();
            mBinding.layoutRow1.animate().setDuration(150).translationX(0).start();
            mBinding.layoutRow2.animate().setDuration(150).translationX(0).start();
            mBinding.layoutRow3.animate().setDuration(150).translationX(0).start();
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        // The inflate call must precede bind, because bind finds its views among the children
        // inflate has just attached to this card.
        FrameLayout.inflate(getContext(), R.layout.layout_view_leader_board_new, this);
        mBinding = LayoutViewLeaderBoardNewBinding.bind(this);
        // The setting is checked once here; cards already built keep their singer visibility if
        // the config changes later.
        if (!AppConfigManager.getInstance().isSingerVisible()) {
            ViewHelper.hide(mBinding.tvTop1Singer);
            ViewHelper.hide(mBinding.tvTop2Singer);
            ViewHelper.hide(mBinding.tvTop3Singer);
        } else {
            ViewHelper.show(mBinding.tvTop1Singer);
            ViewHelper.show(mBinding.tvTop2Singer);
            ViewHelper.show(mBinding.tvTop3Singer);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
        // 230 is converted to pixels and used for both sides of the cover's moving area, smaller
        // than the other card's 264.
        int moveSize = ResourceUtils2.dimenToPx(230);
        translationX = ResourceUtils2.dimenToPx(10);
        mBinding.viewCover.setMovingSize(moveSize, moveSize);
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // The parent runs first, then the card's own styling, then the cover's no-animation change
        // and its focus handler, in that order.
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        handlerFocus(hasFocus);
        mBinding.viewCover.onFocusChangeNoAnim(hasFocus);
        mBinding.viewCover.handlerFocus(hasFocus);
    }

    private void initView() {

    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void loadData() {

    }

    /**
     * The rank "1" appears if either string has text; both null or empty give a blank rank, e.g.
     * (null, "") gives "".
     */
    public void top1Info(String songName, String singerName) {
        mBinding.tvTop1Rank.setText(
                (TextUtils.isEmpty(songName) && TextUtils.isEmpty(singerName)) ? "" : "1");
        mBinding.tvTop1Singer.setText(singerName);
        mBinding.tvTop1Song.setText(songName);
    }

    public void top2Info(String songName, String singerName) {
        mBinding.tvTop2Rank.setText(
                (TextUtils.isEmpty(songName) && TextUtils.isEmpty(singerName)) ? "" : "2");
        mBinding.tvTop2Singer.setText(singerName);
        mBinding.tvTop2Song.setText(songName);
    }

    public void top3Info(String songName, String singerName) {
        mBinding.tvTop3Rank.setText(
                (TextUtils.isEmpty(songName) && TextUtils.isEmpty(singerName)) ? "" : "3");
        mBinding.tvTop3Singer.setText(singerName);
        mBinding.tvTop3Song.setText(songName);
    }

    public void clearAndDefault() {
        mBinding.viewCover.clearAndDefault();
    }

    /**
     * The cover view is exposed as the PlayerCallback so callers can send it playback state.
     */
    public PlayerCallback getIViewPlayingState() {
        return mBinding.viewCover;
    }

    public void loadImageUrl(String url) {
        mBinding.viewCover.loadImageUrl(url);
    }

    public void setTagTitle(String tagTitle) {
        mBinding.viewCover.setTagMsg(tagTitle);
    }

}
