package com.mc.common.basics.net.response;

/**
 * An HTTP result: the status code, the body (read only on success) and an error text.
 */
public class McResponse<T> {
    public int code;
    public T body;
    public String error;

    public boolean isSucceed() {
        // Any 2xx code counts; 3xx, 4xx, 5xx and 0 are failures.
        return code >= 200 && code < 300;
    }
}
