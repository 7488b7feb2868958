package com.zaltatro.ultimatetv.deviceconnect.entity;

/**
 * One quality of the media a PlayQualityMessage reports.
 */
public class PlayQualityInfo {
}
