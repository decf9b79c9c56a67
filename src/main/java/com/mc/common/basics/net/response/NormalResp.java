package com.mc.common.basics.net.response;

/**
 * The server's {ret, msg, data} answer; only RET_SUCCESS counts as success.
 */
public class NormalResp {
    public static final int RET_SUCCESS = 1;

    public int ret;
    public String msg;
    public String data;

    public boolean isSucceed() {
        // This is apart from the HTTP status: an HTTP 200 answer with a ret of 0 still fails here.
        return ret == RET_SUCCESS;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
