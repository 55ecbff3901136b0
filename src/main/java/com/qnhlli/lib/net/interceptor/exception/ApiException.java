package com.qnhlli.lib.net.interceptor.exception;

/**
 * An error envelope from the server: its code, its message and the raw answer.
 */
public class ApiException extends RuntimeException {
    public final int code;
    public final String msg;
    public final String raw;

    public ApiException(int code, String msg, String raw) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.raw = raw;
    }
}
