package com.dalsaria.dbmusic.common.helper.pagestate;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;

/**
 * @desc: U 盘中没有图片 (nothing found on the USB drive). It is the empty page with the retry button.
 * A state of its own for LoadSir, which tells the states apart by class.
 */
public class LayoutUsbEmpty extends LayoutEmpty {
}
