package com.dalsaria.dbmusic.model.db.dao.migration.ktv.v3;

import com.dalsaria.dbmusic.model.db.dao.migration.ktv.v2.Migration1To2;

/**
 * KTV 点歌表 from version 1 to 3: the 1-to-2 step already brings ktv_song_bean to every column but
 * mvId, so version 3 needs nothing more.
 */
public class Migration1To3 extends Migration1To2 {

    public Migration1To3() {
        super(1, 3);
    }

    public Migration1To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
