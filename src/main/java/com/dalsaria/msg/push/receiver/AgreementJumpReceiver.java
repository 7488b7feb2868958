/*
 * Shows the agreement for a serialized MessageBean taken from the broadcast's "bean" extra,
 * through MessageHandler. On acceptance it jumps into the target app if one of its packages is
 * installed. Otherwise it saves the message as JSON under "agreement_jump_bean" and starts a
 * download. DBAppReceiver later reads that same key to finish the jump once the package is added.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

import push.sdk.message.core.callback.Callbacks;
import push.sdk.message.core.helper.MessageHandler;
import push.sdk.message.core.util.PackageUtil;
import push.sdk.message.core.util.PreferenceUtil;

public class AgreementJumpReceiver extends BroadcastReceiver {
    /**
     * Action string exposed for senders of this broadcast; onReceive itself never checks the
     * action.
     */
    public static final String agreementAction="com.dalsaria.msg.push.agreement";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra leaves bean null, so the next line throws into the catch below:
            // nothing is shown and the broadcast is not aborted.
            MessageBean bean = (MessageBean) intent.getSerializableExtra("bean");
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {
                // With no download URL there is no callback, so accepting the agreement leads to
                // no jump or download from here.
                MessageHandler.getInstance().showAgreement(context, bean, null);
            } else {
                MessageHandler.getInstance().showAgreement(context, bean, new Callbacks.ResultCallback() {
                    @Override
                    public void onResult(Object bean) {
                        MessageBean messageBean = (MessageBean) bean;
                        // The package name field may hold several comma-separated names, e.g.
                        // "a.b,c.d" gives two entries checked together.
                        String[] pkg = messageBean.getPackageName().split(",");
                        if (PackageUtil.isInstalled(context, pkg)) {
                            MessageHandler.getInstance().jump(context, messageBean);
                        } else {
                            // remember the message so the jump can resume once the app is installed
                            PreferenceUtil.getEditor(context).putString("agreement_jump_bean", messageBean.toJson()).commit();
                            MessageHandler.getInstance().download(context.getApplicationContext(),
                                    messageBean.getId(),
                                    messageBean.getDownLoadEntry(), true);

                        }
                    }

                });
        }
        // For an ordered broadcast this stops lower-priority receivers; it is reached only if
        // showAgreement did not throw.
        abortBroadcast();

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
