/*
 * Single-method callback that receives a message string to show.
 */
package com.quabenix.yitan.net;

public interface MessageCallback {
    void showMessage(String msg);
}
