/*
 * Base for popup ad dialogs. onCreate inflates the subclass layout from getLayoutId, looks up the
 * title, tagged image and background views, then wires the image click. bindData fills those views
 * from a home item whose first child is the ad entry, and keeps that child in adItem for the click
 * handler. A click runs clickCallback, opens the ad's jump target, records a pop-up click and
 * reports an event named by adExitType. bindData dereferences the views found in onCreate, so it
 * has to run after the dialog is created.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import search.PopupAdItem;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;

import app.image.ImageLoader;
import app.jump2.JumpLauncher;
import app.report3.AnalyticsReporter;

import callback2.VoidAction;

public abstract class AdDialog extends BaseDialog implements PopupAdItem {

    public TextView titleView;
    public MRectangleTagView imageTagView;
    public ImageView bgImageView;

    public String pageName;
    public String fromPage;
    /**
     * Event name for the image-click report; subclasses replace it, and AuditionDialog uses its
     * pop type.
     */
    public String adExitType = "ad_exit";
    public String extraText;
    public String secondaryText;
    public String tertiaryText;
    /**
     * Set by bindData and null until then; while null, a click skips the jump and the pop-up
     * record.
     */
    public HomeOneRectangleBean.HomeItemOneRectangle adItem;
    public VoidAction clickCallback;

    public AdDialog(@NonNull Context context) {
        super(context);
    }

    public AdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        imageTagView = (MRectangleTagView) findViewById(R.id.dialog_image_iv);
        bgImageView = (ImageView) findViewById(R.id.dialog_add_bg);
    }

    /**
     * The title is set even when empty and then hidden. The item must hold at least one child, and
     * that first child must be a HomeItemOneRectangle or the cast fails.
     */
    public <T extends HomeBaseItem> void bindData(T item) {
        titleView.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getTitle())) {
            ViewHelper.hide(titleView);
        }
        adItem = (HomeOneRectangleBean.HomeItemOneRectangle) item.getChildData().get(0);
        imageTagView.loadImageUrl(adItem.getImg());
        // isplay is compared as text, so only a value that prints as 1 shows the play mark.
        imageTagView.isShowPlay(TextUtils.equals(String.valueOf(adItem.getIsplay()), "1"));
        imageTagView.setTagMsg(adItem.getTag());
        // The background comes from the parent item, not the ad child, and an empty URL leaves the
        // background as the layout draws it.
        String imgUrl = item.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            loadBackground(imgUrl);
        }
    }

    /**
     * The subclasses that load their item through ExitContract bind it under this name.
     */
    public <T extends HomeBaseItem> void bindItem(T item) {
        bindData(item);
    }

    /**
     * Layout, lookup, then listener: initView needs the content view set, and bindClickListener
     * uses the imageTagView that initView found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        bindClickListener();
    }

    /**
     * Package-private, so only subclasses in this package can supply the layout.
     */
    abstract int getLayoutId();

    public void bindClickListener() {
        imageTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires first, even when no ad has been bound.
                if (clickCallback != null) {
                    clickCallback.call();
                }
                if (adItem != null) {
                    // The from parameter is added only for VIP links, and only when a fromPage was
                    // given.
                    if (adItem.getJumpConfig() != null && !TextUtils.isEmpty(adItem.getJumpConfig().getLink())
                      && adItem.getJumpConfig().getLink().contains("music://vip") && !TextUtils.isEmpty(fromPage)) {
                            adItem.getJumpConfig().addParameter("from", fromPage);
                    }

                    JumpLauncher.startActivity(v.getContext(), adItem.getJumpConfig());

                    MusicRecordWrapper.RecordBuilder()
                      .setTopic("dbyy_pop_up").setFunction("pop_up").setActionClickContent()
                      .addParams("pop_type",adItem.getTypeId()+"")
                      .addParams("adv_id",adItem.getId()+"")
                      .submit();
                }
                // Reported on every image click, whether or not an ad was bound.
                AnalyticsReporter.getInstance().reportLegacyEvent(adExitType,"picture","click");
            }
        });
    }

    /**
     * Package-private so subclasses in this package can change how the background is drawn.
     */
    void loadBackground(String imgUrl) {
        ImageLoader.loadImageIfPresent(bgImageView, imgUrl);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setAdExitType(String adExitType) {
        this.adExitType = adExitType;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public String getAdExitType() {
        return adExitType;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getTertiaryText() {
        return tertiaryText;
    }
}
