/*
 * Implements MainInterface. Navigation builds a jump to the main route. The audition and MV
 * dialogs share one slot (auditionDialog), one weak context reference and two result callbacks.
 * Showing either dialog stores its own callback and nulls the other, so a payment outcome from
 * onVipResult reaches only the caller of the most recent show. onVipResult needs contextRef to
 * still hold a live context; the dismiss handlers and the activity ON_DESTROY observers clear it,
 * and results arriving after that are dropped. The viper and quality dialogs are only created here
 * and keep their own callbacks.
 */
package com.dalsaria.dbmusic.model.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.player.VipReturnListener;

import app.jump2.JumpLauncher;

import app.report3.ContentInfo;

import callback2.Consumer;
import callback2.VoidAction;

import router.FocusHandler;

import app.core2.AppConfigManager;
import app.core2.UserHelper;


import java.lang.ref.WeakReference;

public class MainInterfaceImpl implements MainInterface {
    /**
     * Result sink for showAuditionDialog. It is nulled by showMvVipDialog and by the activity
     * destroy observer, so at most one of this and mvCallback is set after a show call.
     */
    public Consumer<Boolean> auditionCallback;
    public Consumer<Boolean> mvCallback;
    /**
     * Single slot shared by the audition and MV dialogs; either dismiss handler sets it back to
     * null.
     */
    public AuditionDialog auditionDialog;
    /**
     * Held weakly; when it is null or cleared, onVipResult returns without calling anything.
     */
    public WeakReference<Context> contextRef;
    /**
     * Activity already registered for the login event, so repeated results from the same activity
     * register only once.
     */
    private WeakReference<LifecycleOwner> loginOwnerRef;

    public MainInterfaceImpl() {
    }



    @Override
    public void openMainTabForResult(Context context, String tabId, FocusHandler handler) {
        JumpConfig jumpConfig = new JumpConfig("music://main");
        // A null or empty tabId adds no tab_id parameter.
        if (!TextUtils.isEmpty(tabId)) {
            jumpConfig.addParameter("tab_id", tabId);
        }
        JumpLauncher.startActivity(context, handler, jumpConfig);
    }

    @Override
    public BaseDialog showViperAdDialog(final Context context, Consumer<Boolean> resultConsumer) {
        return ViperAdDialog.createViperAdDialog(context, resultConsumer);
    }



    @Override
    public BaseDialog showAuditionDialog(final Context context, final SongBean songBean, @NonNull final Consumer<Boolean> resultConsumer) {
        XLog.st(10).i("startAuditionDialog");
        // If the current dialog is for the same song id, it is returned as is and the new
        // resultConsumer is not stored, so the earlier caller keeps receiving the result.
        if (auditionDialog != null) {
            SongBean song = auditionDialog.getSong();
            if (song != null && TextUtils.equals(song.getSongId(), songBean.getSongId())) {
                return auditionDialog;
            }
        }

        // The listener is removed first so the replaced dialog's dismissal cannot null
        // auditionDialog or clear the contextRef set up for the new dialog below.
        if (auditionDialog != null) {
            auditionDialog.setOnDismissListener(null);
            auditionDialog.dismiss();
        }

        this.auditionCallback = resultConsumer;
        contextRef = new WeakReference<>(context);

        // Only a FragmentActivity gets the destroy observer; for other contexts the callbacks stay
        // set until another show call replaces them.
        final Activity activity = ViewHelper.getActivity(context);
        if (activity instanceof FragmentActivity) {
            LifecycleObserver ob = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // After destroy, any late payment result becomes a no-op because onVipResult
                    // finds contextRef null. The observer then removes itself.
                    auditionCallback = null;
                    mvCallback = null;
                    contextRef = null;
                    ((FragmentActivity) activity).getLifecycle().removeObserver(this);
                }
            };
            ((FragmentActivity) activity).getLifecycle().addObserver(ob);
        }
        // The dialog's Boolean goes to onVipResult with source "music" and the song as the content
        // info: true starts payment, false reports false at once.
        auditionDialog = AuditionDialog.newInstance(context, songBean, new Consumer<Boolean>() {
            @Override
            public void call(Boolean resultType) {
                onVipResult(resultType, "music", songBean);
            }
        });
        auditionDialog.setOnDismissListener(this::onAuditionDismissed);
        auditionDialog.show();

        // Clearing mvCallback means an earlier MV caller gets nothing from this dialog's payment.
        mvCallback = null;
        return auditionDialog;
    }

    /**
     * Example: the user pays, onVipReturn reports isMember false, but UserHelper already shows a
     * logged-in VIP; the callback still receives true, because either condition counts.
     */
    public final void onVipResult(Boolean resultType, String from, ContentInfo contentInfo) {
        // A null reference (activity destroyed) and a cleared one (dialog dismissed) both stop
        // here without calling any callback.
        if (contextRef == null) {
            return;
        }
        final Context context = contextRef.get();
        if (context == null) {
            // 上下文被回收
            return;
        }
        if (resultType) {
            // from tags the payment source; the content id and name fall back to "" when
            // contentInfo is null.
            AppConfigManager.getInstance().getDjService().startPay(
                    context,
                    PayInfoBuild.create()
                            .setFrom(from)
                            .setContentId(contentInfo != null ?contentInfo.getContentId():"")
                            .setContentName(contentInfo != null? contentInfo.getContentName():"")
                            .setVipReturnListener(new VipReturnListener() {
                                @Override
                                public void onVipReturn(boolean isMember) {
                                    if (auditionCallback != null) {
                                        auditionCallback.call(isMember || (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip()));
                                    }

                                    if (mvCallback != null) {
                                        mvCallback.call(isMember || (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip()));
                                    }
                                }
                            })
            );
        } else {
            // Declined: report false at once to whichever callback is set.
            if (auditionCallback != null) {
                auditionCallback.call(false);
            }
            if (mvCallback != null) {
                mvCallback.call(false);
            }
        }

        // Runs after either branch while an audition callback exists, so a later login as a VIP
        // still reports true to it. The same callback can therefore get false first and true
        // later.
        if (auditionCallback != null) {
            Activity activity = ViewHelper.getActivity(context);
            // A new activity, or an earlier one that has been collected, registers again; the same
            // live activity does not.
            if (activity instanceof LifecycleOwner && (loginOwnerRef == null || loginOwnerRef.get() != activity)) {
                loginOwnerRef = new WeakReference<>((LifecycleOwner) activity);
                RxBusHelper.registerLoginEvent(((LifecycleOwner) activity), new VoidAction() {
                    @Override
                    public void call() {
                        if (UserHelper.isUserLoggedIn() && UserHelper.isCurrentUserVip() && auditionCallback != null) {
                            auditionCallback.call(true);
                        }
                    }
                });
            }
        }

    }

    /**
     * contextRef is cleared, not nulled, so get() returns null and onVipResult exits at its second
     * check.
     */
    private void onAuditionDismissed(DialogInterface dia) {
        auditionDialog = null;
        if (contextRef != null) {
            contextRef.clear();
        }
    }

    /**
     * Same cleanup as onAuditionDismissed, since the MV dialog uses the same auditionDialog slot.
     */
    private void onMvDismissed(DialogInterface dia) {
        auditionDialog = null;
        if (contextRef != null) {
            contextRef.clear();
        }
    }

    /**
     * MV results go through onVipResult with their own source tag and the caller's contentInfo.
     */
    private void onMvVipResult(ContentInfo contentInfo, Boolean aBoolean) {
        onVipResult(aBoolean, "MV VIP的弹窗", contentInfo);
    }

    @Override
    public BaseDialog showMvVipDialog(final Context context, final ContentInfo contentInfo, Consumer<Boolean> resultConsumer) {
        // While any dialog in the shared slot is showing, audition or MV, it is returned unchanged
        // and resultConsumer is not stored.
        if (auditionDialog != null && auditionDialog.isShowing()) {
            return auditionDialog;
        }
        final Activity activity = ViewHelper.getActivity(context);
        // This observer clears only mvCallback and contextRef; auditionCallback is already nulled
        // below.
        if (activity instanceof FragmentActivity) {
            LifecycleObserver ob = new LifecycleObserver() {

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    mvCallback = null;
                    contextRef = null;
                    ((FragmentActivity) activity).getLifecycle().removeObserver(this);
                }
            };
            ((FragmentActivity) activity).getLifecycle().addObserver(ob);
        }
        mvCallback = resultConsumer;
        contextRef = new WeakReference<>(context);
        // The MV dialog's Boolean is routed to onMvVipResult with the contentInfo captured here.
        auditionDialog = AuditionMvDialog.newInstance(context, resultType -> onMvVipResult(contentInfo, resultType));
        auditionDialog.setOnDismissListener(this::onMvDismissed);
        auditionDialog.show();
        // Nulled so only mvCallback receives the outcome of this dialog.
        auditionCallback = null;
        return auditionDialog;
    }

    @Override
    @Deprecated
    public BaseDialog showQualityAdDialog(Context context, Consumer<Boolean> resultConsumer) {
        // Returns a new QualityAdDialog carrying resultConsumer; it stays outside the shared slot
        // and onVipResult.
        return QualityAdDialog.createQualityAdDialog(context, resultConsumer);
    }



    @Override
    public void openMainPage(Context context) {
        // The empty tabId means no tab_id parameter is added.
        openMainTab(context, "");
    }

    @Override
    public void openMainTab(Context context, String tabId) {
        JumpConfig jumpConfig = new JumpConfig("music://main");
        if (!TextUtils.isEmpty(tabId)) {
            jumpConfig.addParameter("tab_id", tabId);
        }
        // No FocusHandler here, unlike openMainTabForResult.
        JumpLauncher.startActivity(context, jumpConfig);
    }
}
