/*
 * Error-category subclass of FusionException whose constructors only forward to the parent, so
 * logging and any upload happen there; toString prints the code and the message on two lines.
 */
package com.valrovan.sdk.exception;

public class FusionErrorException extends FusionException {
	private static final long serialVersionUID = -4677002177777447479L;
    
    public FusionErrorException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
    
    public String toString() {
        return "errorCode:" + this.errorCode + "\n" + "errorMessage:" + this.getMessage();
    }
    
    public FusionErrorException(int errorCode, String logMessage, Throwable throwable) {
    	super(errorCode, logMessage, throwable);
    }
    
    public FusionErrorException(int errorCode, String logMessage, String requestError, Throwable throwable) {
    	super(errorCode, logMessage, requestError, throwable);
    }
}
