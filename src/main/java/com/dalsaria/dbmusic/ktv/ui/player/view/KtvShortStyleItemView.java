/*
 * Song row for KTV lists: a focusable content area with name, singer and MV, VIP and ordered tags,
 * followed by up to two action buttons. setData fills the text and tags from the song's
 * accompaniment, and setActionBtnStyle or setSecondActionBtnStyle choose the button icons from a
 * style key. Clicks on the content go to ContentClickListener, and clicks on either button go to
 * ActionListener along with the bound song. Focus changes toggle each part's selected state and
 * focus animation. onKey moves left and right D-pad focus between the three parts and consumes
 * every left or right key-down, so focus never leaves the row sideways.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvSimplePlayButton;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

public class KtvShortStyleItemView extends DBConstraintLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private DBConstraintLayout contentView;
    private DBView bgView;
    private KtvSimplePlayButton simplePlayButton;
    private MTypefaceTextView nameTv;
    private MTypefaceTextView singerTv;
    private DBView mvTagView;
    private DBView vipTagView;
    private DBView mOrderTagView;

    private DBFrameLayouts secondView;
    private DBFrameLayouts firstView;
    private DBView firstIcon;
    private DBView secondIcon;
    private ContentClickListener listener;
    private ActionListener actionListener;

    /**
     * The song passed back to ActionListener on button clicks. It stays null until setData runs.
     */
    private KtvSongBean bean;
    private String picUrl;
    private String firstStyle;
    private String secondStyle;

    public KtvShortStyleItemView(Context context) {
        super(context);
        init(context, null, -1);
    }

    public KtvShortStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public KtvShortStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view before initView, because the findViewById lookups there need the
        // children to exist.
        inflate(getContext(), R.layout.layout_ktv_short_style_item_view, this);
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
        contentView = findViewById(R.id.ktv_short_style_content_view);
        bgView = findViewById(R.id.ktv_short_style_bg);
        simplePlayButton = findViewById(R.id.layout_ktv_short_style_item_view_play_button);
        nameTv = findViewById(R.id.ktv_short_style_name_tv);
        singerTv = findViewById(R.id.ktv_short_style_singer_tv);
        mvTagView = findViewById(R.id.ktv_short_style_mv_tag);
        vipTagView = findViewById(R.id.ktv_short_style_vip_tag);
        mOrderTagView = findViewById(R.id.ktv_short_style_ordered_tag);
        secondView = findViewById(R.id.ktv_short_style_second_view);
        firstView = findViewById(R.id.ktv_short_style_first_view);
        firstIcon = findViewById(R.id.ktv_short_style_first_icon);
        secondIcon = findViewById(R.id.ktv_short_style_second_icon);
        // All three focusable parts share this class's focus, click and key handlers, and each
        // handler tells the parts apart by comparing view identity.
        contentView.setOnFocusChangeListener(this);
        secondView.setOnFocusChangeListener(this);
        firstView.setOnFocusChangeListener(this);
    }


    /**
     * Maps a style key to a two-state drawable: the focus icon when selected and the normal icon
     * otherwise. An unknown key leaves drawable null, which clears the background. style must be
     * non-null, because switching on a String dereferences it.
     */
    private void renderActionBtnStyle(DBView dbView, String style) {
        Drawable drawable = null;
        switch (style) {
            case "delete":
                drawable = new DrawableCreator.Builder()
                        .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_keyboard_clear_foc))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_keyboard_clear_nor))
                        .build();
                break;
            case "add":
                drawable = new DrawableCreator.Builder()
                        .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_ktv_player_add_foc))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_ktv_player_add_nor))
                        .build();
                break;
            case "top":
                drawable = new DrawableCreator.Builder()
                        .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_base_top_foc))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_base_top_nor))
                        .build();
                break;
            case "sing":
                drawable = new DrawableCreator.Builder()
                        .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_base_clockwise_foc))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_base_clockwise_nor))
                        .build();
                break;
            case "cut_song":
                drawable = new DrawableCreator.Builder()
                        .setSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_bottom_menu_forward_foc))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_bottom_menu_forward_unfoc))
                        .build();
                break;
            default:
                break;
        }
        dbView.setBackground(drawable);
    }

    private void initViewState() {

    }

    /**
     * The ordered tag and the second button are mutually exclusive. With isByCount true the tag
     * shows and secondView is GONE; with false it is the other way round.
     */
    private void renderView(String picUrl, String name, String singer,
                            boolean showMVTag, boolean showVIPTag, boolean isByCount) {
        nameTv.setText(name);
        singerTv.setText(singer);
        mvTagView.setVisibility(showMVTag ? VISIBLE : GONE);
        vipTagView.setVisibility(showVIPTag ? VISIBLE : GONE);
        mOrderTagView.setVisibility(isByCount ? VISIBLE : GONE);
        secondView.setVisibility(isByCount ? GONE : VISIBLE);
    }


    private void setListener() {
        contentView.setOnClickListener(this);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);

        contentView.setOnKeyListener(this);
        firstView.setOnKeyListener(this);
        secondView.setOnKeyListener(this);
    }

    @Override
    public void onClick(View view) {
        // A content click carries no song, while both button clicks pass the bean bound by
        // setData.
        if (view == contentView) {
            if (listener != null) {
                listener.onContentClick();
            }
        } else if (view == firstView) {
            if (actionListener != null) {
                actionListener.onItemClickFirst(bean);
            }
        } else if (view == secondView) {
            if (actionListener != null) {
                actionListener.onItemClickSecond(bean);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == contentView) {
            // The content area's focus styling always updates, but the play button's focus styling
            // changes only while it is already playing.
            onFocusChange(hasFocus);
            if (simplePlayButton.isPlaying()) {
                simplePlayButton.playing(hasFocus);
            }
        }
        if(view == secondView || view==firstView) {
            // Marking a button selected while it is focused switches the DrawableCreator
            // background on its icon child to the focus image, because ViewGroup.setSelected
            // passes the state down to its children.
            view.setSelected(hasFocus);
            ViewFocusHelper.animateFocus(view,hasFocus);
        }
    }

    private void onFocusChange(boolean hasFocus) {
        mvTagView.setSelected(hasFocus);
        vipTagView.setSelected(hasFocus);
        mOrderTagView.setSelected(hasFocus);
        bgView.setSelected(hasFocus);
        nameTv.setTypefaceByFocus(hasFocus);
        singerTv.setTypefaceByFocus(hasFocus);
        ViewFocusHelper.animateFocus(contentView,hasFocus);
        // Gaining focus calls reset, switches to focused text colors and starts the name marquee.
        // Losing focus restores the normal colors and stops the marquee.
        if (hasFocus) {
            reset();
            nameTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            singerTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc));
            nameTv.startTextMarquee();
        } else {
            nameTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            singerTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_nor));
            nameTv.stopTextMarquee();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Key-up events and every other key return false and
        // reach the normal handling.
        if (KeyCodeUtils.isKeyDown(event)) {
            // Left moves from the first button to the content, and from the second button to the
            // first when the first is visible. Every other case falls through to the content,
            // including the second button when the first is hidden.
            if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                if (firstView.hasFocus()) {
                    contentView.requestFocus();
                    return true;
                }
                if(secondView.hasFocus()&&firstView.getVisibility()==VISIBLE) {
                    firstView.requestFocus();
                    return true;
                }
                contentView.requestFocus();
                return true;
            } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                // With the first button hidden, right from the content goes to the second button
                // if it is visible, and otherwise keeps focus on the content.
                if(contentView.hasFocus()&&firstView.getVisibility()==GONE) {
                    if(secondView.getVisibility()==VISIBLE) {
                        secondView.requestFocus();
                        return true;
                    }
                    contentView.requestFocus();
                    return true;
                }

                // With the first button visible, right from the content goes to it. Right from the
                // first button then goes to the second when that one is visible.
                if(contentView.hasFocus()) {
                    if(firstView.getVisibility()==VISIBLE) {
                        firstView.requestFocus();
                        return true;
                    }
                }
                if(firstView.hasFocus()) {
                    if(secondView.getVisibility()==VISIBLE) {
                        secondView.requestFocus();
                        return true;
                    }
                }
                // At the second button there is nothing further right, so it plays the edge
                // animation and keeps focus.
                if( secondView.hasFocus()) {
                    ViewFocusHelper.animateEdge(secondView);
                    return true;
                }
                // Any other right press is consumed too, such as the first button focused while
                // the second is hidden, so focus stays inside the row.
                return true;
            }
        }
        return false;
    }


    //---------------------public method----------------------//

    /**
     * 设置两个行为按钮的样式
     */
    public void setActionBtnStyle(String firstStyle, String secondStyle) {
        this.firstStyle = firstStyle;
        this.secondStyle = secondStyle;
        renderActionBtnStyle(firstIcon, firstStyle);
        renderActionBtnStyle(secondIcon, secondStyle);
    }

    /**
     * Hides the first button, sets the content width to 460 when isJoin and 360 otherwise (both
     * through dimenToPx), and sets the singer text width to 230. With the first button gone,
     * onKey's right path goes straight from the content to the second button.
     */
    public void setSecondActionBtnStyle(String secondStyle,boolean isJoin) {
        ViewHelper.hide(firstView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if(isJoin) {
            layoutParams.width = ResourceUtils2.dimenToPx(460);
            contentView.setLayoutParams(layoutParams);
        }else {
            layoutParams.width = ResourceUtils2.dimenToPx(360);
            contentView.setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams layoutParams1 = singerTv.getLayoutParams();
        layoutParams1.width = ResourceUtils2.getDimensionPx(getContext(), 230);
        singerTv.setLayoutParams(layoutParams1);
        this.secondStyle = secondStyle;
        renderActionBtnStyle(secondIcon, secondStyle);
    }

    public void setData(KtvSongBean bean) {
        // The bean must carry a non-null accompaniment. The MV tag shows when hasMv equals 1, the
        // VIP tag when freeToken is null or empty, and the ordered tag when isClickedLabel is
        // true.
        this.bean = bean;
        renderView(bean.getAccompaniment().getAlbumImg(),
                bean.getAccompaniment().getSongName(),
                bean.getAccompaniment().getSingerName(),
                bean.getAccompaniment().hasMv == 1,
                TextUtils.isEmpty(bean.getAccompaniment().freeToken),
                bean.isClickedLabel()
        );
    }

    // 切换播放状态，并显示或隐藏播放button
    public void play(boolean isPlaying, boolean isCurrentStyle) {
        if (isPlaying) {
            simplePlayButton.playing();
        } else {
            simplePlayButton.noPlaying();
        }
        // The playing state is applied even when the button is hidden, so it already holds the
        // right state when a later call shows it.
        ViewHelper.showOrHide(simplePlayButton, isCurrentStyle);
    }

    public void show() {
        simplePlayButton.show();
    }


    public void reset() {

    }

    //---------------------public interface----------------------//
    public void setOnKtvShortStyleItemActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public interface ActionListener {
        void onItemClickFirst(KtvSongBean bean);

        void onItemClickSecond(KtvSongBean bean);
    }

    public void setOnKtvShortStyleItemViewListener(ContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses isFocused rather than hasFocus, so this is true only when the content area itself holds
     * focus, not one of the action buttons.
     */
    public boolean isLeftEdge() {
        return contentView.isFocused();
    }

    public interface ContentClickListener {
        void onContentClick();
    }
}
