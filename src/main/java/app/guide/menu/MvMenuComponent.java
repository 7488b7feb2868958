package app.guide.menu;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import callback2.VoidAction;

/**
 * Long-press menu of a collected MV card: one collection button over the card that runs the
 * params' callback (un-collect) and closes the menu. Shown, keyed and clicked as the singer menu;
 * only the layout, the highlight and the place over the card differ. SongListMenuComponent takes
 * the same highlight and place.
 */
public class MvMenuComponent extends SingerMenuComponent {
    public MvMenuParams params;

    public MvMenuComponent(MvMenuParams params) {
        super(new MenuComponentBuild());
        this.params = params;
        menuBuild.targetView = params.anchor;
        // params.callback is read on click and may be null.
        menuBuild.onClickMenuCollection = () -> {
            if (this.params.callback != null) this.params.callback.call();
        };
    }

    /**
     * Builds and shows a guide over params.anchor. The activity is taken from that view.
     */
    public static Guide show(MvMenuParams params, GuideBuilder.OnVisibilityChangedListener listener) {
        return showGuide(new MvMenuComponent(params), listener);
    }

    @Override
    protected void setUpGuide(GuideBuilder guideBuilder) {
        guideBuilder.setHighTargetCorner(ResourceUtils2.dimenToPx(30))
                .setHighTargetPorterMode(PorterDuff.Mode.SRC)
                .setOverlayTarget(false);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        bindCollection(rootView.findViewById(R.id.view_item_mv_menu_component_collection));
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_mv_menu_component;
    }

    // Over the card itself: no offset, anchor 4 and no fixed width.
    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int width() {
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
