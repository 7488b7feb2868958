/*
 * Turns one JSON block into the concrete HomeBaseItem subclass named by its type number, using the
 * 199 and 201–212 numbering in getItemClass. deserialize first reads the JSON with the plain Gson
 * instance to learn the type. It then reads the JSON again with the other Gson instance as the
 * chosen class. Finally it copies the parent's row position, block type, type and mode fields onto
 * each HomeBaseChildItem in the child list. Only JSON syntax errors from the second read are
 * turned into a HomeErrorStringItem.
 */
package com.dalsaria.dbmusic.model.cache.deserializer;

import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonHotSongRow_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_360;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_314;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_374;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_4_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_160;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_360;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonSongRankRow;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

import app.prefs.GsonProvider;


public class CommonItemJsonDeserializer implements JsonDeserializer<HomeBaseItem> {

    @Override
    public HomeBaseItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {


        // This first read is outside the try, so its exceptions, like any failure below that is
        // not a JsonSyntaxException, reach the caller.
        HomeBaseItem temp_homeBaseItem = GsonProvider.getPlainGson().fromJson(json, typeOfT);
        try {

            HomeBaseItem homeBaseItem = GsonProvider.getGson().fromJson(json, getItemClass(temp_homeBaseItem.getType()));
            //遍历给子项添加信息
            List childDataList = homeBaseItem.getChildData();
            if (childDataList != null) {
                int size = childDataList.size();
                for (int i = 0; i < size; i++) {
                    Object child = childDataList.get(i);
                    if (child instanceof HomeBaseChildItem) {
                        HomeBaseChildItem homeBaseChildItem = (HomeBaseChildItem) child;
                        // Each child gets its index as row position, and a parent block type of 0
                        // is passed on as "1"; for example, blockType 0 gives "1" and 5 gives "5".
                        homeBaseChildItem.setRowPosition(i);
                        homeBaseChildItem.setBlockType(String.valueOf(homeBaseItem.getBlockType() == 0 ? 1 : homeBaseItem.getBlockType()));
                        homeBaseChildItem.setType(homeBaseItem.getType());
                        homeBaseChildItem.setModeId(homeBaseItem.getModeId());
                        homeBaseChildItem.setModePosition(homeBaseItem.getModePosition());
                        homeBaseChildItem.setModeTitle(homeBaseItem.getModeTitle());
                    }
                }
            }


            return homeBaseItem;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            HomeErrorStringItem homeBaseItem = new HomeErrorStringItem();
            // The message joins the exception text and the raw JSON with a newline, so the failing
            // input stays visible in the error item.
            homeBaseItem.setMsg(e.getMessage() + "\n" + json);
            return homeBaseItem;
        }
    }


    /**
     * Maps a block type number to the class the second read uses. Unlike the KTV and medium banner
     * blocks in the choice mapping, no extra post-processing follows for any of these classes.
     * Type 211 gives VideoBanner, the same class that type 74 gives in the choice mapping.
     */
    public final Class<? extends HomeBaseItem> getItemClass(int type) {
        switch (type) {
            case 211:
                //mv视频界面的轮播图
                return VideoBanner.class;
            case 210:
                return HomeCommonRecRow_2_230.class;
            case 204:
                return HomeCommonRecRow_3_230.class;
            case 203:
                return HomeCommonRecRow_4_230.class;
            case 202:
                return HomeCommonRecRow_2_360.class;
            case 212:
                return HomeCommonRecRow_3_374.class;
            case 208:
                return HomeCommonRecRow_3_314.class;
            case 206:
                return HomeCommonRecRow_6_160.class;
            case 207:
                return HomeCommonRecRow_6_360.class;
            case 209:
                return HomeCommonSongRankRow.class;
            case 205:
                return HomeCommonHotSongRow_230.class;
            case 201:
                return HomeCommonListenNowRow.class;
            // 回到顶部
            case 199:
                return HomeBackTopItem.class;
            // Unlisted types, including choice numbers such as 1 or 77, parse as
            // HomeErrorStringItem.
            default:
                return HomeErrorStringItem.class;
        }
    }
}
