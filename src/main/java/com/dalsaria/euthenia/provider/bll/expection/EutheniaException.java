package com.dalsaria.euthenia.provider.bll.expection;

/** A failure inside the ad SDK. */
public class EutheniaException extends RuntimeException {

    public EutheniaException(String message) {
        super(message);
    }

    public EutheniaException(String message, Throwable cause) {
        super(message, cause);
    }

    public EutheniaException(Throwable cause) {
        super(cause);
    }
}
