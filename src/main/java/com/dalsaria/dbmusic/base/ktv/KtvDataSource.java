/*
 * Defines the int codes that mark where a KTV song list came from; @IntDef lets lint check that an
 * annotated int holds one of the codes listed in it.
 */
package com.dalsaria.dbmusic.base.ktv;

import androidx.annotation.IntDef;

/**
 * 标识KTV数据来源
 */
@IntDef({
        KtvDataSource.KEY_SINGER, KtvDataSource.KEY_KTV_ORDERED, KtvDataSource.KEY_KTV_HISTORY, KtvDataSource.KEY_KTV_RANK, KtvDataSource.KEY_KTV_CATEGORY, KtvDataSource.KEY_KTV_DALSARIA
        , KtvDataSource.KEY_PLAY_ACC, KtvDataSource.KEY_KTV_RECOMMEND, KtvDataSource.KEY_KTV_UP_TOP_ACCOMPANY, KtvDataSource.KEY_TYPE_MY_LOVE_ACC, KtvDataSource.KEY_KTV_HOT_TOP_ACCOMPANY
})
public @interface KtvDataSource {
    // The codes run consecutively from 101 to 113 with no gaps, so the next free value is 114.
    int KEY_SINGER = 101;
    int KEY_KTV_ORDERED = 102;
    int KEY_KTV_HISTORY = 103;
    int KEY_KTV_RANK = 104;
    int KEY_KTV_FREE_RANK = 105;
    int KEY_KTV_CATEGORY = 106;
    int KEY_KTV_RECOMMEND = 107;
    int KEY_KTV_DALSARIA = 108;
    int KEY_PLAY_ACC = 109;
    int KEY_KTV_HOT_TOP_ACCOMPANY = 110;
    int KEY_KTV_UP_TOP_ACCOMPANY = 111;
    int KEY_DALSARIA = 112;
    int KEY_TYPE_MY_LOVE_ACC = 113;
}
