package com.dalsaria.dbmusic.model.http.entity.play_style;

/**
 * 播放器样式详情: a player-style entry; playerId names the player the style opens.
 */
public class PlayerDetailData extends PlayStyleEntity {

    private String playerId;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
