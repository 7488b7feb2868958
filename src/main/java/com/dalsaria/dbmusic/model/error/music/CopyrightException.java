package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class CopyrightException extends RxCompatException {

    public String mErrorMessage;

    public CopyrightException(int code, String message) {
        super(code, message);
        // Stores the passed message again so getErrorMessage returns it, even when null.
        setErrorMessage(message);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }
}
