/*
 * Holds a list of TextPair entries in a Serializable bean; the setter stores the given list
 * reference as is.
 */
package com.dalsaria.dbmusic.model.login.provider;

import app.pair.TextPair;

import java.io.Serializable;
import java.util.List;

public class ScreenCastInfo implements Serializable {

    private List<TextPair> castInfoList;

    public List<TextPair> getCastInfoList() {
        return castInfoList;
    }

    public void setCastInfoList(List<TextPair> castInfoList) {
        this.castInfoList = castInfoList;
    }
}
