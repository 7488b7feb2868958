package app.guide.menu;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import callback2.VoidAction;

/**
 * Long-press menu of a collected MV card: one collection button over the card that runs the
 * params' callback (un-collect) and closes the menu.
 */
public class MvMenuComponent extends SimpleComponent {
    public MvMenuParams params;
    public ViewGroup rootView;

    public MvMenuComponent(MvMenuParams params) {
        this.params = params;
    }

    /**
     * Builds and shows a guide over params.anchor. The activity is taken from that view.
     */
    public static Guide show(MvMenuParams params, GuideBuilder.OnVisibilityChangedListener listener) {
        Activity activity = ViewHelper.getActivity(params.anchor);
        MvMenuComponent component = new MvMenuComponent(params);
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(params.anchor)
                .setAlpha(150)
                .setHighTargetCorner(ResourceUtils2.dimenToPx(30))
                .setHighTargetPorterMode(PorterDuff.Mode.SRC)
                .setOverlayTarget(false)
                .setEnterAnimationId(R.anim.alpha_in)
                .setExitAnimationId(R.anim.alpha_out);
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
        guideBuilder.addComponent(component);
        Guide guide = guideBuilder.createGuide();
        guide.show(activity);
        return guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(R.layout.view_item_mv_menu_component, null);
        View collection = rootView.findViewById(R.id.view_item_mv_menu_component_collection);
        ViewHelper.applyFocusEffect(collection);
        collection.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Arrow keys stay on the single button; back closes the menu.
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
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.callback != null) params.callback.call();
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

    /**
     * Input for show: the MV of the card, the card the menu is placed over (also used to find the
     * activity), the page container, and the un-collect action (may be null).
     */
    public static class MvMenuParams {
        public MvBean mv;
        public View anchor;
        public ViewGroup container;
        public VoidAction callback;
    }
}
