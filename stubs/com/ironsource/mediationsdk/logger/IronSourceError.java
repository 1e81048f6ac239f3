package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's error report (see IronSource).
 */
public class IronSourceError {

    private final int errorCode;

    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
