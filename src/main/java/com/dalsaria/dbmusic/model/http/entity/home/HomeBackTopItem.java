package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 返回顶部模块: the back-to-top row appended after a page's items.
 */
public class HomeBackTopItem extends HomeBaseItem {

    /**
     * Rows appended on the client carry the back-to-top type; a parsed row keeps the type it was
     * sent with.
     */
    public HomeBackTopItem() {
        setType(ChoiceType.KEY_BACK_TOP);
    }
}
