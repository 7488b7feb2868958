package com.dalsaria.statistics;

public final class R {

    public static final class id {

        public static final int record_view_tag_action_select = 0x7f0a0555;
        public static final int record_view_tag_action_show = 0x7f0a0556;
        public static final int record_view_tag_action_attach = 0x7f0a0554;
    }
}
