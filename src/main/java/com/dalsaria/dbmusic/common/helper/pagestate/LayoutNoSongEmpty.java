package com.dalsaria.dbmusic.common.helper.pagestate;

/**
 * @desc: 没有歌曲 (no songs). It is the empty song list page.
 * A state of its own for LoadSir, which tells the states apart by class.
 */
public class LayoutNoSongEmpty extends LayoutNoSongListEmpty {
}
