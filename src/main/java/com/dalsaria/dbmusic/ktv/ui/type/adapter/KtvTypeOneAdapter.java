/*
 * Supplies a StatisticsAdapter whose type name and type description are both always the empty
 * string.
 */
package com.dalsaria.dbmusic.ktv.ui.type.adapter;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * KTV类型
 */
public class KtvTypeOneAdapter extends StatisticsAdapter {

    @NotNull
    public String getTypeName() {
        return "";
    }

    @NotNull
    public String getTypeDesc() {
        return "";
    }
}
