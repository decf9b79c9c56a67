/*
 * Performs blocking HTTP requests over HttpURLConnection and folds every outcome into an
 * McResponse instead of throwing: the status code and body come from transformResponse, and any
 * exception's message lands in error. get, postJson and post share the same timeouts, logging and
 * disconnect-in-finally pattern. The two POST variants differ only in how the body is built and
 * whether a JSON Content-Type is sent. Because these calls block, McNetTask runs them from
 * doInBackground.
 */
package com.mc.common.basics.net.base;

import com.mc.common.basics.net.response.McResponse;
import com.mc.common.basics.utils.CloseUtils;
import com.mc.common.basics.utils.JSONUtil;
import com.mc.common.basics.utils.Logger;
import com.mc.common.basics.utils.ParamsBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class McHttpUtils {

    /**
     * Milliseconds: 60 s to read and 30 s to connect.
     */
    private static final int READ_TIMEOUT = 60000;
    private static final int CONNECT_TIMEOUT = 30000;
    /**
     * Used only to decode response bytes; request bodies are encoded by String.getBytes() with the
     * platform default charset.
     */
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * McNetTask compares its method string against METHOD_GET to choose get over a POST variant.
     */
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    /**
     * Get mc response.
     *
     * @param httpUrl the http url
     *
     * @return the mc response
     */
    public static McResponse<String> get(String httpUrl) {
        HttpURLConnection connection = null;

        McResponse<String> response = new McResponse<>();
        try {
            Logger.d("Get方式请求，url ---> " + httpUrl);
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Only GET allows cached responses; both POST variants disable caching.
            connection.setUseCaches(true);
            connection.setRequestMethod(METHOD_GET);
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            // Any exception, including a malformed URL or a timeout, is caught below, so callers
            // always receive a response object.
            transformResponse(response, connection);
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() may return null, so a failed response can carry a null error.
            response.error = e.getMessage();
        } finally {
            if (connection != null) {
                // Runs on every path, after transformResponse has already read the body fully into
                // memory.
                connection.disconnect();
            }
        }
        Logger.d("请求响应 ---> " + JSONUtil.toJSONString(response));
        return response;
    }


    /**
     * Sends body as a JSON POST labelled UTF-8; McNetTask calls it only with a non-null body.
     */
    public static McResponse<String> postJson(String httpUrl, String body) {
        //初始化http请求
        HttpURLConnection connection = null;
        McResponse<String> response = new McResponse<>();
        try {
            Logger.d("postJson方式请求, url ---> " + httpUrl);
            Logger.d("请求参数 body ---> " + body);
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            //此处的urlConnection对象实际上是根据URL的
            //请求协议(此处是http)生成的URLConnection类
            //的子类HttpURLConnection
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true); // 打开写入属性
            connection.setDoInput(true);  // 打开读取属性
            connection.setUseCaches(false);
            //设置请求方式(GET/POST)
            connection.setRequestMethod(METHOD_POST);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.connect();
            // The body must be written and its stream closed before transformResponse asks for the
            // status, since getResponseCode completes the request.
            OutputStream os = connection.getOutputStream();
            writeStream(os, body);
            transformResponse(response, connection);
        } catch (Exception e) {
            e.printStackTrace();
            response.error = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger.d("请求响应 ---> " + JSONUtil.toJSONString(response));
        return response;
    }

    /**
     * Post mc response.
     *
     * @param httpUrl the http url
     * @param params  the params
     *
     * @return the mc response
     */
    public static McResponse<String> post(String httpUrl, HashMap<String, String> params) {
        //初始化http请求
        HttpURLConnection connection = null;
        McResponse<String> response = new McResponse<>();
        try {
            // The form body is built before the connection opens, so a ParamsBuilder failure is
            // caught below like any network error.
            String body = ParamsBuilder.generateAnd(params);
            Logger.d("post方式请求, url ---> " + httpUrl);
            Logger.d("请求参数 body ---> " + body);
            URL url = new URL(httpUrl);
            //打开一个HttpURLConnection连接
            connection = (HttpURLConnection) url.openConnection();
            //此处的urlConnection对象实际上是根据URL的
            //请求协议(此处是http)生成的URLConnection类
            //的子类HttpURLConnection
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true); // 打开写入属性
            connection.setDoInput(true);  // 打开读取属性
            connection.setUseCaches(false);
            //设置请求方式(GET/POST)
            connection.setRequestMethod(METHOD_POST);
            connection.setInstanceFollowRedirects(true);
            // Unlike postJson, no Content-Type header is set here.
            connection.connect();
            OutputStream os = connection.getOutputStream();
            writeStream(os, body);
            transformResponse(response, connection);
        } catch (Exception e) {
            e.printStackTrace();
            response.error = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger.d("请求响应 ---> " + JSONUtil.toJSONString(response));
        return response;
    }

    /**
     * Reads the status first; isSucceed then decides between reading the body stream and taking
     * the server's error header, which is null when that header is absent.
     */
    private static void transformResponse(McResponse<String> response,
                                          HttpURLConnection connection) throws IOException {
        //调用HttpURLConnection对象的getResponseCode()获取HttpStatus Code
        response.code = connection.getResponseCode();
        if (response.isSucceed()) {
            response.body = readStream(connection.getInputStream());
        } else {
            response.error = connection.getHeaderField("error");
        }
    }


    private static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Copies in 1 KB chunks until read returns -1 at end of stream, so a body of any
            // length is buffered in memory.
            byte[] buffer = new byte[1024];
            //将inputStream转成字节数组
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            //将字节数组转成utf-8字符串
            return baos.toString(CHARSET_NAME);
        } finally {
            // The buffer and the connection's input stream both go to CloseUtils.closeIO whether
            // or not reading succeeded.
            CloseUtils.closeIO(baos, inputStream);
        }
    }

    /**
     * Writes the whole body and flushes; closing the stream in finally marks the end of the
     * request body.
     */
    private static void writeStream(OutputStream outputStream, String body) throws IOException {
        DataOutputStream dop = null;
        try {
            dop = new DataOutputStream(outputStream);
            //将要上传的内容写入流中
            dop.write(body.getBytes());
            //刷新、关闭
            dop.flush();
        } finally {
            // Closes both the wrapper and the connection's output stream even when writing throws.
            CloseUtils.closeIO(dop, outputStream);
        }
    }
}
