/*
 * Collects the details of a pay request through chained setters that start from create(): where it
 * was triggered, the jump config id and type with their display names, the content id and name, a
 * KTV song and a callback. The same object also serves as JumpConfig2 and ContentInfo, whose
 * methods return the stored fields, so it can be handed to code that reads either interface. Every
 * setter stores its value as given and returns this. Nothing is checked, so fields that are never
 * set stay null.
 */
package com.dalsaria.dbmusic.model.bean;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import app.core.BoolCallback;
import app.report3.ContentInfo;
import app.report3.JumpConfig2;

public class PayInfoBuild implements JumpConfig2, ContentInfo {

    /**
     * Same as the no-arg constructor; it lets a chain start as
     * PayInfoBuild.create().setFrom(...).setContentId(...).
     */
    public static PayInfoBuild create() {
        return new PayInfoBuild();
    }

    /**
     * 调用地方标识
     */
    public String from;

    public String jumpConfigId;
    public String jumpConfigIdName;

    public String jumpConfigType;
    public String jumpConfigTypeName;

    public String contentId;
    public String contentName;

    /**
     * Holds the BoolCallback the caller supplies. This class only stores and returns it and never
     * invokes it.
     */
    public BoolCallback vipReturnListener;

    public KtvSongBean ktvSongBean;

    public PayInfoBuild() {
    }

    /**
     * ContentInfo accessors, backed by the contentId and contentName fields filled through the
     * chain.
     */
    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getContentName() {
        return contentName;
    }

    public String getFrom() {
        return from;
    }

    public String getJumpConfigId() {
        return jumpConfigId;
    }

    public String getJumpConfigIdName() {
        return jumpConfigIdName;
    }

    public String getJumpConfigType() {
        return jumpConfigType;
    }

    public String getJumpConfigTypeName() {
        return jumpConfigTypeName;
    }

    public KtvSongBean getKtvSongBean() {
        return ktvSongBean;
    }

    public BoolCallback getVipReturnListener() {
        return vipReturnListener;
    }

    /**
     * Each setter in this group stores its value as given, null included, and returns this so
     * calls can be chained in any order.
     */
    public PayInfoBuild setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public PayInfoBuild setContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public PayInfoBuild setFrom(String from) {
        this.from = from;
        return this;
    }

    public PayInfoBuild setJumpConfigId(String jumpConfigId) {
        this.jumpConfigId = jumpConfigId;
        return this;
    }

    public PayInfoBuild setJumpConfigIdName(String jumpConfigIdName) {
        this.jumpConfigIdName = jumpConfigIdName;
        return this;
    }

    public PayInfoBuild setJumpConfigType(String jumpConfigType) {
        this.jumpConfigType = jumpConfigType;
        return this;
    }

    public PayInfoBuild setJumpConfigTypeName(String jumpConfigTypeName) {
        this.jumpConfigTypeName = jumpConfigTypeName;
        return this;
    }

    /**
     * The song bean is kept by reference, so changes made to it elsewhere show through this
     * object.
     */
    public PayInfoBuild setKtvSongBean(KtvSongBean ktvSongBean) {
        this.ktvSongBean = ktvSongBean;
        return this;
    }

    public PayInfoBuild setVipReturnListener(BoolCallback vipReturnListener) {
        this.vipReturnListener = vipReturnListener;
        return this;
    }

    /**
     * The VIP tag of the content the purchase starts from ("0" from the music player); kept with
     * the other pay details. DjServiceImpl does not pass it to the pay page.
     */
    public String vipTag;

    public String getVipTag() {
        return vipTag;
    }

    public PayInfoBuild setVipTag(String vipTag) {
        this.vipTag = vipTag;
        return this;
    }

    /**
     * Builds a one-line description for logs. The callback and the song are printed through their
     * own toString, and unset fields appear as null.
     */
    @Override
    public String toString() {
        return "PayInfoBuild{" +
                "from='" + from + '\'' +
                ", jumpConfigId='" + jumpConfigId + '\'' +
                ", jumpConfigIdName='" + jumpConfigIdName + '\'' +
                ", jumpConfigType='" + jumpConfigType + '\'' +
                ", jumpConfigTypeName='" + jumpConfigTypeName + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentName='" + contentName + '\'' +
                ", vipReturnListener=" + vipReturnListener +
                ", ktvSongBean=" + ktvSongBean +
                '}';
    }

    /**
     * JumpConfig2 accessors: each one returns the same field as the matching getJumpConfig*
     * getter, so both naming styles read one value.
     */
    @Override
    public String jumConfigIdName() {
        return jumpConfigIdName;
    }

    @Override
    public String jumpConfigId() {
        return jumpConfigId;
    }

    @Override
    public String jumpConfigType() {
        return jumpConfigType;
    }

    @Override
    public String jumpConfigTypeName() {
        return jumpConfigTypeName;
    }
}
