/*
 * Per-channel switchboard the app queries for behaviour. It is mostly boolean feature flags, plus
 * one tips string and two callback-based calls. cancelOrder reports through the pay config's
 * callback using the CANCEL_* codes and texts, and requestLoginButton reports through a Consumer.
 * AbsDefaultOperateImpl implements every member, so a channel overrides only what it changes.
 */
package com.dalsaria.jumpbridge.pay_base;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zenderex.discovery.Discoverable;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import callback2.Consumer;

@Keep
@Discoverable
public interface IOperate {
    /**
     * 取消成功
     */
    int CANCEL_SUCCESSFUL = -1;
    /**
     * Pairs with CANCEL_SUCCESSFUL (-1).
     */
    String CANCEL_SUCCESSFUL_DESCRIPTION = "取消成功";

    /**
     * 取消失败
     */
    int CANCEL_FAILED = 1;
    /**
     * AbsDefaultOperateImpl.cancelOrder passes this code and text as literals, not through these
     * constants.
     */
    String CANCEL_FAILED_DESCRIPTION = "取消失败";

    /**
     * 取消订单的回调。
     */
    void cancelOrder(PayDefaultConfig orderInfo);

    /**
     * 是否显示特殊封面
     */
    boolean isShowSpecialCover();

    /**
     * The default implementation returns false.
     */
    boolean hideVip();

    /**
     * 是否隐藏模糊背景
     */
    boolean hideBlurBg();

    /**
     * 是否开启内部统计
     */
    boolean isOpenStatistics();

    /**
     * 是否限制使用空间。
     */
    boolean isLowMemoryLimit();

    /**
     * Whether page transitions are animated (a page closing after a jump waits for the animation).
     */
    boolean isAnimationEnabled();

    /**
     * 是否允许切换为自带播放器(OR)
     */
    boolean canSwitchPlayer();

    /**
     * 是否强制硬解码
     */
    boolean isMVForceHardwareDecoder();

    /**
     * 是否强制软解码(默认硬解码)
     */
    boolean isMVDefaultMediaPlayerDecoder();

    /**
     * 是否destroy时cache清空
     */
    boolean clearCacheWhenExit();

    /**
     * 从外部打开后返回主界面
     */
    boolean isBackMain();

    /**
     * ktv模式不允许播放MV
     */
    boolean ktvNotAllowPlayMV();

    /**
     * 没有授权才弹出登录
     */
    boolean hasNeedLoginByVip();

    /**
     * 退出时是否杀死进程
     */
    boolean isExitKillProcess();

    /**
     * 测试打印崩溃日志,方便查看是否采集到
     */
    boolean noLogcatCollection();

    /**
     * The default implementation returns false.
     */
    boolean noSkillProcess();

    /**
     * 酷狗版:未激活进入显示激活酷狗dialog
     */
    boolean isNeedShowActivateKuGou();

    /**
     * 是否使用http替换https
     */
    boolean useHttpSchema();

    /**
     * 服务启动方式是否stick
     */
    boolean musicServiceNotSticky();

    /**
     * 是否使用多dex方式
     */
    boolean useMultiDex();

    /**
     * 是否不允许使用统计数据
     */
    boolean noDataAnalyze();

    /**
     * 数据缓存，使用sharedpreference
     */
    boolean useSharedPreference();

    /**
     * 不进行自动登陆认证
     */
    boolean noAuthLogin();

    /**
     * 切到后台时退出App
     */
    boolean onBackgroundExitApp();

    /**
     * 设置播放支持录音
     */
    boolean isOpenRecord();


    /**
     * 功能：后台切换tips设置
     */
    @NonNull
    String closeBackgroundPlayTips();

    /**
     * 功能：切换到后台是否继续播放
     */
    boolean isOpenBackgroundPlay();

    /**
     * 功能：屏幕不通电是否继续播放
     */
    boolean isScreenOffPlay();


    /**
     * 功能：歌曲开始播放时是否发送广播
     */
    boolean isOpenSongStartBroadcast();

    /**
     * 功能：是否只显示KTV会员
     */
    boolean isOnlyShowKTVVip();

    /**
     * 功能："我的"界面将左侧的权益卡模块隐藏，且头像改为“未登陆”
     */
    boolean isMineNoUserUI();

    /**
     * 功能：隐藏设置界面后台播放配置除正在播放歌曲切换应用时之外的控制项
     */
    boolean isSettingNoBackgroundPlayUI();

    /**
     * 功能：隐藏更改券卡账号
     */
    boolean hasChangeVip();

    /**
     * 功能：设置界面是否显示评分UI
     */
    boolean hasScoring();

    /**
     * 功能：隐藏更新按钮
     */
    boolean isSettingNoCheckUpdateUI();

    /**
     * 功能：隐藏更换绑定微信的 “更新”按钮
     */
    boolean hasHideBindWx();


    /**
     * 功能：隐藏注销按钮
     */
    boolean hasHideLogout();


    /**
     * 功能：播放VIP歌曲时是否显示试听提示窗
     */
    boolean showAuditionDialogWhenPlayVipMusic();


    /**
     * 功能：音乐VIP从弹框移除
     */
    boolean noShowMusicVip();

    /**
     * 是否隐藏购买麦克风
     */
    boolean hideBuyMike();

    /**
     * 请求登录按钮状态，结果通过回调返回
     */
    void requestLoginButton(Context context, Consumer<Boolean> isLogin);
}
