package com.dalsaria.statistics.library;

/**
 * Defines the resources this library provides.
 */
public final class R {
    public static final class id {
        public static final int record_view_tag_action_attach = 2131363156;
        public static final int record_view_tag_action_select = 2131363157;
        public static final int record_view_tag_action_show = 2131363158;
    }
}
