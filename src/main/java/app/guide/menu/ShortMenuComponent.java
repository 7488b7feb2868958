/*
 * Builds and shows a dimmed guide overlay on a target view, holding a compact menu whose only
 * wired button is delete. createGuide adds a ShortMenuComponent to a GuideBuilder and forwards the
 * builder's visibility callbacks to the caller's listener. On show it also calls slideOut, which
 * focuses the menu and slides it left. getView must run before slideOut, width, height and the
 * back-key path, since all of them read rootView. onKey slides the menu back and dismisses on
 * back, and it consumes arrow keys so focus stays on the delete button.
 */
package app.guide.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.ClickUtils;

public class ShortMenuComponent extends SimpleComponent implements View.OnKeyListener {

    /**
     * Set only by getView and null until then, so slideOut, width, height and the back-key path
     * all depend on getView having run.
     */
    public ViewGroup rootView;
    public MenuComponentBuild menuBuild;

    public ShortMenuComponent(MenuComponentBuild menuBuild) {
        this.menuBuild = menuBuild;
    }

    /**
     * Returns the shown Guide so the caller can keep or close it. The listener argument may be
     * null, because the wrapper below checks it before forwarding.
     */
    public static Guide createGuide(MenuComponentBuild menuGuideComponentBuild, GuideBuilder.OnVisibilityChangedListener onVisibilityChangedListener) {
        Activity activity = ViewHelper.getActivity(menuGuideComponentBuild.targetView);
        ShortMenuComponent menuShortGuideComponent = new ShortMenuComponent(menuGuideComponentBuild);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(menuGuideComponentBuild.targetView)
                .setAlpha(150)
                .setHighTargetPorterMode(null)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out)
                .setHighTargetCorner(10)
                .setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        if (onVisibilityChangedListener != null) {
                            onVisibilityChangedListener.onDismiss();
                        }
                    }

                    @Override
                    public void onShown() {
                        if (onVisibilityChangedListener != null) {
                            onVisibilityChangedListener.onShown();
                        }
                        // Runs on every show after the caller's onShown, and relies on rootView
                        // being inflated by then.
                        menuShortGuideComponent.slideOut();
                    }
                }
        );
        builder.addComponent(menuShortGuideComponent);

        Guide guideObj = builder.createGuide();
        // Shown with the build's overlay, while the singer menu in SingerMenuComponent2 calls show
        // with the activity alone.
        guideObj.show(activity, menuGuideComponentBuild.overlay);
        return guideObj;
    }

    public void slideOut() {
        // Focuses the third child of the inflated root by position, so reordering the layout's
        // children changes which view gets focus.
        ViewHelper.requestFocus(rootView.getChildAt(2));
        // Passes -800 where width() passes 800, so the menu moves left by its own reported width
        // over 200 ms.
        rootView.animate().translationX(ResourceUtils2.getDimensionPx(AppContext.getContext(), -800))
                .setDuration(200)
                .start();
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Kept in rootView because slideOut, onKey, width and height all read it later.
        rootView = (ViewGroup) inflater.inflate(R.layout.view_item_song_short_menu_component, null);

        ((TextView) rootView.findViewById(R.id.view_item_song_menu2_order_tv)).setText(menuBuild.order);
        ((TextView) rootView.findViewById(R.id.view_item_song_menu2_list_song)).setText(menuBuild.song);

        View vip = rootView.findViewById(R.id.view_item_song_vip);
        if (menuBuild.isVip) {
            ViewHelper.show(vip);
        } else {
            // Invisible rather than gone, so the badge's space stays reserved and the row keeps
            // its layout.
            ViewHelper.invisible(vip);
        }

        //删除
        MOvalWireframeView deleteLayout = rootView.findViewById(R.id.view_item_song_menu_delete);
        View deleteText = rootView.findViewById(R.id.tv_item_song_menu_delete);
        // The label starts collapsed to zero scale and only grows through animateFocus when the
        // delete button gains focus.
        deleteText.setScaleX(0f);
        deleteText.setScaleY(0f);
        deleteLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewFocusHelper.setFocusedState(deleteText, hasFocus);
                animateFocus(deleteText, hasFocus);

            }
        });
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses in quick succession are dropped, as decided by ClickUtils.isFastClick.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (menuBuild.onClickMenuListener != null) {
                    // With a listener, the menu closes only when isSatisfied() returns true.
                    // Without a listener it always closes.
                    if (menuBuild.onClickMenuListener.isSatisfied()) {
                        onDismiss();
                    }
                } else {
                    onDismiss();
                }
            }
        });
        // Only the delete button gets this key listener, so onKey in this class sees events from
        // that view alone.
        deleteLayout.setOnKeyListener(this);

        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are acted on. Every other action falls through to return false.
        if (KeyCodeUtils.isKeyDown(keyEvent)) {
            // Up, down and left are consumed, so those keys cannot move focus off the delete
            // button.
            if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode)) {
                return true;
            }
            if (KeyCodeUtils.isBackKey(keyCode)) {
                // Slides the menu back to translation 0 and dismisses only once that 200 ms
                // animation ends.
                rootView.animate().translationX(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                onDismiss();
                            }
                        })
                        .start();
                return true;
            }
            // 下一首
            int id = v.getId();
            if (id == R.id.view_item_song_menu_next_father) {
                if (KeyCodeUtils.isRightKey(keyCode)) {
                    View deleteLayout = rootView.findViewById(R.id.view_item_song_menu_delete);
                    return deleteLayout.getVisibility() != View.VISIBLE;
                }
            }
            // 收藏
            if (id == R.id.view_item_song_menu_favorite_father) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return true;
                }
            }
            // 删除
            if (id == R.id.view_item_song_menu_delete) {
                // Right is consumed as well. Any other key, such as a confirm key, returns false,
                // so the view's default handling and its click listener can run.
                return KeyCodeUtils.isRightKey(keyCode);
            }
        }
        return false;
    }

    /**
     * Animates from the view's current scale to 1 on focus, or to 0 on focus loss, over 400 ms.
     */
    public void animateFocus(View view, boolean focus) {
        ViewCompat.animate(view).scaleY(focus ? 1f : 0f)
                .scaleX(focus ? 1f : 0f)
                .setDuration(400)
                .start();
    }

    @Override
    public int width() {
        // Reads rootView's context, so it must not be called before getView.
        return ResourceUtils2.getDimensionPx(rootView.getContext(), 800);
    }

    @Override
    public int height() {
        return ResourceUtils2.getDimensionPx(rootView.getContext(), 100);
    }

}
