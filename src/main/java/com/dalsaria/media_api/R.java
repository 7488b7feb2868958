package com.dalsaria.media_api;

public final class R {
    public static final class attr {
        public static final int decodeType = 0x7f0401b4;

        public static final int loopPlay = 0x7f040309;

        public static final int releaseAsync = 0x7f0403df;

        public static final int renderType = 0x7f0403e0;

        public static final int videoScaleType = 0x7f0404f0;

        private attr() {}
    }

    public static final class id {
        public static final int anim = 0x7f0a00f0;

        public static final int hardware = 0x7f0a0358;

        public static final int hardware_audio = 0x7f0a0359;

        public static final int media = 0x7f0a056d;

        public static final int scale16_9 = 0x7f0a064f;

        public static final int scale4_3 = 0x7f0a0650;

        public static final int scaleFullScreen = 0x7f0a0651;

        public static final int scaleOrigin = 0x7f0a0652;

        public static final int software = 0x7f0a067b;

        public static final int surface = 0x7f0a06a1;

        public static final int texture = 0x7f0a06cf;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 0x7f110032;

        private string() {}
    }

    public static final class styleable {
        public static final int PlayerView_decodeType = 0x00000000;

        public static final int PlayerView_loopPlay = 0x00000001;

        public static final int PlayerView_releaseAsync = 0x00000002;

        public static final int PlayerView_renderType = 0x00000003;

        public static final int PlayerView_videoScaleType = 0x00000004;

        public static final int[] PlayerView = {
            0x7f0401b4, 0x7f040309, 0x7f0403df, 0x7f0403e0,
            0x7f0404f0
        };

        private styleable() {}
    }
}
