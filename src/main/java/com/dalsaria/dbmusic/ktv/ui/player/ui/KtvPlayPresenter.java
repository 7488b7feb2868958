/*
 * Builds the menu bars shown while a KTV song plays, and refreshes single bars when a menu item is
 * clicked. On song play, addMenuBars fills a list with up to four bars on the work thread, and the
 * finished list goes to the viewer on the main thread through onRequestData. A click of type 1, 3
 * or 11 rebuilds only that bar and passes it to onRequestUpdateData. The two public fields are
 * state that the overridden hooks read at call time: playEnabled gates the scoring item and
 * ktvSongType picks the original-vocal item.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.TitleVm;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import io.reactivex.Observable;
import config.ConfigManager;
import app.ktv.convert.AccompanimentMapperKt;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.annotations.NonNull;
import app.menu.SongMenuListener;
import observer.Observer2;
import app.ktv2.KtvHelper;
import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KtvPlayPresenter extends MenuPlayViewPresenter<KtvViewer> implements SongMenuListener {
    /**
     * Read by getLeadingExtraVm each time the leading item is built, so a change made through
     * setKtvSongType shows on the next rebuild.
     */
    public int ktvSongType = 0;
    public boolean playEnabled;

    public KtvPlayPresenter(KtvViewer ktvViewer) {
        super(ktvViewer);
    }

    @Override
    public ContentVm getScoringVm(boolean showDescribe) {
        // playEnabled defaults to false, so callers get null instead of the parent's scoring item
        // until setPlayEnabled(true) is called.
        if (playEnabled) {
            return super.getScoringVm(showDescribe);
        }
        return null;
    }

    @Override
    public void onSongPlay(KtvSongBean ktvSongBean) {
        // Starts from an empty list so that the bar building in addMenuBars runs on the work
        // thread, then switches to the main thread before the viewer is touched.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(Schedulers.workThread())
                .doOnNext(menBarVmList -> addMenuBars(ktvSongBean, menBarVmList))
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<ArrayList<MenBarVm>>() {
                    @Override
                    public void onNextValue(ArrayList<MenBarVm> menBarVmList) {
                        KtvViewer ktvViewer = getViewer();
                        // When getViewer() returns null, the built list is dropped and nothing is
                        // delivered.
                        if (ktvViewer != null) {
                            ktvViewer.onRequestData(menBarVmList);
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable d) {
                        // Passes the subscription to the inherited add so it is tracked with the
                        // presenter's other subscriptions.
                        add(d);
                    }
                });
    }

    /**
     * Appends bars in a fixed order: the KTV menu for the song's accompaniment id, then the
     * control menu, microphone and lyric color bars. Any bar that fails isValidMenBar is left out,
     * so the list holds zero to four bars.
     */
    private void addMenuBars(KtvSongBean ktvSongBean, ArrayList<MenBarVm> menBarVmList) throws Exception {
        MenBarVm ktvMenBarVm = getKtvMenu(AccompanimentMapperKt.getAccId(ktvSongBean));
        if (isValidMenBar(ktvMenBarVm)) {
            menBarVmList.add(ktvMenBarVm);
        }

        MenBarVm controlMenBarVm = getKtvControlMenu();
        if (isValidMenBar(controlMenBarVm)) {
            menBarVmList.add(controlMenBarVm);
        }
        //麦克风按钮
        MenBarVm mikeMenBarVm = createMikeMenuBar(-2);
        // The microphone bar is built with -2, which is neither 0 nor 1. When its connect item is
        // shown, it is built as not connected and the title gets no status suffix.
        if (isValidMenBar(mikeMenBarVm)) {
            menBarVmList.add(mikeMenBarVm);
        }
        //歌词按钮
        MenBarVm lyricColorMenBarVm = getLyricColorMenu();
        if (isValidMenBar(lyricColorMenBarVm)) {
            menBarVmList.add(lyricColorMenBarVm);
        }
    }

    /**
     * A bar counts only when its content list is non-null and non-empty. For example, a microphone
     * bar with neither a connect item nor a buy item has an empty list and is dropped.
     */
    public final boolean isValidMenBar(MenBarVm menBarVm) {
        return menBarVm != null && menBarVm.getContentVm() != null && menBarVm.getContentVm().size() > 0;
    }

    @Override
    public ContentVm getExtraVm() {
        // Reads the playing state from KtvHelper at call time, so the item reflects play or pause
        // as of each rebuild.
        return getPlayPauseVm(KtvHelper.isPlaying4());
    }

    @Override
    public ContentVm getLeadingExtraVm() {
        XLog.i("getOriginState :当前的K歌类型：" + ktvSongType);
        return getOriginalVocalVm(ktvSongType);
    }

    /**
     * The connect item and the title suffix appear only when the KTV record setting, the config
     * mic flag and device audio-record support are all true. mikeConnection 0 gives "（已连接）" with a
     * connected item, 1 gives "（未连接）", and any other value gives no suffix. Otherwise the title is
     * plain "麦克风".
     */
    public MenBarVm createMikeMenuBar(int mikeConnection) {

        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> contentVmList = new ArrayList<>();
        // 设置标题
        TitleVm titleVm = new TitleVm();
        boolean audioRecordSupport = DeviceInfo2.getInstance().isAudioRecordSupport();
        if (AppCore.getInstance().getSettings().isKtvRecordState()
                && ConfigManager.isKtvMicSupported()
                && audioRecordSupport) {
            boolean isConnect = mikeConnection == 0;// 是否连接
            contentVmList.add(getConnectVm(isConnect));
            titleVm.setTitle("麦克风" + (isConnect
                    ? "（已连接）"
                    : (mikeConnection == 1
                    ? "（未连接）"
                    : "")));
        } else {
            titleVm.setTitle("麦克风");
        }
        // 设置按钮列表=》购买按钮
        String url = AppCore.getInstance().getSettings().getSettingInfo().getBuyKtvMcUrl();
        // The buy item is added only for a non-empty URL that the config does not hide, and it
        // carries that URL as its string argument.
        if (!TextUtils.isEmpty(url) && !ConfigManager.getConfig().hideBuyMike()) {
            contentVmList.add(
                    new ContentVm(141)
                            .setString_arg1(url)
                            .setTitle("购买")
                            .setFocusImage(R.drawable.icon_playing_paymic_foc)
                            .setUnFocusImage(R.drawable.icon_playing_paymic_nor)
            );
        }

        // The bar is returned even when contentVmList is empty, so callers such as addMenuBars
        // must filter it with isValidMenBar.
        menBarVm.setContentVm(contentVmList);
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(12);
        return menBarVm;
    }

    @Override
    public void onSongMenuItemClick(@MenuDataType int type, KtvSongBean ktvSongBean) {
        // Only types 1, 3 and 11 pass the filter, so any other type emits nothing and the viewer
        // is not called. No scheduler is set, so the bar is built and delivered synchronously on
        // the calling thread.
        Observable.just(type).filter(t -> t == 1 || t == 3 || t == 11).map(new Function<Integer, MenBarVm>() {
            @Override
            public MenBarVm apply(@NonNull Integer integer) throws Exception {
                if (integer == 1) {
                    return getKtvMenu(AccompanimentMapperKt.getAccId(ktvSongBean));
                } else if (integer == 3) {
                    return getKtvControlMenu();
                } else if (integer == 11) {
                    return getLyricColorMenu();
                }
                return null;
            }
        })
                .subscribe(new Observer2<MenBarVm>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNextValue(MenBarVm menBarVm) {
                        // Replaces just this one bar, unlike onSongPlay, which sends the whole
                        // list.
                        getViewer().onRequestUpdateData(menBarVm);
                    }
                });
    }

    public void setKtvSongType(int ktvSongType) {
        XLog.i("getOriginState :setOriginStates：" + ktvSongType);
        this.ktvSongType = ktvSongType;
    }

    public void setPlayEnabled(boolean playEnabled) {
        this.playEnabled = playEnabled;
    }
}
