package com.dalsaria.rapidrouter;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f110032;

        private string() {}
    }
}
