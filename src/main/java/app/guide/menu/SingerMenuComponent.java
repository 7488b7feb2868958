package app.guide.menu;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.common.widget.guide.adapter.MenSingerRecyclerView;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

public class SingerMenuComponent extends SimpleComponent {
    public ViewGroup rootView;
    public MenuComponentBuild menuBuild;
    public MenSingerRecyclerView singerList;

    public SingerMenuComponent(MenuComponentBuild menuBuild) {
        this.menuBuild = menuBuild;
    }

    /**
     * Builds and shows a guide over menuBuild.targetView. The activity is taken from that view.
     */
    public static Guide show(MenuComponentBuild menuBuild, GuideBuilder.OnVisibilityChangedListener listener) {
        //创建成员项
        SingerMenuComponent singerMenuComponent = new SingerMenuComponent(menuBuild);
        return showGuide(singerMenuComponent, listener);
    }

    /**
     * Shows singerMenuComponent in a guide over its menuBuild.targetView, styled by its
     * setUpGuide. The activity is taken from that view. The menus that extend this one show
     * through here too.
     */
    protected static Guide showGuide(SingerMenuComponent singerMenuComponent, GuideBuilder.OnVisibilityChangedListener listener) {
        Activity activity = ViewHelper.getActivity(singerMenuComponent.menuBuild.targetView);
        //设置指引背景
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(singerMenuComponent.menuBuild.targetView)//
                .setAlpha(150)// 全局透明度
                .setEnterAnimationId(R.anim.alpha_in)// 进入动画
                .setExitAnimationId(R.anim.alpha_out);// 退出动画
        singerMenuComponent.setUpGuide(guideBuilder);
        // Forwards visibility events. A null listener is allowed and is skipped.
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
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
        guideBuilder.addComponent(singerMenuComponent);
        Guide guide = guideBuilder.createGuide();
        guide.show(activity);

        return guide;
    }

    /**
     * Highlight of the guide. Unlike the fast menu, no highlight blend mode or corner is set, and
     * overlayTarget is true.
     */
    protected void setUpGuide(GuideBuilder guideBuilder) {
        guideBuilder.setHighTargetPorterMode(null)
                .setOverlayTarget(true);
    }

    /**
     * 成员组件进行初始化
     */
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        //封面相关
        MBOvalTagView singerMo = (MBOvalTagView) rootView.findViewById(R.id.view_item_singer_menu_component_mo);
        // Raw size 264 by 264, not passed through dimenToPx like the offset and width below.
        singerMo.setMovingSize(264, 264);
        singerMo.setTitle(menuBuild.singerName);
        singerMo.isShow(true);
        singerMo.loadImageUrl(menuBuild.singerImg);

        //收藏按钮
        MBSimpleImageButton collection = (MBSimpleImageButton) rootView.findViewById(R.id.view_item_singer_menu_component_collection);
        bindCollection(collection);

        return rootView;
    }

    /**
     * Wires the collect button: focus effect, menuKeyListener, and a click that runs
     * menuBuild.onClickMenuCollection and closes the guide.
     */
    protected void bindCollection(View collection) {
        ViewHelper.applyFocusEffect(collection);
        //配置菜单项的按键和点击事件
        collection.setOnKeyListener(menuKeyListener);
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collect callback is optional. The guide closes after the click either way.
                if (menuBuild.onClickMenuCollection != null)
                    menuBuild.onClickMenuCollection.call();
                onDismiss();
            }
        });
    }

    /**
     * Key handling of the menu's buttons.
     */
    protected final View.OnKeyListener menuKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // The arrow keys isLockedKey names are consumed so focus stays in the menu, and back
            // closes the guide. Other keys and key-up events fall through.
            if (KeyCodeUtils.isKeyDown(event)) {
                if (isLockedKey(keyCode)) {
                    return true;
                }
                if (KeyCodeUtils.isBackKey(keyCode)) {
                    onDismiss();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * The arrow keys menuKeyListener consumes: all four here, as the collect button is the only
     * one.
     */
    protected boolean isLockedKey(int keyCode) {
        return KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isDownKey(keyCode);
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Vertical offset from the anchor, scaled by dimenToPx.
        return ResourceUtils2.dimenToPx(30);
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int width() {
        // Reads rootView's context, so this works only after getView has inflated the view. Before
        // that rootView is null.
        return ResourceUtils2.dimenToPx(rootView.getContext(), 303);
    }

    @Override
    public int height() {
        return 0;
    }

    public int getLayoutId() {
        // The layout needs the cover view and the collect button ids that getView looks up.
        return R.layout.view_item_singer_menu_component;
    }


}
