/*
 * Builds the entry lists for several right-side menus. Each entry is an OperateRightDataItem with
 * a numeric action id, a label and a value read from current settings or device state. The public
 * build methods return or wrap these lists. The add helpers each append one entry and are shared,
 * so the player and KTV menus label lyric, clarity, microphone and customer service entries the
 * same way. Entry order follows the order of the add calls.
 */
package app.rightmenu;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.dialog.data.RightData;
import com.dalsaria.dbmusic.business.dialog.data.RightDataItem;
import com.dalsaria.dbmusic.business.utils.ClarityHelper;
import com.dalsaria.dbmusic.common.widget.guide.MenuComponentBuild;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;
import com.dalsaria.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

import app.core2.AppCore;
import app.ktv2.KtvHelper;

public class RightMenuBuilder {
    public static final String lyricDisplayLabel = "歌词展示";
    public static final String lyricColorLabel = "歌词颜色";
    public static final String clarityLabel = "清晰度";

    private RightMenuBuilder() {

    }

    /**
     * Its static field is created when the holder class first loads, giving one shared builder
     * that getInstance returns.
     */
    public static class InstanceHolder {
        public static RightMenuBuilder instance = new RightMenuBuilder();

        public static RightMenuBuilder get() {
            return instance;
        }
    }

    public static RightMenuBuilder getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Fixed order: score, tuning with the accompaniment volume as value, clarity when allowed,
     * lyric display, lyric colour, microphone, then customer service when its URL is set, so a
     * call yields five to seven entries.
     */
    public List<RightDataItem> buildPlayerMenu(boolean isMicOn, boolean isScorePlay, boolean excludeClarity) {
        List<RightDataItem> items = new ArrayList<>();
        String val = isScorePlay ? "开启" : "关闭";
        items.add(new OperateRightDataItem(133, "打分", val, false));
        int accVolume = AppCore.getInstance().getSettings().getAccVolume();
        items.add(new OperateRightDataItem(135, "调音", String.valueOf(accVolume), true));
        addClarityItem(items, excludeClarity);
        String lyricDisplay = AppCore.getInstance().getSettings().isKtvLyricSwitchOn() ? "显示" : "关闭";
        items.add(new OperateRightDataItem(132, lyricDisplayLabel, lyricDisplay, false));
        addLyricColorItem(items);
        addMicItem(isMicOn, items);
        addCustomerServiceItem(items);
        return items;
    }

    /**
     * A null item still returns a titled menu with an empty list. The list is handed to rightData
     * before it is filled and is not set again.
     */
    public RightData buildMoreMenu(MenuComponentBuild item, boolean isCollected) {
        RightData rightData = new RightData();
        rightData.setTitle("更多操作");
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);
        if (item == null) {
            return rightData;
        }
        items.add(new OperateRightDataItem(201, "添加到", "", true));
        items.add(new OperateRightDataItem(202, "下一曲播放", "", false));
        if (item.isShowSinger && !TextUtils.isEmpty(item.singerId) && !TextUtils.isEmpty(item.singerName)) {
            // Comma-separated ids: e.g. "12,34" splits into two, so the entry gets true as its
            // last argument, while "12" gives false.
            String[] singerIds = item.singerId.split(",");
            items.add(new OperateRightDataItem(203, "查看歌手", "", singerIds.length > 1));
        }
        if (item.isShowAlbum) {
            items.add(new OperateRightDataItem(204, "查看专辑", "", false));
        }
        if (item.isShowCollect) {
            String val = isCollected ? "已收藏" : "收藏";
            items.add(new OperateRightDataItem(205, val, "", false));
        }
        if (item.isShowDeleteButton) {
            items.add(new OperateRightDataItem(206, "删除", "", false));
        }
        return rightData;
    }

    /**
     * The same entries as buildPlayerMenu minus score and tuning, with clarity placed after lyric
     * colour and never excluded by the caller.
     */
    public RightData buildKtvMoreMenu(boolean isMicOn) {
        RightData rightData = new RightData();
        rightData.setTitle("更多操作");
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);

        String lyricDisplay = AppCore.getInstance().getSettings().isKtvLyricSwitchOn() ? "显示" : "关闭";
        items.add(new OperateRightDataItem(132, lyricDisplayLabel, lyricDisplay, false));
        addLyricColorItem(items);
        addClarityItem(items,false);
        addMicItem(isMicOn, items);
        addCustomerServiceItem(items);
        return rightData;
    }

    /**
     * One entry per name, each with action 207 and the id at the same index; singerIds must be at
     * least as long as singerNames or the loop throws ArrayIndexOutOfBoundsException.
     */
    public RightData buildSingerMenu(String[] singerIds, String[] singerNames) {
        RightData rightData = new RightData();
        rightData.setTitle("查看歌手");
        List<RightDataItem> items = new ArrayList<>();
        rightData.setItems(items);

        for (int i = 0; i < singerNames.length; i++) {
            OperateRightDataItem singerItem = new OperateRightDataItem(207, singerNames[i], "", false);
            singerItem.setId(singerIds[i]);
            items.add(singerItem);
        }
        return rightData;
    }

    public final void addCustomerServiceItem(List<RightDataItem> items) {
        // The entry is added only when the settings hold a non-empty URL.
        if (!AppCore.getInstance().getSettings().getSettingInfo().getBuyKtvMcUrl().isEmpty()) {
            OperateRightDataItem customServiceItem = new OperateRightDataItem(141, "联系客服", "", false);
            items.add(customServiceItem);
        }
    }

    public final void addLyricColorItem(List<RightDataItem> items) {
        String colorDisplay;
        int lyricColor = AppCore.getInstance().getSettings().getKtvTextColor();
        // Maps stored colour codes 112 to 118 to their labels, e.g. 115 gives 红色; any other value
        // shows the default 黄色.
        switch (lyricColor) {
            case 112:
                colorDisplay = "蓝色";
                break;
            case 113:
                colorDisplay = "紫色";
                break;
            case 114:
                colorDisplay = "粉色";
                break;
            case 115:
                colorDisplay = "红色";
                break;
            case 116:
                colorDisplay = "橘色";
                break;
            case 117:
                colorDisplay = "绿色";
                break;
            case 118:
                colorDisplay = "石墨色";
                break;
            default:
                colorDisplay = "黄色";
                break;
        }
        items.add(new OperateRightDataItem(110, lyricColorLabel, colorDisplay, true));
    }

    public final void addClarityItem(List<RightDataItem> items, boolean excludeExternal) {
        // Skipped when clarity is off in settings, when the caller excludes it, or when KtvHelper
        // has no supported quality list; otherwise the value names the current MV quality.
        if (!AppCore.getInstance().getSettings().isClarityEnabled() || excludeExternal) {
            return;
        }
        if (KtvHelper.getSupportedQualities() == null) {
            return;
        }
        String clarityStr = ClarityHelper.getClarityName(KtvHelper.getMvQuality2());
        items.add(new OperateRightDataItem(154, clarityLabel, clarityStr, true));
    }

    public final void addMicItem(boolean isMicOn, List<RightDataItem> items) {
        // The value shows whether KtvHelper finds a USB audio device at the moment the menu is
        // built.
        String val = KtvHelper.hasUsbAudioDevice(AppContext.getApp()) ? "已连接" : "未连接";
        items.add(new OperateRightDataItem(140, "麦克风", val, true));
    }
}
