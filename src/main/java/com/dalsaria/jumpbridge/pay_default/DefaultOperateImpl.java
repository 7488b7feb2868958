/*
 * Answers the default IOperate behaviour flags by checking the current distribution channel
 * through ChannelUtils. Each override returns true as soon as one channel test matches. Otherwise
 * it falls back either to the base class answer or to a fixed false.
 */
package com.dalsaria.jumpbridge.pay_default;

import androidx.annotation.Keep;

import com.dalsaria.jumpbridge.pay_base.AbsDefaultOperateImpl;
import com.dalsaria.jumpbridge.pay_base.IOperate;
import com.zenderex.discovery.Implementation;

import channel.ChannelUtils;

@Keep
@Implementation
public class DefaultOperateImpl extends AbsDefaultOperateImpl implements IOperate {

    @Override
    public boolean noSkillProcess() {
        if (ChannelUtils.isSpecialCoverChannel()) return true;
        return super.noSkillProcess();
    }

    @Override
    public boolean isExitKillProcess() {
        if (ChannelUtils.isOutsource()) return true;
        return super.isExitKillProcess();
    }

    @Override
    public boolean isLowMemoryLimit() {
        // Unlike most overrides here, a non-outsource channel gets a fixed false rather than the
        // base class result.
        if (ChannelUtils.isOutsource()) return true;
        return false;
    }

    @Override
    public boolean isMVDefaultMediaPlayerDecoder() {
        if (ChannelUtils.isOutsource()) return true;
        return super.isMVDefaultMediaPlayerDecoder();
    }

    @Override
    public boolean isBackMain() {
        // The checks are joined by plain OR, so their order never changes the result; it only
        // decides which ChannelUtils calls run before the first match.
        if (ChannelUtils.isOutsource()) return true;
        if (ChannelUtils.isDesktopChannel()) return true;
        if (ChannelUtils.isBoxChannel()) return true;
        if (ChannelUtils.isNoUpdateUiChannel()) return true;
        if (ChannelUtils.isSpecialCoverChannel()) return true;
        return super.isBackMain();
    }

    @Override
    public boolean isSettingNoCheckUpdateUI() {
        // Both the special-cover and the no-update-UI channels hide the update check; every other
        // channel gets false without consulting super.
        if (ChannelUtils.isSpecialCoverChannel() || ChannelUtils.isNoUpdateUiChannel()) return true;
        return false;
    }

    @Override
    public boolean isShowSpecialCover() {
        if (ChannelUtils.isSpecialCoverChannel()) return true;
        return false;
    }
}
