/*
 * Reacts to system package broadcasts. When a package is added it first resumes any jump saved by
 * AgreementJumpReceiver. It then reports install and a stage code for the first pending app in
 * PushManager's list with that package name, and removes that entry. When a package is removed it
 * reports the uninstall for a matching pending app and removes it the same way. For a replaced
 * package it only reads the name.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

import java.util.List;

import push.sdk.message.core.data.local.app.model.AppInstallInfo;
import push.sdk.message.core.helper.MessageHandler;
import push.sdk.message.core.manager.PushManager;
import push.sdk.message.core.report.StatisticReporter;
import app.rx.Logger;
import push.sdk.message.core.util.PreferenceUtil;

public class DBAppReceiver extends BroadcastReceiver {

    /**
     * 恢复等待执行跳转逻辑执行
     */
    private void resumePendingJump(Context context, String packageName) {
        // A null name cannot match any stored package, so nothing is resumed.
        if (packageName == null) {
            return;
        }
        MessageBean messageBean = null;
        // The empty default means no message is waiting for an install.
        String json = PreferenceUtil.getPreferences(context).getString("agreement_jump_bean", "");
        if (!TextUtils.isEmpty(json)) {
            messageBean = MessageBean.toMessageBean(json);
        }

        if (messageBean != null && !TextUtils.isEmpty(messageBean.getPackageName())) {
            String[] pkg = messageBean.getPackageName().split(",");
            // Each comma-separated name is compared; e.g. stored "a.x,b.y" with added "b.y"
            // triggers the jump, and the key is removed so a later install does not repeat it.
            for (String p : pkg) {
                if (packageName.equals(p)) {
                    MessageHandler.getInstance().jump(context, messageBean);
                    PreferenceUtil.getEditor(context).remove("agreement_jump_bean").commit();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        Logger.info("收到系统安装,更新或卸载广播");

        //监听安装用
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // For a "package:" data URI the scheme-specific part is the package name.
            String pkg=intent.getData().getSchemeSpecificPart();
            resumePendingJump(context, pkg);

            List<AppInstallInfo> appInfoBeans = PushManager.getInstance().getPendingApps();
            for (AppInstallInfo appInfoBean : appInfoBeans) {
                Logger.debug("test", DBAppReceiver.class.getName() + "----------------install_success: " + appInfoBean.getPackageName());
                // Only the first matching entry is reported and removed; the break right after
                // remove ends the loop so it never keeps iterating over the list it has just
                // changed.
                if (appInfoBean.getPackageName().equals(pkg)) {
                    //当改包名是需要安装的应用 就调用安装成功的接口
                    StatisticReporter.getInstance().reportInstall(context, pkg, appInfoBean.getAppId(), context.getPackageName());
                    StatisticReporter.getInstance().reportStage(context, appInfoBean.getAppId(), "1-8");

                    Logger.debug("test", DBAppReceiver.class.getName() + "----------------install_success: " + appInfoBean.getPackageName() + "确实含有 " + context.getPackageName());
                    appInfoBeans.remove(appInfoBean);
                    try {
                        // Pauses the receiving thread for 300 ms before leaving the loop; an
                        // interruption is ignored.
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }

        }
        //监听卸载用
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String pkg = intent.getData().getSchemeSpecificPart();
            Logger.debug("test", DBAppReceiver.class.getName() + "-----aaaaa-----------uninstall_success: " + pkg);
            List<AppInstallInfo> appInfoBeans = PushManager.getInstance().getPendingApps();
            for (AppInstallInfo appInfoBean : appInfoBeans) {
                // Mirrors the install branch but reports no stage code.
                if (appInfoBean.getPackageName().equals(pkg)) {
                    //当改包名是需要卸载的应用 就调用卸载成功的接口
                    StatisticReporter.getInstance().reportUninstall(context, pkg, appInfoBean.getAppId(), context.getPackageName());
                    Log.d("test", DBAppReceiver.class.getName() + "----------------uninstall_success: " + appInfoBean.getPackageName() + "确实含有 " + context.getPackageName());
                    appInfoBeans.remove(appInfoBean);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            intent.getData().getSchemeSpecificPart();
        }
    }

}
