package com.zenderex.jumpbridge.login;

import com.zenderex.jumpbridge.interfaces.ILoginCallBack;

/**
 * The request handed to a jump strategy's login.
 */
public class LoginDefaultConfig {

    private ILoginCallBack mLoginCallBack;

    public static class LoginBuilder {
        private ILoginCallBack mLoginCallBack;

        /**
         * Copies every field of the given config into this builder and returns this builder.
         */
        public LoginBuilder createNew(LoginDefaultConfig config) {
            this.mLoginCallBack = config.mLoginCallBack;
            return this;
        }

        public LoginBuilder setPayCallback(ILoginCallBack cb) {
            this.mLoginCallBack = cb;
            return this;
        }

        public LoginDefaultConfig build() {
            return new LoginDefaultConfig(this);
        }
    }

    public LoginDefaultConfig(LoginBuilder builder) {
        this.mLoginCallBack = builder.mLoginCallBack;
    }

    public ILoginCallBack getoginCallBack() {
        return mLoginCallBack;
    }
}
