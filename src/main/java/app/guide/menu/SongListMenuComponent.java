package app.guide.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.guide.Guide;
import com.dalsaria.guide.GuideBuilder;

import menu.MenuListener;

/**
 * Long-press menu of a "my playlists" card: the playlist's name and intro over two buttons. The
 * first (rename) is offered only for self-built playlists; the second deletes a self-built
 * playlist or un-collects a collected one. Highlighted and placed over the card as the MV menu.
 */
public class SongListMenuComponent extends MvMenuComponent {
    public final int type;
    public final boolean collect;
    public final String catalog;
    public final String title;
    public final String sub;
    public final MenuListener menuListener;

    public SongListMenuComponent(int type, boolean collect, String catalog, String title, String sub, MenuListener menuListener) {
        super(new MvMenuParams());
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
        SongListMenuComponent component = new SongListMenuComponent(type, collect, catalog, title, sub, menuListener);
        component.menuBuild.targetView = view;
        return showGuide(component, listener);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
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
        first.setOnKeyListener(menuKeyListener);
        second.setOnKeyListener(menuKeyListener);
        first.setOnClickListener(v -> {
            onDismiss();
            if (menuListener != null) menuListener.onFirstButtonClick();
        });
        second.setOnClickListener(v -> {
            if (menuListener != null) menuListener.onSecondButtonClick();
        });
        return rootView;
    }

    /**
     * Left and right stay inside the menu; up and down move between the two buttons.
     */
    @Override
    protected boolean isLockedKey(int keyCode) {
        return KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isRightKey(keyCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_song_list_menu_component;
    }
}
