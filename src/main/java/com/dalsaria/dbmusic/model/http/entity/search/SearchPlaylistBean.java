/*
 * Serializable search result for a playlist that also acts as a report content item. The content
 * id and the jump config id both return the playlist id. The content name and jumConfigIdName both
 * return the playlist name. The jump config type is the fixed code 63, and its type name is looked
 * up in FromTypeNames with the same code. The pit id and pit name are always empty strings.
 */
package com.dalsaria.dbmusic.model.http.entity.search;

import java.io.Serializable;

import app.report3.ContentItem;
import app.report3.FromTypeNames;

public class SearchPlaylistBean implements Serializable, ContentItem {

    /**
     * 歌单名称
     */
    private String playlistName;

    /**
     * 歌单id
     */
    private String playlistId;

    /**
     * 歌单图片
     */
    private String pic;

    /**
     * 歌单创建时间
     */
    private String createTime;

    /**
     * 歌曲数
     */
    private String  songCount;

    /**
     * 歌单播放数
     */
    private Integer playCount;

    /**
     * 是否为精选
     */
    private Integer isEnjoy;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Returns playlistId unchanged, so it is null if the value was never set or parsed.
     */
    @Override
    public String getContentId() {
        return getPlaylistId();
    }

    @Override
    public String getContentName() {
        return getPlaylistName();
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getIsEnjoy() {
        return isEnjoy;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns an empty string rather than null, as getPitName also does.
     */
    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public String getSongCount() {
        return songCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The interface method is spelled jumConfigIdName, and it returns the same playlist name as
     * getContentName.
     */
    @Override
    public String jumConfigIdName() {
        return getPlaylistName();
    }

    @Override
    public String jumpConfigId() {
        return getPlaylistId();
    }

    /**
     * String.valueOf turns the fixed code 63 into the string "63".
     */
    @Override
    public String jumpConfigType() {
        return String.valueOf(63);
    }

    /**
     * Passes the same 63 to FromTypeNames, so the type and its name describe one code; changing
     * one of them means changing both.
     */
    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(63);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsEnjoy(Integer isEnjoy) {
        this.isEnjoy = isEnjoy;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setSongCount(String songCount) {
        this.songCount = songCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
