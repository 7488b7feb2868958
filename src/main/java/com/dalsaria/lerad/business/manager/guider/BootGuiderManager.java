/*
 * Runs a step-by-step guide stored as a list of rules. initBootGuiderRules persists the list
 * through SettingsUtils, and each rule's shown flag records progress. Later calls reload the list,
 * pick a rule and start that rule's action as an activity. Forward takes the first unshown rule,
 * back steps to the rule before the last shown one, and resume relaunches the last shown rule.
 * Once SettingsUtils' finished flag is set, all three return false without touching the rules. The
 * navigation methods swallow their exceptions, such as missing stored rules, and report false.
 */
package com.dalsaria.lerad.business.manager.guider;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.lerad.util.SettingsUtils;
import com.dalsaria.lerad.util.TextUtil;

import java.util.List;

public class BootGuiderManager {

    public BootGuiderManager() {
    }

    /**
     * When isFirstInternet is set, removes the first rule from the caller's own list, so an empty
     * list throws here. The remaining rules are stored with whatever shown flags they carry, and
     * this is returned for chaining.
     */
    public BootGuiderManager initBootGuiderRules(Context context, List<BootGuiderRule> rules, boolean isFirstInternet) {
        BootGuiderRoot bootGuiderRoot = new BootGuiderRoot();
        if (isFirstInternet) {
            rules.remove(0);
        }
        bootGuiderRoot.setRules(rules);
        SettingsUtils.setBootGuiderRules(context, bootGuiderRoot);
        return this;
    }

    /**
     * Passes fromSwitchInternet as true, which lets launcher start even the one action it
     * otherwise skips.
     */
    public boolean inernelLauncherBootGuider(Context context) {
        return launcherBootGuider(context, true);
    }

    public boolean inernelLauncherBootGuiderBack(Context context) {
        return launcherBootGuiderBack(context, true);
    }

    /**
     * 恢复当前应该处于的引导页，如果引导结束（状态已置为完全结束）的话，不会处理
     */
    public boolean resumeCurrent(Context context, boolean fromSwitchInternet) {
        try {
            //如果引导已经结束了，则资格退出引导
            if (SettingsUtils.getBootGuider(context)) {
                return false;
            }
            BootGuiderRoot settingRoot = SettingsUtils.getBootGuiderRules(context);
            // Stays -1 when no rule is shown yet, which returns false; resuming only relaunches
            // and leaves the stored flags unchanged.
            int target = -1;
            //找到最后一个已显示过的位置
            for (int index = settingRoot.getRules().size() - 1; index >= 0; index--) {
                if (settingRoot.getRules().get(index).isShown()) {
                    target = index;
                    break;
                }
            }
            if (target >= 0 && target < settingRoot.getRules().size()) {
                return launcher(context, settingRoot.getRules().get(target), fromSwitchInternet);
            }
        } catch (Exception e) {
        }
        //如果没有找到下一个可用的，则返回退出引导
        return false;
    }

    /**
     * 按照步骤启动引导页
     */
    public boolean launcherBootGuider(Context context) {
        return launcherBootGuider(context, false);
    }

    /**
     * 按照步骤原路返回引导页
     */
    public boolean launcherBootGuiderBack(Context context) {
        return launcherBootGuiderBack(context, false);
    }

    /**
     * 重置，如果引导流程未完成
     */
    public void resetWhenUnFinish(Context context) {
        try {
            //如果引导已经结束了，则资格退出引导
            if (!SettingsUtils.getBootGuider(context)) {
                BootGuiderRoot settingRoot = SettingsUtils.getBootGuiderRules(context);
                for (BootGuiderRule rule : settingRoot.getRules()) {
                    rule.setShown(false);
                }
                SettingsUtils.setBootGuiderRules(context, settingRoot);
            }
        } catch (Exception e) {
        }
    }

    public boolean launcherBootGuiderBack(Context context, boolean fromSwitchInternet) {
        try {
            //如果引导已经结束了，则资格退出引导
            if (SettingsUtils.getBootGuider(context)) {
                return false;
            }
            BootGuiderRoot settingRoot = SettingsUtils.getBootGuiderRules(context);
            int target = -1;
            //找到最后一个已显示过的位置，若它可原路返回，则取它的前一个
            for (int index = settingRoot.getRules().size() - 1; index >= 0; index--) {
                if (settingRoot.getRules().get(index).isShown()) {
                    if (settingRoot.getRules().get(index).isCanRouterBack()) {
                        // Only the last shown rule's own flag decides; if it cannot go back,
                        // target stays -1 and nothing changes.
                        target = index > 0 ? index - 1 : -1;
                    }
                    break;
                }
            }
            // target must be at least 1, so back never lands on index 0. Example: flags [T,T,T,F]
            // with index 2 allowing back give target 1, so rule 1 stays shown, rule 2 is cleared
            // and rule 1 is relaunched.
            if (target > 0 && target < settingRoot.getRules().size()) {
                settingRoot.getRules().get(target).setShown(true);
                // Clearing the step being left makes the next forward call pick it again, since
                // forward chooses the first unshown rule.
                settingRoot.getRules().get(target + 1).setShown(false);
                SettingsUtils.setBootGuiderRules(context, settingRoot);
                return launcher(context, settingRoot.getRules().get(target), fromSwitchInternet);
            }
            //如果没有找到下一个可用的，则返回退出引导
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean launcherBootGuider(Context context, boolean fromSwitchInternet) {
        try {
            //如果引导已经结束了，则资格退出引导
            if (SettingsUtils.getBootGuider(context)) {
                return false;
            }
            BootGuiderRoot settingRoot = SettingsUtils.getBootGuiderRules(context);
            int target = -1;
            //找到第一个未用过的位置
            for (int index = 0; index < settingRoot.getRules().size(); index++) {
                if (!settingRoot.getRules().get(index).isShown()) {
                    target = index;
                    break;
                }
            }
            // The step is marked shown and saved before launching, so a failed launch still counts
            // it as done. With every rule already shown, the else branch sets the finished flag
            // instead.
            if (target >= 0 && target < settingRoot.getRules().size()) {
                //将当前的位置设为已经启动
                settingRoot.getRules().get(target).setShown(true);
                SettingsUtils.setBootGuiderRules(context, settingRoot);
                //如果找到了，则启动引导
                return launcher(context, settingRoot.getRules().get(target), fromSwitchInternet);
            } else {
                //退出引导
                SettingsUtils.setBootGuider(context, true);
                return false;
            }
        } catch (Exception e) {
        }
        //如果没有找到下一个可用的，则返回退出引导
        return false;
    }

    public boolean launcher(Context context, BootGuiderRule rule) {
        return launcher(context, rule, false);
    }

    /**
     * Returns false for a null context or when TextUtil reports the action empty. Type 101 sets
     * the finished flag before any launch. The one action compared below is started only when
     * fromSwitchInternet is true, and even then the result is false. Any other action is started
     * as a new task kept out of recents, with the rule's type as the guideType extra, and returns
     * true unless startActivity throws.
     */
    public boolean launcher(Context context, BootGuiderRule rule, boolean fromSwitchInternet) {
        String action = rule.getAction();
        if (context != null) {
            if (!TextUtil.isEmpty(action)) {
                if (rule.getBootGuiderType() == 101) {
                    //退出普通引导
                    SettingsUtils.setBootGuider(context, true);
                }
                //如果开机引导，则不启动
                boolean res = !action.equalsIgnoreCase("com.dalsaria.leard.launcher.bootguide");
                if (res || fromSwitchInternet) {
                    try {
                        Intent intent = new Intent(action);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("guideType", rule.getBootGuiderType());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        return false;
                    }
                }
                return res;
            }
        }
        return false;
    }
}
