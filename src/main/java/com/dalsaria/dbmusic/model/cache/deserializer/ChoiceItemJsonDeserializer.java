/*
 * Turns one JSON block into the concrete HomeBaseItem subclass named by its type number, then
 * copies the block's metadata onto its child items. deserialize reads the JSON twice: first with
 * the plain Gson instance only to learn the type, then with the other Gson instance as the class
 * getItemClass picks. Each child it touches gets a row position, block type, type, mode id, mode
 * position and mode title taken from the parent. ChoiceBannerMedium and HomeKtvCode blocks get
 * extra work through applyChoiceButtonInfo and addKtvCodeItems. Any exception inside deserialize
 * yields a HomeErrorStringItem instead of propagating.
 */
package com.dalsaria.dbmusic.model.cache.deserializer;

import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBanner;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceBannerMedium;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCode;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCodeAccBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.TalreTraSubEntryItem;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import app.prefs.GsonProvider;


public class ChoiceItemJsonDeserializer implements JsonDeserializer<HomeBaseItem> {

    @Override
    public HomeBaseItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {

            // temp_homeBaseItem is not used after the next line; it only supplies the type number
            // for the second, typed read of the same JSON.
            HomeBaseItem temp_homeBaseItem = GsonProvider.getPlainGson().fromJson(json, typeOfT);
            // If the type has no case in getItemClass, the block still parses, but as
            // HomeErrorStringItem.
            HomeBaseItem homeBaseItem = GsonProvider.getGson().fromJson(json, getItemClass(temp_homeBaseItem.getType()));

            //遍历给子项添加信息
            List childDataList = homeBaseItem.getChildData();
            // The list is raw, so elements that are not HomeBaseChildItem are skipped untouched; a
            // null list leaves the block exactly as parsed.
            if (childDataList != null) {
                int size = childDataList.size();
                for (int i = 0; i < size; i++) {
                    Object child = childDataList.get(i);
                    if (child instanceof HomeBaseChildItem) {
                        HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) child;
                        // Row position is the child's index in the list, so the third child gets
                        // 2.
                        homeBaseChildItem.setRowPosition(i);
                        // A parent block type of 0 is passed on as "1"; any other value, such as
                        // 4, becomes its own string "4".
                        homeBaseChildItem.setBlockType(String.valueOf(homeBaseItem.getBlockType() == 0 ? 1 : homeBaseItem.getBlockType()));
                        homeBaseChildItem.setType(homeBaseItem.getType());
                        homeBaseChildItem.setModeId(homeBaseItem.getModeId());
                        homeBaseChildItem.setModePosition(homeBaseItem.getModePosition());
                        homeBaseChildItem.setModeTitle(homeBaseItem.getModeTitle());
                    }
                }
            }
            // These checks run after the generic loop, so such blocks get both the childData
            // stamping and their own extra handling.
            if (homeBaseItem instanceof ChoiceBannerMedium) {
                applyChoiceButtonInfo(((ChoiceBannerMedium) homeBaseItem));
            } else if (homeBaseItem instanceof HomeKtvCode) {
                addKtvCodeItems(((HomeKtvCode) homeBaseItem));
            }

            return homeBaseItem;
        } catch (Exception e) {
            // Catching Exception covers any runtime failure in parsing or stamping, not only JSON
            // syntax errors; the error item's message is the exception text, a newline, then the
            // raw JSON.
            e.printStackTrace();
            HomeErrorStringItem homeBaseItem = new HomeErrorStringItem();
            homeBaseItem.setMsg(e.getMessage() + "\n" + json);
            return homeBaseItem;
        }

    }

    /**
     * Applies the same parent-to-child stamping as deserialize, but to the button list of a
     * ChoiceBannerMedium. Only buttons that are HomeBaseChildItem instances are changed, and row
     * position is the button's index. A null list is a no-op.
     */
    public final void applyChoiceButtonInfo(ChoiceBannerMedium choiceBannerMedium) {
        List<ChoiceBannerMedium.ChoiceItemButton> choiceBannerMediumButtonList = choiceBannerMedium.getChoiceItemButtonData();
        if (choiceBannerMediumButtonList != null) {
            int size = choiceBannerMediumButtonList.size();
            for (int i = 0; i < size; i++) {
                Object child = choiceBannerMediumButtonList.get(i);
                if (child instanceof HomeBaseChildItem) {
                    HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) child;
                    homeBaseChildItem.setRowPosition(i);
                    homeBaseChildItem.setBlockType(String.valueOf(choiceBannerMedium.getBlockType() == 0 ? 1 : choiceBannerMedium.getBlockType()));
                    homeBaseChildItem.setType(choiceBannerMedium.getType());
                    homeBaseChildItem.setModeId(choiceBannerMedium.getModeId());
                    homeBaseChildItem.setModePosition(choiceBannerMedium.getModePosition());
                    homeBaseChildItem.setModeTitle(choiceBannerMedium.getModeTitle());
                }
            }
        }
    }

    /**
     * Stamps the KTV accompaniment beans of a HomeKtvCode with the block's metadata and attaches
     * two extra child entries built from the same metadata.
     */
    public final void addKtvCodeItems(HomeKtvCode homeKtvCode) {
        List<HomeKtvCodeAccBean> homeKtvCodesAccBeanList = homeKtvCode.getAccBeanList();
        // 点歌位
        if (homeKtvCodesAccBeanList != null) {
            int size = homeKtvCodesAccBeanList.size();
            for (int i = 0; i < size; i++) {
                Object child = homeKtvCodesAccBeanList.get(i);
                if (child instanceof HomeBaseChildItem) {
                    HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) child;
                    // Unlike the other loops, every bean gets row position 0 rather than its
                    // index.
                    homeBaseChildItem.setRowPosition(0);
                    homeBaseChildItem.setBlockType(String.valueOf(homeKtvCode.getBlockType() == 0 ? 1 : homeKtvCode.getBlockType()));
                    homeBaseChildItem.setType(homeKtvCode.getType());
                    homeBaseChildItem.setModeId(homeKtvCode.getModeId());
                    homeBaseChildItem.setModePosition(homeKtvCode.getModePosition());
                    homeBaseChildItem.setModeTitle(homeKtvCode.getModeTitle());
                }
            }
        }
        // 已点歌曲入口位
        HomeBaseChildItem ktvAccompanyItem = new HomeBaseChildItem();
        // Both entries below are built and attached even when the bean list is null; they differ
        // only in pit name and in the setter that attaches them.
        ktvAccompanyItem.setPitName("已点歌曲");
        ktvAccompanyItem.setRowPosition(0);
        ktvAccompanyItem.setBlockType(String.valueOf(homeKtvCode.getBlockType() == 0 ? 1 : homeKtvCode.getBlockType()));
        ktvAccompanyItem.setType(homeKtvCode.getType());
        ktvAccompanyItem.setModeId(homeKtvCode.getModeId());
        ktvAccompanyItem.setModePosition(homeKtvCode.getModePosition());
        ktvAccompanyItem.setModeTitle(homeKtvCode.getModeTitle());
        homeKtvCode.setKtvAccompany(ktvAccompanyItem);
        // 扫码点歌位
        HomeBaseChildItem qrScanItem = new HomeBaseChildItem();
        qrScanItem.setPitName("扫码点歌");
        qrScanItem.setRowPosition(0);
        qrScanItem.setBlockType(String.valueOf(homeKtvCode.getBlockType() == 0 ? 1 : homeKtvCode.getBlockType()));
        qrScanItem.setType(homeKtvCode.getType());
        qrScanItem.setModeId(homeKtvCode.getModeId());
        qrScanItem.setModePosition(homeKtvCode.getModePosition());
        qrScanItem.setModeTitle(homeKtvCode.getModeTitle());
        homeKtvCode.setQrScan(qrScanItem);
    }

    /**
     * Maps a block type number to the class the second read uses. Case order has no effect, and
     * types 75 and 78 both give HomeKtvSingleV2. A new block type needs a case here, or it falls
     * to the default and parses as HomeErrorStringItem.
     */
    public final Class<? extends HomeBaseItem> getItemClass(int type) {

        switch (type) {
            case 1:
                // 大海报
                return ChoiceBanner.class;
            case 2:
                // 五联方形
                return HomeFiveRectangle.class;
            case 3:
                // 五联推荐
                return ChoiceFiveRectangleRecommend.class;
            case 4:
                // 五联圆形
                return HomeFiveRound.class;
            case 5:
                return HomeThreeRectangle.class;
            case 6:
                return HomeOneRectangleBean.class;
            case 7:
                return HomeTwoRectangle.class;
            case 8:
                return HomeLeaderBoardBean.class;
            case 9:
                return HomeLeaderRectangle.class;
            case 10:
                return HomeTransceiverBean.class;
            case 11:
                return HomeSingle.class;
            // KTV歌曲
            case 73:
                return HomeKtvSingle.class;
            case 75:
                return HomeKtvSingleV2.class;
            // banner
            case 76:
                return ChoiceBannerMedium.class;
            case 77:
                return HomeKtvCode.class;
            case 78:
                return HomeKtvSingleV2.class;
            //mv视频界面的轮播图
            case 74:
                return VideoBanner.class;
            case 68:
                return TalreTraSubEntryItem.class;
            case 70:
                return HomeSmallFiveRectangle.class;
            // 四联方形
            case 71:
                return HomeFourRectangle.class;
            case 72:
                return HomeSmallPrefecture.class;
            // 回到顶部
            case 69:
                return HomeBackTopItem.class;
            default:
                return HomeErrorStringItem.class;
        }
    }
}
