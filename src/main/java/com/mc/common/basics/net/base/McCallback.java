/*
 * Receives the outcomes of HttpTask.request: a transport failure after retries, a server or parse
 * error, or success data.
 */
package com.mc.common.basics.net.base;

public interface McCallback {
    void onNetError(String msg);

    void onError(int ret, String msg);

    void onSuccess(String data, String msg);
}
