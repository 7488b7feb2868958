package com.dalsaria.dbmusic.ktv.ui.player.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the karaoke player page shared by its views: the song being sung, whether scoring is
 * locked for it (its pitch line could not be loaded), whether scoring is on, and the rows of the
 * karaoke menu. Its page state (BaseViewModel) is shown by the activity that registers it.
 */
public class KtvPlayActivityViewModel extends BaseViewModel {

    private KtvSongBean currentSong;
    private boolean locked;
    private boolean scoreEnabled;
    private final MutableLiveData<DataBean> menuData = new MutableLiveData<>();

    public KtvPlayActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public KtvSongBean getCurrentSong() {
        return currentSong;
    }

    /**
     * A different song unlocks scoring again.
     */
    public void setCurrentSong(KtvSongBean song) {
        if (song == null || currentSong == null || !TextUtils.equals(accId(song), accId(currentSong))) {
            locked = false;
        }
        currentSong = song;
    }

    private static String accId(KtvSongBean song) {
        return song.getAccompaniment() == null ? null : song.getAccompaniment().accId;
    }

    /**
     * True while scoring cannot be used for the current song.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getScoreEnabled() {
        return scoreEnabled;
    }

    public void setScoreEnabled(boolean scoreEnabled) {
        this.scoreEnabled = scoreEnabled;
    }

    /**
     * The play/pause action: "pause" while playing, "play" otherwise.
     */
    public KtvPlayMenuOperateBean getPlayMenuItem(boolean isPlaying) {
        return isPlaying
                ? new KtvPlayMenuOperateBean(3, ResourceUtils2.getStringSafe(R.string.label_pause),
                R.drawable.icon_bottom_menu_pause_unfoc, R.drawable.icon_bottom_menu_pause_foc)
                : new KtvPlayMenuOperateBean(3, ResourceUtils2.getStringSafe(R.string.label_play),
                R.drawable.icon_bottom_menu_play_unfoc, R.drawable.icon_bottom_menu_play_foc);
    }

    public KtvPlayMenuOperateBean getScoreMenuItem() {
        return scoreEnabled
                ? new KtvPlayMenuOperateBean(1, ResourceUtils2.getStringSafe(R.string.ktv_control_scoring),
                R.drawable.icon_bottom_menu_score_on_unfoc, R.drawable.icon_bottom_menu_score_on_foc)
                : new KtvPlayMenuOperateBean(1, ResourceUtils2.getStringSafe(R.string.ktv_control_scoring),
                R.drawable.icon_bottom_menu_score_off_unfoc, R.drawable.icon_bottom_menu_score_off_foc);
    }

    /**
     * The current song's name, or an empty label without a song.
     */
    public KtvPlayMenuOperateBean getSongMenuItem() {
        String name = currentSong == null || currentSong.getAccompaniment() == null
                || currentSong.getAccompaniment().songName == null ? "" : currentSong.getAccompaniment().songName;
        return new KtvPlayMenuOperateBean(2, name, R.drawable.icon_ktv_list_sing_nor, R.drawable.icon_ktv_list_sing_foc);
    }

    /**
     * Builds the menu for song and hands it to the data observers.
     */
    public void loadSong(KtvSongBean song) {
        setCurrentSong(song);
        List<KtvPlayMenuOperateBean> console = new ArrayList<>();
        console.add(getScoreMenuItem());
        console.add(getSongMenuItem());
        console.add(getPlayMenuItem(false));
        console.add(new KtvPlayMenuOperateBean(4, ResourceUtils2.getStringSafe(R.string.label_next),
                R.drawable.icon_play_next_nor, R.drawable.icon_play_next_foc));
        console.add(new KtvPlayMenuOperateBean(6, ResourceUtils2.getStringSafe(R.string.ktv_records),
                R.drawable.icon_ktv_ordered_nor, R.drawable.icon_ktv_ordered_foc));
        List<KtvPlayMenuBean> rows = new ArrayList<>();
        rows.add(new KtvPlayMenuBean(1, ResourceUtils2.getStringSafe(R.string.ktv), console));
        menuData.setValue(new DataBean(rows));
    }

    public void addDataObserver(FragmentActivity activity, Observer<DataBean> observer) {
        menuData.observe(activity, observer);
    }

    public void removeDataObserver(Observer<DataBean> observer) {
        menuData.removeObserver(observer);
    }
}
