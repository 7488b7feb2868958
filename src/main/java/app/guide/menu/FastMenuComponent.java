/*
 * Shows a one-item shortcut menu as a guide overlay that highlights a target view. The static show
 * builds the guide from a FastMenuData, adds this component and shows it in the target view's
 * activity; the guide then calls getView, which inflates the menu and keeps its root in rootView.
 * Once shown, focus moves to the item, so OK runs the data's callback and back closes the menu,
 * while the arrow keys are swallowed so focus cannot leave the item.
 */
package app.guide.menu;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import callback2.VoidAction;

/**
 * 快捷菜单的引导组件
 **/
public class FastMenuComponent extends SimpleComponent {
    public FastMenuData data;
    public ViewGroup rootView;

    public FastMenuComponent(FastMenuData build) {
        this.data = build;
    }

    /**
     * Returns the shown Guide so the caller can keep it; listener may be null, and it hears of
     * both visibility events only after the menu's own focus step.
     */
    public static Guide show(FastMenuData build, GuideBuilder.OnVisibilityChangedListener listener) {
        Activity activity = ViewHelper.getActivity(build.targetView);
        //创建成员项
        FastMenuComponent fastMenuComponent = new FastMenuComponent(build);
        //设置指引背景
        GuideBuilder guideBuilder = new GuideBuilder();
        // Not overlaying the target and using the SRC blend mode with a rounded corner set how the
        // highlight over targetView is drawn; SingerMenuComponent sets no blend mode and overlays
        // the target instead.
        guideBuilder.setTargetView(build.targetView)//
                .setAlpha(150)// 全局透明度
                .setHighTargetCorner(ResourceUtils2.dimenToPx(30))//设置高亮的圆角
                .setHighTargetPorterMode(PorterDuff.Mode.SRC)//图层混合模式
                .setOverlayTarget(false)
                .setEnterAnimationId(R.anim.alpha_in)// 进入动画
                .setExitAnimationId(R.anim.alpha_out);// 退出动画
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            // Relies on getView having already set rootView; findViewById on a null root would
            // throw here.
            @Override
            public void onShown() {
                // The menu's only item takes the focus, so OK chooses it.
                ViewHelper.requestFocus(fastMenuComponent.rootView.findViewById(R.id.item_screensaver_type_edit));
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        //添加组件
        guideBuilder.addComponent(fastMenuComponent);
        Guide guide = guideBuilder.createGuide();
        guide.show(activity);
        return guide;
    }

    /**
     * 成员组件进行初始化
     */
    @Override
    public View getView(LayoutInflater inflater) {
        // Kept in a field because onShown later finds the item through it.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        TextView textView = (TextView) rootView.findViewById(R.id.item_screensaver_type_edit);
        ViewHelper.applyFocusEffect(textView);
        //配置菜单项的按键和点击事件
        textView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down events are filtered. The four arrow keys are consumed so focus
                // stays on the single item, and back dismisses the guide; every other key, OK
                // included, returns false and reaches the click handling.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode)) {
                        return true;
                    }
                    if (KeyCodeUtils.isBackKey(keyCode)) {
                        onDismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the menu closes after the click whether or not one is
                // set.
                if (data.callback != null) data.callback.call();
                onDismiss();
            }
        });
        return rootView;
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
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;

    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.view_item_fast_menu_component;
    }


    /**
     * Input for show: targetView is the highlighted view and the source of the activity, and
     * callback runs when the item is clicked.
     */
    public static class FastMenuData {
        //容器
        public ViewGroup container;
        //内部的对象
        public SelectPicItemVM item;
        //目标对象
        public View targetView;
        //点击后的回调
        public VoidAction callback;
    }
}
