/*
 * Extends the generic pay config with a fromApp string, which DbOsJumpStrategy sends to the
 * launcher's VIP screen and matches against REQUEST_FROM in VIP broadcasts.
 */
package com.zenderex.jumpbridge.dbos;

import com.zenderex.jumpbridge.pay.PayDefaultConfig;

public class DbOsPayConfig extends PayDefaultConfig {
    public String fromApp;

    public DbOsPayConfig(DbOsPayBuilder builder) {
        super(builder);
        this.fromApp = builder.fromApp;
    }


    public static final class DbOsPayBuilder extends PayBuilder{
        public String buyer;
        public String notice_url;
        public String fromApp;

        /**
         * Copies the given default config through createNew; build leaves fromApp null unless
         * setFromApp ran first.
         */
        public DbOsPayBuilder(PayDefaultConfig loginDefaultConfig) {
            createNew(loginDefaultConfig);
        }


        public DbOsPayBuilder setFromApp(String fromApp) {
            this.fromApp = fromApp;
            return this;
        }


        public DbOsPayConfig build() {
            return new DbOsPayConfig(this);
        }

    }

    public String getFromApp() {
        return fromApp;
    }
}
