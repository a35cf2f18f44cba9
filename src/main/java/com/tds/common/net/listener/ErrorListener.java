/*
 * Callback taking an integer code, a message and a data string.
 */
package com.tds.common.net.listener;

public interface ErrorListener {
    void onEvent(int code, String message, String data);
}
