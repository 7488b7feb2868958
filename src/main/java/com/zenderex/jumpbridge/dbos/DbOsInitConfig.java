/*
 * Wraps the generic init config in a DbOs-specific type. Its builder copies an existing
 * InitDefaultConfig through createNew, and build returns the new config.
 */
package com.zenderex.jumpbridge.dbos;

import com.zenderex.jumpbridge.init.InitDefaultConfig;

public class DbOsInitConfig extends InitDefaultConfig {


    public DbOsInitConfig(DbOsInitBuilder builder) {
        super(builder);
    }


    public static final class DbOsInitBuilder extends InitConfigBuilder {
        public DbOsInitBuilder(InitDefaultConfig initDefaultConfig) {
            createNew(initDefaultConfig);
        }

        public  DbOsInitConfig build() {
            return new DbOsInitConfig(this);
        }

    }
}
