/*
 * Runs one HTTP call as an McAsyncTask: doInBackground picks the McHttpUtils method, and
 * onPostExecute passes its McResponse to the callback, skipping that step when callback is null.
 * Each constructor sets either postBody or params and leaves the other null.
 */
package com.mc.common.basics.net.base;

import com.mc.common.basics.net.response.McResponse;

import java.util.HashMap;

public class McNetTask extends McAsyncTask<McResponse<String>> {
    private String method;
    private String url;
    private HashMap<String, String> params;
    private String postBody;
    private Callback<McResponse<String>> callback;

    public McNetTask(String method, String url, String postBody, Callback<McResponse<String>> callback) {
        this.method = method;
        this.url = url;
        this.postBody = postBody;
        this.callback = callback;
    }

    public McNetTask(String method, String url, HashMap<String, String> params, Callback<McResponse<String>> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(McResponse<String> result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.callback(result);
        }
    }

    @Override
    protected McResponse<String> doInBackground(String... args) {
        // Only the exact string GET selects a GET; any other method value is sent as a POST.
        if (McHttpUtils.METHOD_GET.equals(method)) {
            return McHttpUtils.get(url);
        } else {
            // A non-null postBody takes precedence, so the String constructor yields a JSON post
            // and the map constructor a form post.
            if (postBody != null) {
                return McHttpUtils.postJson(url, postBody);
            } else {
                return McHttpUtils.post(url, params);
            }
        }
    }
}
