/*
 * Default IOperate answers for channels with no special needs; a channel subclasses it and
 * overrides only what differs. Every flag returns false except isOpenStatistics, canSwitchPlayer,
 * isOpenRecord and hasScoring, which return true, and isAnimationEnabled, which negates
 * isLowMemoryLimit and so follows any override of it. cancelOrder reports a failed cancel (code 1)
 * to the pay callback when one is set, which requires a non-null config. requestLoginButton
 * answers false through its consumer.
 */
package com.dalsaria.jumpbridge.pay_base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import callback2.Consumer;

/**
 * 默认实现，如果有定制需求只需要继承AbsDefaultOperateImpl，重写指定方法即可。
 */
public class AbsDefaultOperateImpl implements IOperate {

    /**
     * 取消订单的回调。
     * 默认回调取消失败。
     */
    @Override
    public void cancelOrder(PayDefaultConfig payDefaultConfig) {

        // 取消失败
        if(payDefaultConfig.getPayCallback() != null)
            payDefaultConfig.getPayCallback().onResult(1,"取消失败");
    }


    /**
     * 是否显示特殊封面
     * 默认不显示。
     */
    @Override
    public boolean isShowSpecialCover() {
        return false;
    }

    /**
     * 默认不隐藏。
     */
    @Override
    public boolean hideVip() {
        return false;
    }

    /**
     * 是否隐藏模糊背景
     * 默认不隐藏。
     */
    @Override
    public boolean hideBlurBg() {
        return false;
    }

    /**
     * 是否开启内部统计
     * 默认开启。
     */
    @Override
    public boolean isOpenStatistics() {
        return true;
    }

    /**
     * 是否限制使用空间。
     * 默认不限制。
     */
    @Override
    public boolean isLowMemoryLimit() {
        // Overriding this to return true also makes isAnimationEnabled return false, unless that
        // method is overridden too.
        return false;
    }

    /**
     * Animations are off where the channel limits memory.
     */
    @Override
    public boolean isAnimationEnabled() {
        return !isLowMemoryLimit();
    }

    /**
     * 是否允许切换为自带播放器(OR)
     * 默认允许使用。
     */
    @Override
    public boolean canSwitchPlayer() {
        return true;
    }

    /**
     * 是否强制硬解码
     * 默认不强制硬解码。
     */
    @Override
    public boolean isMVForceHardwareDecoder() {
        return false;
    }

    /**
     * 是否强制软解码(默认硬解码)
     * 默认使用硬解码。
     */
    @Override
    public boolean isMVDefaultMediaPlayerDecoder() {
        // With isMVForceHardwareDecoder also false, neither decoder choice is forced by default.
        return false;
    }

    /**
     * 是否destroy时cache清空
     * 默认不清空。
     */
    @Override
    public boolean clearCacheWhenExit() {
        return false;
    }

    /**
     * 从外部打开后返回主界面
     * 默认不返回。
     */
    @Override
    public boolean isBackMain() {
        return false;
    }

    /**
     * ktv模式不允许播放MV
     * 默认允许。
     */
    @Override
    public boolean ktvNotAllowPlayMV() {
        return false;
    }

    /**
     * 没有授权才弹出登录
     * 默认否。
     */
    @Override
    public boolean hasNeedLoginByVip() {
        return false;
    }

    /**
     * 退出时是否杀死进程
     * 默认不开启。
     */
    @Override
    public boolean isExitKillProcess() {
        return false;
    }

    /**
     * 测试打印崩溃日志,方便查看是否采集到
     * 默认不开启。
     */
    @Override
    public boolean noLogcatCollection() {
        return false;
    }

    /**
     * This flag has no description in IOperate either; the default is false.
     */
    @Override
    public boolean noSkillProcess() {
        return false;
    }

    /**
     * 酷狗版:未激活进入显示激活酷狗dialog
     * 默认不需要。
     */
    @Override
    public boolean isNeedShowActivateKuGou() {
        return false;
    }

    /**
     * 是否使用http替换https
     * 默认不替换。
     */
    @Override
    public boolean useHttpSchema() {
        return false;
    }

    /**
     * 服务启动方式是否stick
     */
    @Override
    public boolean musicServiceNotSticky() {
        return false;
    }

    /**
     * 是否使用多dex方式
     */
    @Override
    public boolean useMultiDex() {
        return false;
    }

    /**
     * noDataAnalyze, useSharedPreference and noAuthLogin are described only in IOperate; all three
     * default to false.
     */
    @Override
    public boolean noDataAnalyze() {
        return false;
    }

    @Override
    public boolean useSharedPreference() {
        return false;
    }

    @Override
    public boolean noAuthLogin() {
        return false;
    }


    @Override
    public boolean onBackgroundExitApp() {
        return false;
    }

    @Override
    public boolean isOpenRecord() {
        return true;
    }

    @NonNull
    @Override
    public String closeBackgroundPlayTips() {
        return "";
    }

    @Override
    public boolean isOpenBackgroundPlay() {
        return false;
    }

    @Override
    public boolean isScreenOffPlay() {
        return false;
    }

    @Override
    public boolean isOpenSongStartBroadcast() {
        return false;
    }

    @Override
    public boolean isOnlyShowKTVVip() {
        return false;
    }

    @Override
    public boolean isMineNoUserUI() {
        return false;
    }

    @Override
    public boolean isSettingNoBackgroundPlayUI() {
        return false;
    }

    @Override
    public boolean hasChangeVip() {
        return false;
    }

    @Override
    public boolean hasScoring() {
        return true;
    }

    @Override
    public boolean isSettingNoCheckUpdateUI() {
        return false;
    }

    @Override
    public boolean hasHideBindWx() {
        return false;
    }

    @Override
    public boolean hasHideLogout() {
        return false;
    }

    @Override
    public boolean showAuditionDialogWhenPlayVipMusic() {
        return false;
    }

    @Override
    public boolean noShowMusicVip() {
        return false;
    }

    @Override
    public boolean hideBuyMike() {
        return false;
    }

    @Override
    public void requestLoginButton(Context context, final Consumer<Boolean> isLogin) {
        // A null consumer gets no answer; otherwise it receives false at once, on the calling
        // thread.
        if (isLogin != null) {
            isLogin.call(false);
        }
    }
}
