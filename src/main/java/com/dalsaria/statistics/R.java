package com.dalsaria.statistics;

public final class R {

    public static final class id {
        public static final int record_view_tag_action_attach = 0x7f0a060c;
        public static final int record_view_tag_action_select = 0x7f0a060d;
        public static final int record_view_tag_action_show = 0x7f0a060e;
      private id() {}
    }

}
