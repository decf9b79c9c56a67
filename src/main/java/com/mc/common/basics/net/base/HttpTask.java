/*
 * Wraps McNetTask for callers. get and post go through request, which parses the body as
 * NormalResp, dispatches to McCallback and retries transport failures. postJson hands the raw
 * McResponse to a plain Callback without parsing or retry. Retry state lives in
 * McRedoCacheManager, keyed by an MD5 digest of the URL built with its parameters, so the
 * asynchronous attempts of one request share it.
 */
package com.mc.common.basics.net.base;

import com.mc.common.basics.net.cache.McRedoCacheManager;
import com.mc.common.basics.net.response.McResponse;
import com.mc.common.basics.net.response.NormalResp;
import com.mc.common.basics.utils.DigestUtil;
import com.mc.common.basics.utils.JSONUtil;
import com.mc.common.basics.utils.Logger;
import com.mc.common.basics.utils.ParamsBuilder;

import java.util.HashMap;

public class HttpTask {
    public void get(String url, final McCallback callback) {
        // An empty map is enough because McNetTask ignores params for GET.
        request("GET", url, new HashMap<String, String>(), callback);
    }

    public void post(String url, HashMap<String, String> params, final McCallback callback) {
        request("POST", url, params, callback);
    }

    public void postJson(String url, String params, Callback<McResponse<String>> callback) {
        requestJson("POST", url, params, callback);
    }

    private void requestJson(final String method, final String url, String postBody, Callback<McResponse<String>> callback) {
        new McNetTask(method, url, postBody, callback).asyncExecute();
    }

    private void request(final String method, final String url, final HashMap<String, String> params, final McCallback callback) {
        new McNetTask(method, url, params, new Callback<McResponse<String>>() {
            @Override
            public void callback(McResponse<String> result) {
                // Recomputed in each callback from the same url and params, so every attempt of
                // one request reads and writes the same retry entry.
                String md5 = DigestUtil.md5(ParamsBuilder.builderRequestUrl(url, params));
                if (result.isSucceed()) {
                    // Clearing the entry on any HTTP success lets the next identical request start
                    // its count afresh.
                    McRedoCacheManager.remove(md5);
                    try {
                        NormalResp normalResp = JSONUtil.parseObject(result.body, NormalResp.class);
                        if (normalResp.isSucceed()) {
                            callback.onSuccess(normalResp.getData(), normalResp.getMsg());
                        } else {
                            callback.onError(normalResp.getRet(), normalResp.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unparsable body is reported as ret -2 with the exception message.
                        callback.onError(-2, e.getMessage());
                    }
                } else {
                    // 请求失败时按请求摘要记录重试次数，超过上限后回调网络错误
                    int currentRetryNumber = McRedoCacheManager.getCurrentReqNumber(md5);
                    // If a fresh digest reads as 0, counts 0 and 1 each trigger a retry and 2 ends
                    // with onNetError, giving three attempts in all.
                    if (currentRetryNumber > 1) {
                        McRedoCacheManager.remove(md5);
                        callback.onNetError("http error:" + result.error);
                    } else {
                        McRedoCacheManager.setCurrentReqNumber(md5, currentRetryNumber + 1);
                        Logger.d("请求失败，正在重试 ：" + currentRetryNumber + ", url: " + url);
                        // Starts a new asynchronous McNetTask rather than looping, so the chain
                        // continues on the next completion.
                        request(method, url, params, callback);
                    }
                }
            }
        }).asyncExecute();

    }
}
