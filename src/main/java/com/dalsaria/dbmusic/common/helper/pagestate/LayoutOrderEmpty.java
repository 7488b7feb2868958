package com.dalsaria.dbmusic.common.helper.pagestate;

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;

/**
 * @desc: 没有订单 (no orders). It is the empty page with the retry button.
 * A state of its own for LoadSir, which tells the states apart by class.
 */
public class LayoutOrderEmpty extends LayoutEmpty {
}
