/*
 * Shows screensaver styles as a horizontal carousel, plays a video preview of the centred style,
 * and saves the style the user confirms. onCreate builds the views, initPager sets up the adapter,
 * the carousel and the shared CoverController, and setListener wires the remote keys and page
 * callbacks. The presenter later fills the carousel through showVideos. While a page is moving the
 * preview is hidden and paused; once scrolling goes idle, autoPlayRunnable runs 800 ms later on
 * the main-thread handler, and the playerVisible flag keeps a late render event from showing the
 * preview mid-scroll. Confirming a style goes through onPlayClick, then chooseScreensaver (with a
 * pay flow for VIP styles), then confirmSelection, which saves the type, reports it to
 * selectCallback and closes the dialog.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.BaseItemBinder;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.SongListCountChecker;
import app.image.ImageLoader;
import app.jump2.JumpLauncher;
import app.player.VipReturnListener;

import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.DialogScreensaverType2Binding;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.utils.ClickUtils;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

import io.reactivex.Observable;

import observer.Observer2;

import player.cover.CoverController;

import util.collection.CollectionUtils;
import android.os.Handler;

public class ScreensaverTypeVideoDialog2 extends BaseDialog
        implements ScreensaverTypeVideoContract.IView {
    public DialogScreensaverType2Binding binding;
    public ScreensaverTypeAdapter adapter;
    /**
     * Receives the chosen screen type on the main thread, after the type has been handed to the
     * user data store.
     */
    public Consumer<Integer> selectCallback;
    public ScreensaverTypeVideoContract.Presenter presenter;
    /**
     * Bound to the main looper, so autoPlayRunnable always touches views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while scrolling is idle and the preview may be shown. The first non-idle scroll state
     * sets it false, and updateVisibility checks it before revealing the player container.
     */
    public boolean playerVisible = true;

    /**
     * Styles each carousel page by its distance from the centre. Scale, alpha and offsets change
     * smoothly across the first two pages on each side and stay fixed from two to three pages out.
     */
    public class ScreensaverTransformer implements ViewPager2.PageTransformer {
        public float maxScale = 1.6f;
        public float minScale = 0.56f;
        /**
         * These fields are overwritten on every transformPage call, so they only hold the views of
         * the page currently being transformed.
         */
        public View videoContainerView, infoView;
        public MTypefaceTextView typeTextView;
        public float titleOffset = ResourceUtils2.dimenToPx(67);
        public float titleOffsetFar = ResourceUtils2.dimenToPx(-50);
        public float sideOffset = ResourceUtils2.dimenToPx(200);

        @Override
        public void transformPage(@NonNull View view, float position) {
            videoContainerView = view.findViewById(R.id.videoContainer);
            infoView = view.findViewById(R.id.tv_item_screensaver_view_1);
            typeTextView = view.findViewById(R.id.tv_item_screensaver_type);
            // Only the exactly centred page (position 0) gets the focused typeface; a page
            // part-way through a scroll gets the other one.
            typeTextView.setTypefaceByFocus(position == 0);
            float abs = Math.abs(position);
            if (abs <= 1.f) {
                // Example: at position 0.5, ratio = 0.5 * 0.6 + 1 = 1.3 and t is half of
                // titleOffset. At position 0 the scale is 1.6 and the alpha is 1, and at position
                // 1 the scale drops to 1 with alpha 0.8.
                float ratio = (1 - abs) * (maxScale - 1) + 1;
                float t = titleOffset * (1 - abs);
                videoContainerView.setScaleX(ratio);
                videoContainerView.setScaleY(ratio);
                videoContainerView.setAlpha(abs == 0 ? 1f : 0.8f);
                infoView.setTranslationY(t);
                view.setTranslationX(0);
            } else if (abs <= 2) {
                // Example: at position 1.5, ratio = 0.56 + 0.44 * 0.5 = 0.78, x is half of
                // sideOffset and t is half of titleOffsetFar. At position 2 the values reach
                // minScale, sideOffset and titleOffsetFar, which match the fixed values of the
                // next branch, so nothing jumps.
                float ratio = minScale + (1 - minScale) * (2 - abs);
                float x = sideOffset * (abs - 1);
                float t = titleOffsetFar * (abs - 1);
                videoContainerView.setScaleX(ratio);
                videoContainerView.setScaleY(ratio);
                videoContainerView.setAlpha(0.60f);
                // Pages on the right (positive position) are pulled left and pages on the left are
                // pulled right, which packs the far pages in toward the centre.
                view.setTranslationX(position > 0 ? -x : x);
                infoView.setTranslationY(t);
            } else if (abs <= 3) {
                videoContainerView.setScaleX(minScale);
                videoContainerView.setScaleY(minScale);
                videoContainerView.setAlpha(0.6f);
                view.setTranslationX(position > 0 ? -sideOffset : sideOffset);
                infoView.setTranslationY(titleOffsetFar);
            }
        }
    }

    public static class ScreensaverTypeAdapter extends MultiTypeAdapter {
        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    public ScreensaverTypeVideoDialog2(@NonNull Context context, Consumer<Integer> selectCallback) {
        super(context, R.style.ViewerDialogBlack);
        this.selectCallback = selectCallback;
    }

    public static ScreensaverTypeVideoDialog2 newInstance(Context context, Consumer<Integer> selectCallback) {
        return new ScreensaverTypeVideoDialog2(context, selectCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogScreensaverType2Binding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // initPager creates the presenter, so it has to run before presenter.release() (the contract's loader). It also
        // needs the binding inflated above.
        initView();
        // The carousel setup has to follow setContentView, because it reads binding.banner and
        // binding.layoutContainer.
        initPager();
        setListener();
        presenter.release();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoverController.getInstance().destroy();
        // A null token removes every pending callback on this handler, so no autoplay preview can
        // start once the dialog has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoverController.getInstance().setActivity(getOwnerActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the controller reports state 6, playback is left as it is; in any other state the
        // preview is paused while the dialog is stopped.
        if (CoverController.getInstance().getState() == 6) {
            return;
        }
        CoverController.getInstance().pause();
    }

    public final void initView() {
    }

    public final void initPager() {
        presenter = new ScreensaverTypeVideoPresenter(this);
        adapter = new ScreensaverTypeAdapter();
        adapter.register(ScreensaverTypeVideoResponse.DataBean.class, itemBinder);
        // Automatic page turning is switched off, so pages only move through the left and right
        // key handlers in setListener.
        binding.banner
                .setPageMargin(ResourceUtils2.dimenToPx(650), ResourceUtils2.dimenToPx(30))
                .setPageTransformer(new ScreensaverTransformer())
                .setAutoPlay(false)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setPagerScrollDuration(500L)
                .setAutoTurningTime(10 * 1000L);
        // Hands the shared CoverController the player container and enables it. Focus goes to the
        // start button, because that button's key listener is what drives paging.
        CoverController.getInstance().showCover(getContext(), 2);
        CoverController.getInstance().setContainer(binding.layoutContainer);
        CoverController.getInstance().setEnabled(true);
        ViewHelper.requestFocus(binding.itemScreensaverTypeStart);
    }

    public BaseItemBinder<ScreensaverTypeVideoResponse.DataBean> itemBinder
            = new BaseItemBinder<ScreensaverTypeVideoResponse.DataBean>() {

        @Override
        public int getLayoutRes() {
            return R.layout.item_screensaver_type2;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonViewHolder holder,
                             @NonNull ScreensaverTypeVideoResponse.DataBean data) {
            super.onBindViewHolder(holder, data);
            holder.setText(R.id.tv_item_screensaver_type, data.getTitle());
            DBFrescoView frescoView = (DBFrescoView) holder.getView(R.id.albumImage);
            // A non-zero resource id serves as both placeholder and error image. It is also the
            // fallback image when the item has no image URL.
            if (data.getResources() != 0) {
                frescoView.setErrorImage(data.getResources());
                frescoView.setPlaceholderImage(data.getResources());
            }
            if (!TextUtils.isEmpty(data.getImg())) {
                ImageLoader.loadToView(frescoView, data.getImg());
            } else {
                ImageLoader.loadResourceImage(frescoView, data.getResources());
            }
            // The selected state of videoContainer mirrors isSelect, which marks the style that is
            // currently active.
            holder.getView(R.id.videoContainer).setSelected(data.isSelect());
            ViewHelper.setVisible(holder.getView(R.id.iv_item_screensaver_type_vip), data.getIsVip() == 1);
            // Only screen type 4 shows the edit overlay on its card, the same rule onPageSelected
            // uses for the edit button.
            if (data.getScreenType() == 4) {
                ViewHelper.show(holder.getView(R.id.item_screensaver_type_edit));
            } else {
                ViewHelper.hide(holder.getView(R.id.item_screensaver_type_edit));
            }
        }

        @Override
        public void initViewHolder(CommonViewHolder holder) {
        }
    };

    public final void setListener() {
        binding.itemScreensaverTypeStart.setOnClickListener(this::onPlayClick);
        // Keys are handled only on key-down; key-up events fall through by returning false. Up is
        // swallowed so focus cannot leave the start button upward, left and right page the
        // carousel, and enter acts like a click.
        binding.itemScreensaverTypeStart.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isUpKey(keyCode)) {
                    return true;
                }
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    binding.banner.last();
                    return true;
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    binding.banner.next();
                    return true;
                } else if (KeyCodeUtils.isEnterKey(keyCode)) {
                    onPlayClick(v);
                    return true;
                }
            }
            return false;
        });

        binding.itemScreensaverTypeEdit.setOnClickListener(this::applyWithLogin);
        // The edit button pages the carousel with left and right the same way, and swallows down
        // so focus stays on it.
        binding.itemScreensaverTypeEdit.setOnKeyListener((v, keyCode, event) -> {
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    binding.banner.last();
                    return true;
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    binding.banner.next();
                    return true;
                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    return true;
                }
            }
            return false;
        });

        binding.banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is looked up with a null default, so a position outside the item
                // list ends the callback without touching the buttons.
                ScreensaverTypeVideoResponse.DataBean dataBean =
                        (ScreensaverTypeVideoResponse.DataBean) CollectionUtils.getOrDefault(
                                adapter.getItems(), position, null);
                if (dataBean == null) {
                    return;
                }

                if (dataBean.getScreenType() == 4) {
                    ViewHelper.show(binding.itemScreensaverTypeEdit);
                } else {
                    // Focus moves to the start button before the edit button is hidden, so focus
                    // is never left on a view that is going away.
                    ViewHelper.requestFocus(binding.itemScreensaverTypeStart);
                    ViewHelper.hide(binding.itemScreensaverTypeEdit);
                }
                binding.itemScreensaverTypeStart
                        .setText(ResourceUtils2.getStringSafe(dataBean.isSelect() ?
                                R.string.enabling : R.string.enable_now));
                // An item without an image URL leaves the previous blurred background in place.
                loadBackground(dataBean.getImg());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // When scrolling settles, any pending autoplay is cancelled and a new one is
                // posted, so only the page that stays in place for 800 ms gets a preview.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    CoverController.getInstance().showCover(getContext(), 2);
                    handler.removeCallbacks(autoPlayRunnable);
                    handler.postDelayed(autoPlayRunnable, 800);
                    playerVisible = true;
                } else {
                    // Dragging runs this block once, on the first non-idle state, since that state
                    // clears playerVisible. Settling runs it every time, so a fling that starts
                    // while a preview is up still hides and pauses it.
                    if (playerVisible || state == ViewPager2.SCROLL_STATE_SETTLING) {
                        binding.layoutContainer.setVisibility(View.GONE);
                        handler.removeCallbacks(autoPlayRunnable);
                        CoverController.getInstance().showCover(getContext(), 2);
                        if (CoverController.getInstance().isPlaying()) {
                            CoverController.getInstance().pause();
                        }
                        playerVisible = false;
                    }
                }
            }
        });
        // Schedules the first preview for the page the carousel opens on, using the same 800 ms
        // delay as the idle branch.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, 800);
    }

    public final void applyWithLogin(View view) {
        // Double taps are dropped. The login check and the upload jump only happen when the
        // current item has screen type 4.
        if (ClickUtils.isFastClick()) return;
        Object dataBean =
                CollectionUtils.getOrDefault(adapter.getItems(),
                        binding.banner.getCurrentPager(), null);
        if (dataBean instanceof ScreensaverTypeVideoResponse.DataBean
                && ((ScreensaverTypeVideoResponse.DataBean) dataBean).getScreenType() == 4) {
            AppConfigManager.getInstance().getRecordService().checkLogin(view.getContext(),
                    new Consumer<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // Once login succeeds the picture upload page opens, where the
                                // pictures for this style are edited.
                                JumpLauncher.startActivity(getContext(), new JumpConfig("music://upload"));
                            }
                        }
                    });
        }
    }

    public final void onPlayClick(View view) {
        int pos = binding.banner.getCurrentPager();
        ScreensaverTypeVideoResponse.DataBean dataBean =
                (ScreensaverTypeVideoResponse.DataBean) CollectionUtils.getOrDefault(adapter.getItems(), pos, null);
        if (dataBean == null) {
            return;
        }
        if (dataBean.getScreenType() == 4) {
            // For screen type 4, SongListCountChecker decides which action runs: the grant action
            // confirms the style, and the deny action sends the user to upload and shows a
            // reminder.
            runWithPermission(() -> chooseScreensaver(pos), this::showUploadTip);
        } else {
            chooseScreensaver(pos);
        }
    }

    public final void runWithPermission(VoidAction grantAction, VoidAction denyAction) {
        SongListCountChecker.checkSongCount(grantAction, denyAction);
    }

    private void showUploadTip() {
        // Reuses the edit-button path, so the user is asked to log in if needed and then taken to
        // the upload page, next to the toast about uploading at least three pictures.
        applyWithLogin(binding.itemScreensaverTypeEdit);
        ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.please_upload_3_pictures_at_least));
    }

    public final void loadBackground(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadBlur(binding.menuContent, url, 16, 6);
        }
    }

    public final void chooseScreensaver(int pos) {
        Object data = CollectionUtils.getOrDefault(adapter.getItems(), pos, null);
        if (!(data instanceof ScreensaverTypeVideoResponse.DataBean)) {
            return;
        }
        ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) data;

        int vip = dataBean.getIsVip();
        int type = dataBean.getScreenType();
        // A VIP style is confirmed at once only for a logged-in VIP user. Everyone else pauses the
        // preview and goes to the pay flow first.
        if (vip == 1) {
            if (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip()) {
                confirmSelection(type);
            } else {
                CoverController.getInstance().pause();
                AppConfigManager.getInstance().getDjService().startPay(
                        getContext(),
                        PayInfoBuild.create()
                                .setFrom("\u6b4c\u8bcd\u79c0\u9009\u4e2d\u5f39\u7a97")
                                .setVipReturnListener(new VipReturnListener() {
                                    @Override
                                    public void onVipReturn(boolean isVip) {
                                        // The outcome is decided by reading UserHelper again, not
                                        // by the isVip argument. The type was captured before
                                        // paying, so the style confirmed is the one chosen even if
                                        // the carousel moved in the meantime.
                                        CoverController.getInstance().resume();
                                        if (UserHelper.isUserLoggedIn()) {
                                            if (UserHelper.isCurrentUserVip()) {
                                                confirmSelection(type);
                                            }
                                        }
                                    }
                                }));
            }
        } else {
            confirmSelection(type);
        }
    }

    public final void confirmSelection(int type) {
        // The store write happens on an io thread, because the first subscribeOn is the one that
        // applies to the doOnSubscribe above it. The callback then runs on the main thread, and
        // the dialog is dismissed on the main thread about 500 ms later.
        Observable.just("")
                .doOnSubscribe(disposable ->
                        AppCore.getInstance().getUserDataStore().setScreensaverType(type))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .doOnNext(s -> selectCallback.call(type))
                .subscribeOn(Schedulers.io())
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                    }

                    @Override
                    public void onNextValue(String s) {
                        ScreensaverTypeVideoDialog2.this.dismiss();
                    }
                });
    }

    /**
     * Starts a video preview for the current page. Items with an empty video URL start nothing, so
     * their player container stays hidden from the last scroll.
     */
    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int pos = binding.banner.getCurrentPager();
            Object data = CollectionUtils.getOrDefault(adapter.getItems(), pos, null);
            if (data instanceof ScreensaverTypeVideoResponse.DataBean) {
                ScreensaverTypeVideoResponse.DataBean dataBean = (ScreensaverTypeVideoResponse.DataBean) data;
                if (!TextUtils.isEmpty(dataBean.getVideo())) {
                    CoverController.getInstance().showCover(getContext(), 2);
                    CoverController.getInstance().setContainer(binding.layoutContainer);
                    CoverController.getInstance().setDataSource(new DataSource(dataBean.getVideo()));
                    CoverController.getInstance().setPlayerListener(new OnPlayerEventListener() {
                        @Override
                        public void onPlayerEvent(int cmd, Bundle bundle) {
                            // the video has started rendering
                            if (cmd == -99015) {
                                // Posting to the container runs updateVisibility on the UI thread;
                                // the container is only revealed if no scroll has started since
                                // playerVisible was last set.
                                binding.layoutContainer.post(this::updateVisibility);
                            }
                        }

                        private void updateVisibility() {
                            if (playerVisible) {
                                binding.layoutContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    public void showVideos(List<ScreensaverTypeVideoResponse.DataBean> videoInfos,
                           int currentSelection) {
        // The adapter is filled before it is attached, so setAdapter can open the carousel
        // directly on currentSelection.
        adapter.setItems(videoInfos);
        adapter.notifyDataSetChanged();
        binding.banner.setAdapter(adapter, currentSelection);
    }

    @Override
    public void showMoreVideos(List<ScreensaverTypeVideoResponse.DataBean> videoInfos) {

    }

    @Override
    public void showPageError(int page) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels a pending preview so it cannot start after the dialog has closed. Other
        // callbacks are cleared when the dialog leaves the window.
        handler.removeCallbacks(autoPlayRunnable);
    }
}
