/*
 * Builds the quality (清晰度) menu bar model for a live-play menu and hands it to the view. loadData
 * starts with an empty list and adds one default quality menu on the io scheduler. It then
 * delivers the list on the main thread to onRequestData. updateQuality rebuilds the menu from the
 * current quality id and the offered ids through createDefinitionMenu, then pushes it with
 * onRequestUpdateData. Each Disposable is registered through add so the presenter owns the
 * subscription.
 */
package com.dalsaria.dbmusic.model.live;

import androidx.annotation.Nullable;

import presenter.LivePlayIPresenter;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.BaseContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.TitleVm;

import app.core2.UserHelper;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import observer.Observer2;

public class LivePresenter extends MenuPlayViewPresenter<LiveViewer> implements LivePlayIPresenter {

    public LivePresenter(LiveViewer iViewer) {
        super(iViewer);
    }

    @Override
    public void loadData() {
        // The list is created empty and filled by addDefaultItem on the io thread; only the
        // finished list crosses to the main thread, so the view never sees it half built.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(Schedulers.io())
                .doOnNext(this::addDefaultItem)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<ArrayList<MenBarVm>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable with the presenter lets it be disposed
                        // together with the presenter's other subscriptions.
                        add(d);
                    }

                    @Override
                    public void onNext(ArrayList<MenBarVm> menBarVms) {
                        // The view can be gone by the time the io work finishes, so delivery is
                        // skipped when getView() returns null.
                        if (getView() != null) getView().onRequestData(menBarVms);
                    }
                });
    }

    @Override
    public void updateQuality(int currentQualityBtnId, @Nullable List<Integer> quality) {
        //处理清晰度
        getView().onRequestUpdateData(createDefinitionMenu(currentQualityBtnId, quality));
    }

    private void addDefaultItem(ArrayList<MenBarVm> menBarVms) throws Exception {
        // The default item comes from getQualityMenu with id 0; a checked exception thrown here
        // travels down the Rx chain as an error.
        menBarVms.add(getQualityMenu(0));
    }

    /**
     * Sorts the ids ascending, so items always appear in id order, and maps each known id to one
     * ContentVm. Id 4 becomes content 94 with the 1080 icons, id 3 becomes 93 with the 720 icons,
     * and ids 0 to 2 become 90 to 92 with the 480 icons; any other id is skipped. For example,
     * defaultId 3 with opts [4, 0, 3] sorts to [0, 3, 4] and gives 90 unselected, 93 selected, 94
     * unselected. The sort works in place on a non-null list passed in by the caller.
     */
    public MenBarVm createDefinitionMenu(int defaultId, List<Integer> opts) {
        MenBarVm menBarVm = new MenBarVm();
        List<BaseContentVm> baseContentVms = new ArrayList<>();
        boolean select = false;
        if (opts == null) {
            opts = new ArrayList<>();
        }
        Collections.sort(opts);
        for (Integer qualityBtnId : opts) {
            // Comparing an int with an Integer unboxes the element, so the list must not hold null
            // entries; Collections.sort above would also reject them.
            boolean isCurrent = defaultId == qualityBtnId;
            if (qualityBtnId == 4) {
                if (!select) {
                    select = isCurrent;
                }
                // Only ids that UserHelper reports as rate restricted get the VIP tag images; 0 is
                // passed wherever no image applies. The hover tags likewise go only on the current
                // id.
                boolean isHighRateRestricted = UserHelper.isRateRestricted(qualityBtnId);
                baseContentVms.add(new ContentVm(94)
                        .setTitle("超清")
                        .setSelect(isCurrent)
                        .setSelectImage(isCurrent ? R.drawable.tag_playing_hover_foc : 0)
                        .setVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_foc : 0)
                        .setUnVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_nor : 0)
                        .setUnSelectImage(isCurrent ? R.drawable.tag_playing_hover_nor : 0)
                        .setFocusImage(R.drawable.icon_playing_1080_foc)
                        .setUnFocusImage(R.drawable.icon_playing_1080_nor));
            } else if (qualityBtnId == 3) {
                if (!select) {
                    select = isCurrent;
                }
                boolean isHighRateRestricted = UserHelper.isRateRestricted(qualityBtnId);
                baseContentVms.add(new ContentVm(93)
                        .setTitle("高清")
                        .setSelect(isCurrent)
                        .setVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_foc : 0)
                        .setUnVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_nor : 0)
                        .setSelectImage(isCurrent ? R.drawable.tag_playing_hover_foc : 0)
                        .setUnSelectImage(isCurrent ? R.drawable.tag_playing_hover_nor : 0)
                        .setFocusImage(R.drawable.icon_playing_720_foc)
                        .setUnFocusImage(R.drawable.icon_playing_720_nor));
            } else if (qualityBtnId == 0 || qualityBtnId == 1 || qualityBtnId == 2) {
                if (!select) {
                    select = isCurrent;
                }
                // quality 0, 1 and 2 map to content ids 90, 91 and 92
                int contentVmId = qualityBtnId != 1 ? qualityBtnId != 2 ? 90 : 92 : 91;
                boolean isHighRateRestricted = UserHelper.isRateRestricted(qualityBtnId);
                baseContentVms.add(new ContentVm(contentVmId)
                        .setTitle("标清")
                        .setSelect(isCurrent)
                        .setVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_foc : 0)
                        .setUnVipSelectImage(isHighRateRestricted ? R.drawable.tag_playing_vip_nor : 0)
                        .setSelectImage(isCurrent ? R.drawable.tag_playing_hover_foc : 0)
                        .setUnSelectImage(isCurrent ? R.drawable.tag_playing_hover_nor : 0)
                        .setFocusImage(R.drawable.icon_playing_480_foc)
                        .setUnFocusImage(R.drawable.icon_playing_480_nor));
            }
        }
        // With a null list or no known ids, the bar still gets its title and type but an empty
        // content list.
        menBarVm.setContentVm(baseContentVms);

        TitleVm titleVm = new TitleVm();
        titleVm.setTitle("清晰度");
        menBarVm.setTitleVm(titleVm);
        menBarVm.setType(9);
        return menBarVm;
    }
}
