package app.guide.menu;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;
import com.dalsaria.guide.SimpleComponent;

import menu.MenuListener;

/**
 * Long-press menu of a "my playlists" card: the playlist's name and intro over two buttons. The
 * first (rename) is offered only for self-built playlists; the second deletes a self-built
 * playlist or un-collects a collected one.
 */
public class SongListMenuComponent extends SimpleComponent {
    public final int type;
    public final boolean collect;
    public final String catalog;
    public final String title;
    public final String sub;
    public final MenuListener menuListener;
    public ViewGroup rootView;

    public SongListMenuComponent(int type, boolean collect, String catalog, String title, String sub, MenuListener menuListener) {
        this.type = type;
        this.collect = collect;
        this.catalog = catalog;
        this.title = title;
        this.sub = sub;
        this.menuListener = menuListener;
    }

    /**
     * Builds and shows a guide over view. The activity is taken from that view.
     */
    public static Guide show(int type, boolean collect, String catalog, String title, String sub, View view,
                             MenuListener menuListener, GuideBuilder.OnVisibilityChangedListener listener) {
        Activity activity = ViewHelper.getActivity(view);
        SongListMenuComponent component = new SongListMenuComponent(type, collect, catalog, title, sub, menuListener);
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(view)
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
        rootView = (ViewGroup) inflater.inflate(R.layout.view_item_song_list_menu_component, null);
        TextView titleView = rootView.findViewById(R.id.view_item_song_list_menu_title);
        TextView subView = rootView.findViewById(R.id.view_item_song_list_menu_sub);
        TextView first = rootView.findViewById(R.id.view_item_song_list_menu_first);
        TextView second = rootView.findViewById(R.id.view_item_song_list_menu_second);
        titleView.setText(TextUtils.isEmpty(catalog) ? title : catalog + " · " + title);
        subView.setText(sub);
        ViewHelper.setVisible(subView, !TextUtils.isEmpty(sub));
        // A collected playlist cannot be renamed, only un-collected.
        ViewHelper.setVisible(first, !collect);
        second.setText(collect ? "取消收藏" : "删除");
        ViewHelper.applyFocusEffect(first);
        ViewHelper.applyFocusEffect(second);
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left and right stay inside the menu; back closes it.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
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
        first.setOnKeyListener(keyListener);
        second.setOnKeyListener(keyListener);
        first.setOnClickListener(v -> {
            onDismiss();
            if (menuListener != null) menuListener.onFirstButtonClick();
        });
        second.setOnClickListener(v -> {
            if (menuListener != null) menuListener.onSecondButtonClick();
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
}
