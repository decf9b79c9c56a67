package com.mc.common.basics.net.base;

import android.os.AsyncTask;

/**
 * doInBackground runs on a pool thread, onPostExecute on the main thread.
 */
public abstract class McAsyncTask<T> extends AsyncTask<String, Void, T> {
    /**
     * Runs on the thread pool, so tasks can run in parallel rather than one after another as with
     * execute().
     */
    public void asyncExecute() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
