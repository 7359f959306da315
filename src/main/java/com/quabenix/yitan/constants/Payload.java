/*
 * Immutable pair of an int code and a varargs array; a code sent with no extras, as in new
 * Payload(102), gets an empty data array, so getData()[0] throws for it.
 */
package com.quabenix.yitan.constants;

/**
 * The EventBus message: a code and what comes with it. 101 carries a Location as its first
 * data element; 102, 103, 104, 106 and 108 carry nothing.
 */
public class Payload {

    private final int code;
    private final Object[] data;

    public Payload(int code, Object... data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object[] getData() {
        return data;
    }
}
