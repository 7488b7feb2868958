package com.dalsaria.dbmusic.model.http.entity.home;

/**
 * 音乐库子页面入口 row (type 68). Its entries are fixed on the client, so it adds no fields.
 */
public class TalreTraSubEntryItem extends HomeBaseItem {
}
