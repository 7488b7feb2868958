/*
 * Shows the exit-confirmation popup and fills it with cached ad data from ExitPresenter, or with
 * two default buttons when nothing can be bound. onCreate finds the views, then sets the
 * listeners, then starts the load; the presenter answers later through onItemLoaded or
 * onItemLoadFailed. Each button's tag holds a JumpConfig, and onClick picks exit, cancel or a
 * launch from its link. setListener gives exit and ok their default links, and updateButtons may
 * replace them with server buttons. The first bound item, kept in rectangleItem or choiceItem,
 * supplies the ids that reportEvent attaches; until one is stored, no popup record is submitted.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.AdButtonItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.jump2.JumpLauncher;
import app.report3.AnalyticsReporter;

import callback2.VoidAction;

import java.util.List;

import util.collection.CollectionUtils;

public class ExitDialog extends AdDialog implements ExitContract.IView, View.OnClickListener, View.OnKeyListener {

    /**
     * onClick matches a button's link against these two values: EXIT_APP_LINK exits and backLink
     * cancels, while any other link is launched through JumpLauncher.
     */
    public static final String EXIT_APP_LINK = "exitApp";
    public static final String backLink = "back";

    public ExitContract.ItemLoader presenter;
    public DBFrescoView adImage;
    public MBSimpleButton okButton;
    public MBSimpleButton exitButton;
    public MBSimpleButton singleButton;

    public static ExitDialog newInstance(Context context, VoidAction exitCallback) {
        return new ExitDialog(context, exitCallback);
    }

    public VoidAction exitCallback;

    /**
     * Only the first data entry of whichever response type was bound is kept; reportEvent checks
     * rectangleItem before choiceItem.
     */
    public HomeOneRectangleBean.HomeItemOneRectangle rectangleItem;
    public ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend choiceItem;

    public ExitDialog(@NonNull Context context, VoidAction exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
    }

    /**
     * This constructor leaves exitCallback null, so exitApp then only dismisses the dialog and
     * reports the click.
     */
    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * After the base binding, this hands the page name and the values of getPopType and
     * getPopStyle to the AdDialog setters.
     */
    @Override
    public void bindClickListener() {
        super.bindClickListener();
        setPageName("2");
        setAdExitType(getPopType());
        setExtraText(getPopStyle());

    }

    @Override
    public String getPopType() {
        return "exit_app";
    }

    @Override
    public String getPopStyle() {
        return "pop_up";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadData, and the views must be found before setListener
        // and loadData, because both use the buttons.
        presenter = new ExitPresenter(this);

        exitButton = findViewById(R.id.dialog_add_exit_bt);
        okButton = findViewById(R.id.dialog_add_ok_bt);
        singleButton = findViewById(R.id.dialog_single_bt);
        adImage = findViewById(R.id.iv_dialog_add);

        setFromPage("page_end_pop");

        setListener();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit;
    }

    public void loadData() {
        presenter.loadRecommendItems(this::onItemLoaded, this::onItemLoadFailed);
    }

    /**
     * The item is first bound through the base class. For the two known response types, their
     * server buttons are then applied and the first data entry is kept; any other HomeBaseItem
     * gets only bindData. The show event is reported last so that it already carries the stored
     * ids.
     */
    public <T extends HomeBaseItem> void bindItem(T item) {
        bindData(item);
        if (item instanceof HomeOneRectangleBean) {
            HomeOneRectangleBean homeOneRectangleBean = (HomeOneRectangleBean) item;
            updateButtons(homeOneRectangleBean.getButtonData());
            List<HomeOneRectangleBean.HomeItemOneRectangle> dataList = homeOneRectangleBean.getData();
            if (!CollectionUtils.isEmpty(dataList)) {
                rectangleItem = dataList.get(0);
            }
        } else if (item instanceof ChoiceFiveRectangleRecommend) {
            ChoiceFiveRectangleRecommend choiceRecommend = (ChoiceFiveRectangleRecommend) item;
            updateButtons(choiceRecommend.getButtonData());
            List<ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend> dataList = choiceRecommend.getData();
            if (!CollectionUtils.isEmpty(dataList)) {
                choiceItem = dataList.get(0);
            }
        }

        reportEvent("show");
    }

    /**
     * This is the failure fallback. The exit / listen-a-little-longer pair keeps the default tags
     * from setListener, so these buttons still exit or cancel.
     */
    public void showDefaultButtons() {
        adImage.setVisibility(View.VISIBLE);
        imageTagView.setVisibility(View.GONE);

        exitButton.setVisibility(View.VISIBLE);
        exitButton.setTextMsg("退出");
        okButton.setVisibility(View.VISIBLE);
        okButton.setTextMsg("再听一会儿");
        singleButton.setVisibility(View.GONE);
    }

    /**
     * With one entry, only singleButton is shown, with that entry's title and JumpConfig; exit and
     * ok become INVISIBLE, so they still take up space. With two entries, entry 0 goes to
     * exitButton and entry 1 to okButton, replacing their default tags, and their visibility is
     * left unchanged. An empty list, or one with three or more entries, leaves every button as it
     * was.
     */
    public final void updateButtons(List<AdButtonItem> adButtonItems) {
        if (CollectionUtils.isEmpty(adButtonItems)) {
            return;
        }
        int size = adButtonItems.size();
        if (size == 1) {
            singleButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            exitButton.setVisibility(View.INVISIBLE);
            singleButton.setTextMsg(adButtonItems.get(0).getTitle());
            singleButton.setTag(adButtonItems.get(0).getJumpConfig());
        } else if (size == 2) {
            singleButton.setVisibility(View.GONE);

            exitButton.setTextMsg(adButtonItems.get(0).getTitle());
            exitButton.setTag(adButtonItems.get(0).getJumpConfig());
            okButton.setTextMsg(adButtonItems.get(1).getTitle());
            okButton.setTag(adButtonItems.get(1).getJumpConfig());
        }
    }

    private void onItemLoaded(HomeBaseItem item) {
        bindItem(item);
    }

    private void onItemLoadFailed() {
        showDefaultButtons();
    }

    /**
     * The default tags let exit and ok work before any data arrives. singleButton gets no tag
     * here, so a click on it is ignored unless updateButtons tags it.
     */
    public final void setListener() {
        okButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        okButton.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);
        singleButton.setOnKeyListener(this);
        exitButton.setTag(new JumpConfig(EXIT_APP_LINK));
        okButton.setTag(new JumpConfig(backLink));
    }

    /**
     * The caller's exit action runs before the dismiss, and click_out is reported after it.
     */
    public final void exitApp() {

        AnalyticsReporter.getInstance().reportLegacyEvent("ad_exit", "btn_exit", "click");

        if (exitCallback != null) {
            exitCallback.call();
        }
        dismiss();
        reportEvent("click_out");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AnalyticsReporter.getInstance().reportLegacyEvent("ad_exit", "", "show");

    }

    /**
     * Back is reported both as the legacy back event and as click_cancel, the same popup record
     * that cancelExit sends.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsReporter.getInstance().reportLegacyEvent("ad_exit", "", "back");
        reportEvent("click_cancel");
    }

    @Override
    public void onClick(View v) {
        // The cast assumes every tag on these buttons is a JumpConfig, which setListener and
        // updateButtons keep true; a null tag makes the click a no-op.
        JumpConfig jumpConfig = (JumpConfig) v.getTag();
        if (jumpConfig == null) {
            return;
        }
        String link = jumpConfig.getLink();
        if (EXIT_APP_LINK.equals(link)) {
            exitApp();
        } else if (backLink.equals(link)) {
            cancelExit();
        } else {
            // This branch handles a server-supplied JumpConfig from updateButtons: it opens the
            // target and reports click_ok, and it does not dismiss the dialog.
            JumpLauncher.startActivity(v.getContext(), jumpConfig);
            reportEvent("click_ok");
        }
    }

    /**
     * 通过"再听一会儿"，暂停退出程序
     */
    public void cancelExit() {
        AnalyticsReporter.getInstance().reportLegacyEvent("ad_exit", "btn_cancel", "click");

        dismiss();
        reportEvent("click_cancel");
    }

    /**
     * Returning true consumes the event, so key-down presses that KeyCodeUtils.isUpKey accepts for
     * keyCode never reach the button's own handling; all other keys fall through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isUpKey(keyCode);
    }

    /**
     * For example, reportEvent("show") after a HomeOneRectangleBean was bound sets the show action
     * and adds pop_type and adv_id from that bean's first item. An unknown type leaves the action
     * unset, but the record is still submitted when an item is stored.
     */
    public void reportEvent(String type) {
        MusicRecordWrapper build = MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_pop_up")
                .setFunction("pop_up");
        switch (type) {
            case "show":
                build.setActionShow();
                break;
            case "click_cancel":
                build.setActionClickCancel();
                break;
            case "click_ok":
                build.setActionClickOk();
                break;
            case "click_out":
                build.setActionClickOut();
                break;
            default:
                break;
        }

        if (rectangleItem != null) {
            build.addParams("pop_type", String.valueOf(rectangleItem.getTypeId()));
            build.addParams("adv_id", String.valueOf(rectangleItem.getId()));
        } else if (choiceItem != null) {
            build.addParams("pop_type", String.valueOf(choiceItem.getTypeId()));
            build.addParams("adv_id", String.valueOf(choiceItem.getId()));
        } else {
            // Before any item is bound, for example after a load failure, every event is dropped
            // here.
            return;
        }
        build.submit();
    }
}
