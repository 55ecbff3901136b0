package com.qnhlli.lib.net;

/**
 * The server's envelope: code 200 is success, any other code comes with its message.
 */
public class ResponseResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
