package com.dalsaria.elsarex;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230981;
        public static final int ic_launcher_foreground = 2131230982;
        public static final int play_icon_last = 2131231801;
        public static final int play_icon_next = 2131231802;
        public static final int play_icon_paused = 2131231803;
        public static final int play_icon_play = 2131231804;
        public static final int sb_bar = 2131231811;
        public static final int seekbar_thumb = 2131231823;
        public static final int shape_progress_read_icon = 2131231899;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099694;
        public static final int color_000000_a10 = 2131099768;
        public static final int color_FFFFFF_a00 = 2131100470;
        public static final int music_theme_color = 2131100786;
        public static final int tran_80 = 2131100907;
        public static final int white = 2131100919;

        private color() {
        }
    }
}
