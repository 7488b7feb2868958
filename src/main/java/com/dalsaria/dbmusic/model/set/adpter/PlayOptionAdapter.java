/*
 * Chooses which of four item binders draws each SetPlayOptionOneVm row of the play options list,
 * based only on the row's type string. It also holds the listener that the binders report option
 * clicks and up-key presses to. The constructor registers the binders and a class linker for the
 * single model class. The binders fetch the listener through getListener when each view holder is
 * initialised, so a listener set after rows exist is never wired into those rows.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import core.ClassLinker;
import core.ItemDelegate;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.model.set.vm.SetPlayOptionOneVm;

public class PlayOptionAdapter extends MultiTypeAdapter {

    /**
     * If this is null when a view holder is created, the binders attach no click or key handlers
     * to it. It is also read again on every click, so a replacement listener reaches rows that
     * were already wired.
     */
    public OnPlayOptionListener listener;

    public PlayOptionAdapter() {
        register(SetPlayOptionOneVm.class)
                .to(new PlayOptionOneBinder(),
                         new SetPlayOptionTwoBinder(),
                        new PlayOptionThreeBinder(),
                        new PlayOptionFiveBinder()
                )
                .withClassLinker(new ClassLinker<SetPlayOptionOneVm>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemDelegate<SetPlayOptionOneVm, ?>> index(int position, @NonNull SetPlayOptionOneVm onePlayOptionBeanVM) {
                        if (TextUtils.equals("play_quality", onePlayOptionBeanVM.getType())) {
                            return PlayOptionThreeBinder.class;
                        } else if (TextUtils.equals("play_in_the_background", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("play_quality", onePlayOptionBeanVM.getType())) {
                            return PlayOptionThreeBinder.class;
                        } else if (TextUtils.equals("lyrics_screensaver", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("cache", onePlayOptionBeanVM.getType())) {
                            return PlayOptionOneBinder.class;
                        } else if (TextUtils.equals("music_player_set", onePlayOptionBeanVM.getType())) {
                            return PlayOptionOneBinder.class;
                        } else if (TextUtils.equals("video_player_set", onePlayOptionBeanVM.getType())) {
                            return PlayOptionOneBinder.class;
                        } else if (TextUtils.equals("vipers", onePlayOptionBeanVM.getType())) {
                            return PlayOptionFiveBinder.class;
                        } else if (TextUtils.equals("wave", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("ktv_record", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("mv", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("ktv_play", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("song_lyrics_translation", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        } else if (TextUtils.equals("song_lyrics_text_size", onePlayOptionBeanVM.getType())) {
                            return SetPlayOptionTwoBinder.class;
                        }
                        // A type with no branch, including null, throws here while the list is
                        // being bound. There is no fallback to a default row, so each new option
                        // type needs its own branch.
                        throw new NullPointerException("PlayOptionAdapter 设置的数据类型不正确");
                    }
                });
    }

    public OnPlayOptionListener getListener() {
        return listener;
    }

    public void setListener(OnPlayOptionListener listener) {
        this.listener = listener;
    }

    public interface OnPlayOptionListener {
        //keyOption：被点击的选项在该行中的下标，从 0 开始
        void onOptionSelected(int position, int keyOption, SetPlayOptionOneVm one);

        void onKeyUp();
    }
}
