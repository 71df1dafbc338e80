/*
 * Request-category subclass of FusionException whose constructors only forward to the parent, so
 * the forms taking a Throwable log and may upload there; toString prints the code and the message
 * on two lines.
 */
package com.valrovan.sdk.exception;

public class FusionRequestException extends FusionException {
	private static final long serialVersionUID = -400296763676399103L;

    public FusionRequestException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public String toString() {
        return "errorCode:" + this.errorCode + "\n" + "errorMessage:" + this.getMessage();
    }

    public FusionRequestException(int errorCode, String logMessage, Throwable throwable) {
    	super(errorCode, logMessage, throwable);
    }

    public FusionRequestException(int errorCode, String logMessage, String requestError, Throwable throwable) {
    	super(errorCode, logMessage, requestError, throwable);
    }
}
