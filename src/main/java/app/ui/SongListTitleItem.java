/*
 * Binds a list header row whose two column titles depend on the show-singer setting.
 */
package app.ui;

import android.widget.TextView;

import app.adapter.BaseItemBinder;
import app.core2.AppCore;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;

public class SongListTitleItem extends BaseItemBinder<String> {


    @Override
    public int getLayoutRes() {
        return R.layout.layout_ktv_list_title;
    }

    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        // Only the result of getSettingInfo is null-checked; the settings object from AppCore is
        // used directly.
        SettingInfoResponse.SettingInfoBean temFSetting = AppCore.getInstance().getSettings().getSettingInfo();
        // Defaults to false, so missing setting info gives the 歌曲 / 类型 headings. Only isShowSinger
        // true switches them to K歌 / 歌手.
        boolean showSinger=false;
        if(temFSetting!=null){
            showSinger=temFSetting.isShowSinger();
        }
        TextView songTxt= (TextView) viewHolder.getView(R.id.layout_item_song_list_title_song);
        TextView singerTxt= (TextView) viewHolder.getView(R.id.layout_item_song_list_title_singer);
        if(showSinger){
            songTxt.setText("K歌");
            singerTxt.setText("歌手");
        }else{
            songTxt.setText("歌曲");
            singerTxt.setText("类型");
        }
    }
}
