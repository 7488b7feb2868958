package com.allalor.dal.request.gson;

public final class R {
    public static final class string {
        public static final int app_name = 2131820594;

        private string() {
        }
    }
}
