/*
 * Extends the generic login config with a fromApp string, which DbOsJumpStrategy sends to the
 * launcher and compares with the REQUEST_FROM of result broadcasts.
 */
package com.zenderex.jumpbridge.dbos;

import com.zenderex.jumpbridge.login.LoginDefaultConfig;

public class DbOsLoginConfig extends LoginDefaultConfig {
    public String fromApp;

    public DbOsLoginConfig(DbOsLoginBuilder builder) {
        super(builder);
        this.fromApp = builder.fromApp;
    }


    public static final class DbOsLoginBuilder extends LoginBuilder{
        public String buyer;
        public String notice_url;
        public String fromApp;

        /**
         * Copies the given default config through createNew; fromApp stays null unless setFromApp
         * is called before build.
         */
        public DbOsLoginBuilder(LoginDefaultConfig loginDefaultConfig) {
            createNew(loginDefaultConfig);

        }

        public DbOsLoginBuilder setFromApp(String fromApp) {
            this.fromApp = fromApp;
            return this;
        }


        public DbOsLoginConfig build() {
            return new DbOsLoginConfig(this);
        }

    }

    public String getFromApp() {
        return fromApp;
    }
}
