/*
 * Opens KTV screens by sending a jump config to the ktv-list route with a type parameter and, for
 * categories, an image, a name and ids. Singer screens launch the list activity directly instead.
 * The lifecycle callbacks do nothing.
 */
package app.ktv.jump;

import android.content.Context;

import app.jump2.JumpLauncher;

import com.dalsaria.dbmusic.ktv.ui.list.ui.KtvListActivityV2;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.entity.ktv.KtvCatrgoryBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import org.jetbrains.annotations.NotNull;

public class KtvJumperImpl implements KtvJumper {

    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_TOP_ID = "top_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IMG = "img";

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void openKtvList(Context context) {
        // The list and the playlist differ only in the type value, which is passed as a string.
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-list").addParameter(KEY_TYPE, String.valueOf(103)));
    }

    @Override
    public void openKtvPlaylist(Context context) {
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-list").addParameter(KEY_TYPE, String.valueOf(102)));

    }


    @Override
    public void openSingerKtv(@NotNull Context context, @NotNull SingerBean singerBean) {
        // singer_id must parse as an int; a non-numeric or null id throws NumberFormatException
        // here.
        KtvListActivityV2.Companion.launch(context, 101, Integer.parseInt(singerBean.getSinger_id()), singerBean.getImgurl(), singerBean.getSinger_name());
    }

    @Override
    public void openCategoryKtv(Context context, KtvCatrgoryBean bean) {
        // bean must be non-null because its getters are called unguarded; category_id is a literal
        // key with no constant, and both ids are sent as strings.
        JumpLauncher.startActivity(context, new JumpConfig("music://ktv-list")
                .addParameter(KEY_TYPE, String.valueOf(106))
                .addParameter(KEY_IMG, bean.getImg())
                .addParameter(KEY_NAME, bean.getName())
                .addParameter(KEY_ID, String.valueOf(bean.getId()))
                .addParameter("category_id", String.valueOf(bean.getCategoryId()))
        );
    }
}
