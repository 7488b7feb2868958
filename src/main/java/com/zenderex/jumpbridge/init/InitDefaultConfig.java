/*
 * Builds an InitDefaultConfig through a mutable builder: each setter on InitConfigBuilder stores
 * one value and returns the builder for chaining, and build passes the builder to the constructor,
 * which copies the five values into fields inherited from InitConfig. createNew seeds a builder
 * from an existing config so a copy can be altered before building.
 */
package com.zenderex.jumpbridge.init;

import com.zenderex.jumpbridge.interfaces.IInitCallBack;

public class InitDefaultConfig extends InitConfig {

    public static class InitConfigBuilder {
        private String arg1;
        private String arg2;
        private IInitCallBack iInitCallBack;
        private boolean isDebug;
        private String key;

        /**
         * Overwrites all five builder values with the copy's, nulls included, so any setter called
         * earlier is lost; call this first and then the setters for the values to change.
         */
        public InitConfigBuilder createNew(InitDefaultConfig copy) {
            this.iInitCallBack = copy.iInitCallBack;
            this.key = copy.key;
            this.arg1 = copy.arg1;
            this.arg2 = copy.arg2;
            this.isDebug = copy.isDebug;
            return this;
        }

        public InitDefaultConfig build() {
            return new InitDefaultConfig(this);
        }

        public InitConfigBuilder setArg1(String arg1) {
            this.arg1 = arg1;
            return this;
        }

        public InitConfigBuilder setArg2(String arg2) {
            this.arg2 = arg2;
            return this;
        }

        public InitConfigBuilder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public InitConfigBuilder setInitCallBack(IInitCallBack iInitCallBack) {
            this.iInitCallBack = iInitCallBack;
            return this;
        }

        public InitConfigBuilder setKey(String key) {
            this.key = key;
            return this;
        }
    }

    public InitDefaultConfig(InitConfigBuilder builder) {
        this.key = builder.key;
        this.arg1 = builder.arg1;
        this.arg2 = builder.arg2;
        this.isDebug = builder.isDebug;
        this.iInitCallBack = builder.iInitCallBack;
    }
}
