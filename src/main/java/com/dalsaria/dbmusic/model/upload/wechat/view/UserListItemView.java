/*
 * Renders one person as a focusable item from the base_people_item layout, with an icon, a plain
 * name label and a selected overlay that shows the same name. Every constructor runs initView,
 * which looks up the child views, registers the item as its own focus listener and applies the
 * current focus state once. On each focus change the overlay is toggled and animated, the plain
 * name fades, the overlay name's marquee starts or stops, and the icon container runs a 1.2 scale
 * animation. renderPeopleName and renderPeopleIcon fill in the content, and releasePeopleIcon
 * clears the image.
 */
package com.dalsaria.dbmusic.model.upload.wechat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.AnimatorBuilder;
import com.dalsaria.dbmusic.business.utils.ViewAnimator;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.XFocusedCircleBgView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

import app.image.ImageLoader;

import animation2.ScaleAnimator;

import listener.StartListener;

public class UserListItemView extends DBRelativeLayout implements View.OnFocusChangeListener {

    private DBFrescoView iconIv;
    private TextView nameTv;
    private MTypefaceTextView selectNameTv;
    /**
     * Public, so other code can reach the icon container that the focus scale animation runs on.
     */
    public DBFrameLayouts iconRl;
    private ShadowLayout selectRoot;
    private XFocusedCircleBgView xFocusedCircleBgView;

    public UserListItemView(Context context) {
        super(context);
        initView();
    }

    public UserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must be inflated before any lookup; the focus listener is registered before
     * onFocusChange is called, so the item starts out in the state that matches its focus.
     */
    private void initView() {
        inflate(getContext(), R.layout.base_people_item, this);
        iconRl = findViewById(R.id.base_people_item_icon_rl);
        iconIv = (DBFrescoView) findViewById(R.id.base_people_item_icon_tv);
        nameTv = (TextView) findViewById(R.id.base_people_item_name_tv);
        selectRoot = findViewById(R.id.base_people_item_select_name_root);
        selectNameTv = (MTypefaceTextView) findViewById(R.id.base_people_item_select_name_tv);
        xFocusedCircleBgView= (XFocusedCircleBgView) findViewById(R.id.focused_circle_bg_iv);
        findViewById(R.id.view_video_item_select_bg_view);
        setFocusable(true);
        setClipChildren(false);
        selectRoot.setRect(true);
        setListener();
        onFocusChange(this, hasFocus());


    }
    private void setListener() {
        setOnFocusChangeListener(this);
    }

    /**
     * Hides the overlay at once and restores the plain name to full opacity, with no animation.
     */
    public void hideSelectView() {
        ViewHelper.hide(selectRoot);
        nameTv.setAlpha(1.0F);

    }

    public void showSelectView() {
        ViewHelper.show(selectRoot);
        // Both animations run together for 150 with no delay, and their direction depends on
        // focus. When focused, the overlay slides on TRANSLATION_Y from 80 to 20 and fades in from
        // 0 to 1 while the plain name fades out from 1 to 0. When not focused, every value is
        // swapped, so the overlay slides from 20 to 80 and fades out while the name fades back in.
        AnimatorSet animatorSet = ViewAnimator.playTogetherTimed(150L, 0L,
                new AnimatorBuilder.Builder().target(selectRoot).property(View.TRANSLATION_Y).from(hasFocus() ? 80 : 20).to(hasFocus() ? 20 : 80).secondProperty(View.ALPHA).secondFrom(hasFocus() ? 0F : 1F).secondTo(hasFocus() ? 1F : 0F).commit().build(),
                new AnimatorBuilder.Builder().target(nameTv).property(View.ALPHA).from(hasFocus() ? 1F : 0F).to(!hasFocus() ? 1F : 0F).commit().build()
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the item lost focus during the fade, the plain name is forced back to full
                // opacity.
                if (!hasFocus()) {
                    nameTv.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The same restore on cancel, so an interrupted animation never leaves the name
                // invisible on an unfocused item.
                if (!hasFocus()) {
                    nameTv.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }


    /**
     * The icon stays blank until renderPeopleIcon is called again.
     */
    public void releasePeopleIcon() {
        iconIv.setImageDrawable(null);
    }

    /**
     * The marquee is set here immediately and set again when the scale animation ends, so the
     * final marquee state follows the focus at that moment.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        selectRoot.toggleShow(hasFocus);
        if(hasFocus){
            selectNameTv.startTextMarquee();
        }else{
            selectNameTv.stopTextMarquee();
        }
        if (hasFocus) {
            showSelectView();

        } else {
            hideSelectView();
        }
        // Runs a 150 scale animation with factor 1.2 and pivot mode 1 on iconRl, with the new
        // focus flag passed to reverse.
        new ScaleAnimator()
                .setPivotMode(1)
                .setScale(1.2F)
                .setDuration(150)
                .setEndListener(new StartListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Focus is read again here because it may have changed during the 150
                        // animation.
                        if (hasFocus()) {
                            selectNameTv.startTextMarquee();
                        } else {
                            selectNameTv.stopTextMarquee();
                        }
                    }
                })
                .reverse(iconRl, hasFocus);
    }

    /**
     * Both labels get the same text, so the focused and unfocused states show the same name.
     */
    public void renderPeopleName(@NonNull String peopleName) {
        nameTv.setText(peopleName);
        selectNameTv.setText(peopleName);
    }

    /**
     * Requests the image at 252 by 252 with no callback, and marks the circle background as
     * selected.
     */
    public void renderPeopleIcon(@NonNull String url) {
        ImageLoader.loadImageWithCallbackChecked(iconIv, url, 252, 252, null);
        xFocusedCircleBgView.setSelected(true);
    }


}
