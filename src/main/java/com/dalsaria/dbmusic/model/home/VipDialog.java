/*
 * Membership ad dialog. On creation it wires the exit button and asks an ExitPresenter for banner
 * items to bind, and a click on the button starts a payment. When the payment flow returns, the
 * membership flag is stored in paidResult and the dialog dismisses. dismiss always hands
 * paidResult to resultCallback before closing. Subclasses override the pop type, the title and the
 * payment source; the song is optional and only adds its id and name to the dialog's texts.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.player.VipReturnListener;

import callback2.Consumer;

import app.core2.AppConfigManager;

public class VipDialog extends AdDialog implements ExitContract.IView {

    public ExitContract.ItemLoader exitPresenter;
    public MBSimpleButton exitButton;
    public DBFrescoView adImage;

    /**
     * Called from each dismiss with paidResult; may be null.
     */
    public Consumer<Boolean> resultCallback;
    public SongBean song;

    /**
     * False until a payment returns, so closing without paying reports false.
     */
    public boolean paidResult;

    public VipDialog(@NonNull Context context, SongBean song, Consumer<Boolean> resultConsumer) {
        super(context);
        this.resultCallback = resultConsumer;
        this.song = song;
    }

    @Override
    public void bindClickListener() {
        // The page name and the pop type and style go to AdDialog here. getPopType is overridden
        // by subclasses, so each variant reports its own type.
        setPageName("3");
        setAdExitType(getPopType());
        setExtraText(getPopStyle());
        // Subclasses pass a null song and skip these texts.
        if (song != null) {
            setSecondaryText(SongDisplayUtils.getSongId(song));
            setTertiaryText(song.getSongName());
        }
    }

    @Override
    public String getPopType() {
        return "buy_pop";
    }

    @Override
    public String getPopStyle() {
        return "pop_up";
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, whether from the payment listener or from the user closing the
        // dialog.
        if (resultCallback != null) {
            resultCallback.call(paidResult);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the view lookups and before the presenter loads data.
        super.onCreate(savedInstanceState);
        exitPresenter = new ExitPresenter(this);
        exitButton = findViewById(R.id.dialog_add_exit_bt);
        adImage = findViewById(R.id.iv_dialog_add);
        setListener();
        loadData();
    }

    public SongBean getSong() {
        return song;
    }

    private void setListener() {
        exitButton.setOnClickListener(this::onExitClick);
    }

    private void onExitClick(View v) {
        startPayment();
    }

    public void startPayment() {
        AppConfigManager.getInstance().getDjService().startPay(
                getContext(),
                PayInfoBuild.create().
                        setFrom("exit")
                        .setVipReturnListener(new VipReturnListener() {
                            @Override
                            public void onVipReturn(boolean isMember) {
                                // Stored before dismiss, because dismiss reads paidResult to
                                // report it.
                                setPaidResult(isMember);
                                dismiss();
                            }
                        })
        );
    }

    public void setPaidResult(boolean paidResult) {
        this.paidResult = paidResult;
    }

    public boolean isPaidOnly() {
        return false;
    }

    public void loadData() {
        // Each loaded item goes to bindItem. An empty result runs onLoadEmpty, which does nothing,
        // so the views stay unbound.
        exitPresenter.loadBannerItems(this::bindItem, VipDialog::onLoadEmpty);
    }

    public static void onLoadEmpty() {

    }


    /**
     * 支持会员弹窗
     *
     * @param context        上下文对象
     * @param song           歌曲信息
     * @param resultConsumer 监听回调
     * @return 对话框实例
     */
    public static VipDialog createVipDialog(final Context context, final SongBean song, Consumer<Boolean> resultConsumer) {
        return new VipDialog(context, song, resultConsumer);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_vip;
    }
}
