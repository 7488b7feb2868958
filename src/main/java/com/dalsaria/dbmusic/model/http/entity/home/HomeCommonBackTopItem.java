/*
 * Home row whose type is preset to CommonType.KEY_COMMON_BACK_TOP, 199.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 返回 top
 */
public class HomeCommonBackTopItem extends HomeBaseItem {

    public HomeCommonBackTopItem() {
        setType(CommonType.KEY_COMMON_BACK_TOP);
    }
}
