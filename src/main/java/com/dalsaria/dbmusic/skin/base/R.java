package com.dalsaria.dbmusic.skin.base;

public final class R {

    public static final class dimen {

        public static final int logo_width = 2131165342;

        private dimen() {}
    }

    public static final class drawable {

        public static final int app_banner_icon = 2131230820;

        public static final int icon_dalsaria_kugou_logo = 2131231100;

        public static final int icon_launcher = 2131231187;

        public static final int icon_launcher_xiaomi = 2131231188;

        public static final int icon_set_about_logo = 2131231587;

        public static final int icon_wx_qr_code = 2131231663;

        public static final int img_boot = 2131231665;

        private drawable() {}
    }

    public static final class string {

        public static final int app_name_dbmusic = 2131820595;

        private string() {}
    }
}
