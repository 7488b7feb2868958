package com.zaltatro.ultimatetv.framework.entity;

/**
 * What a player manager reports about its player through getPlayerInfo(). The DJ manager reports
 * none (null); nothing reads its members yet.
 */
public class PlayerInfo {
}
