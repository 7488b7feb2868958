/*
 * Contract for KTV operations that other modules call through this interface: adding, looking up
 * and playing KtvSongBean entries as Observables, providing a history fragment, and starting or
 * stopping the service. @Keep keeps the interface and its members from being removed or renamed by
 * code shrinking.
 */
package com.dalsaria.dbmusic.model.interfaces.ktv;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.zenderex.discovery.Discoverable;

import app.core.BoolCallback;

import java.util.List;

import callback2.VoidAction;

import com.dalsaria.dbmusic.business.helper.FragmentProvider;

import io.reactivex.Observable;

@Keep
@Discoverable
public interface KtvOperateInterface {

    void init();

    Observable<KtvSongBean> addKtvSongBean(Context context, KtvSongBean ktvSongBean);

    Observable<KtvSongBean> playKtv(Context context, KtvSongBean ktvSongBean);


    /**
     * Two lookups share this name: this one takes a context plus a song id and an accid, the next
     * one a key, a name and a singer.
     */
    Observable<KtvSongBean> getKtvSongBean(Context context, String songid, String accid);

    Observable<KtvSongBean> getKtvSongBean(String ktvKey, String name, String singer);

    List<Class> addFilterFloatingView();

    FragmentProvider provideKtvHistoryFragment(VoidAction onPlay, VoidAction onClear, VoidAction onClose);

    void stopKtvService();

    void startKtvQr(Activity activity);

    void playKtvFromMv(Context context, KtvSongBean ktvSongBean, BoolCallback vipReturnListener);

}
