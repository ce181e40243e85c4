/*
 * One runtime exception type for service failures, carrying an ErrorType, a numeric code and a
 * message; callers branch on the type with isNetworkUavailable, isBusinessErr or getType.
 */
package com.solronex.mobile.newenergy.service;

/**
 * 统一异常
 */
public class ReqServiceException extends RuntimeException {

    /**
     * code 默认为 -1
     */
    private ErrorType type;
    private int code = -1;
    private Throwable originException;

    /**
     * Only this constructor sets the code; the others keep the default.
     */
    public ReqServiceException(ErrorType type, int code, String message) {
        super(message);
        this.code = code;
        this.type = type;
    }

    /**
     * Keeps the throwable only as the cause, so getOriginException returns null for exceptions
     * built here.
     */
    public ReqServiceException(ErrorType type, String message, Throwable c) {
        super(message, c);
        this.type = type;
    }

    public ReqServiceException(ErrorType type, Throwable c) {
        super(c.getMessage(), c);
        this.type = type;
        this.originException = c;
    }

    //其他异常全部使用 unknown异常
    public ReqServiceException(Throwable c) {
        super(c.getMessage(), c);
        this.type = ErrorType.UNKNOWN;
        originException = c;
    }

    public boolean isNetworkUavailable() {
        return this.type == ErrorType.NETWORK_UNAVALIABLE;
    }

    public boolean isBusinessErr(){
        return this.type == ErrorType.BUSINESS_ERROR;
    }

    public ErrorType getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public Throwable getOriginException() {
        return this.originException;
    }

    /**
     * NETWORK_UNAVALIABLE means no connectivity, NETWORK_ERROR an HTTP failure status, and
     * BUSINESS_ERROR a nonzero portal code.
     */
    public enum ErrorType {
        UNKNOWN,
        ENCYPT_ERROR,
        PARSE_ERROR,
        NETWORK_UNAVALIABLE,
        NETWORK_ERROR,
        BUSINESS_ERROR,
    }
}
