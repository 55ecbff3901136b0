/*
 * Immutable event payload: a code, a message and any data object, all fixed at construction; only
 * the code has a getter.
 */
package com.qnhlli.lib.bean;

public class EventEntity {
    public final int code;
    public final String msg;
    public final Object data;

    public EventEntity(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
