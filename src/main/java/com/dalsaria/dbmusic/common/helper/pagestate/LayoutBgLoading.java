package com.dalsaria.dbmusic.common.helper.pagestate;

import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;

/**
 * @desc: 加载中 over the page background (loading). It is the loading page.
 * A state of its own for LoadSir, which tells the states apart by class.
 */
public class LayoutBgLoading extends LayoutLoading {
}
