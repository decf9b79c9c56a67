/*
 * Maps each funnel step name to a numeric step code and supplies the log type header. The step
 * names double as map keys, so any other string gets -1 from getStep.
 */
package com.mc.microbody.analysis.bean;

import java.util.HashMap;
import java.util.Map;

public class GameConst {
    /**
     * The only log_type value here, returned by getLogHeaderType and put into every GameSdkStep
     * header.
     */
    private static final String HEADER_LOG_TYPE_USER = "log_client_loss";

    public static final String SETUP_STEP_NAME = "应用启动";
    public static final String INIT_STEP_NAME = "SDK初始化开始";
    public static final String TOTAL_REQUEST_LOGIN_OR_REGISTER = "点击SDK登录/注册";
    public static final String LOGIN_START_STEP_NAME = "调用SDK登录";
    public static final String LOGIN_SUCC_STEP_NAME = "SDK登录成功";
    public static final String GAME_STEP_NAME = "跳转到选服页";
    public static final String TOTAL_REQUEST_LOGIN_OR_REGISTER_NET_ERR = "SDK登录/注册请求网络失败";
    public static final String TOTAL_REQUEST_LOGIN_OR_REGISTER_RETURN_ERR = "SDK登录/注册请求返回值错误";

    /**
     * Filled once in the static initializer and only read after that; codes are grouped as 160xx
     * for startup and init, 161xx for the login flow and 168xx for login or register requests.
     */
    private static final Map<String, Integer> step_map;

    static {
        step_map = new HashMap<>();
        //SDK相关登录注册网络请求
        //点击SDK登录/注册
        step_map.put(TOTAL_REQUEST_LOGIN_OR_REGISTER, 16800);
        //SDK登录/注册请求返回值错误
        step_map.put(TOTAL_REQUEST_LOGIN_OR_REGISTER_RETURN_ERR, 16801);
        //SDK登录/注册请求网络失败
        step_map.put(TOTAL_REQUEST_LOGIN_OR_REGISTER_NET_ERR, 16802);


        //SDK初始化相关
        //应用启动
        step_map.put(SETUP_STEP_NAME, 16000);
        //SDK初始化开始
        step_map.put(INIT_STEP_NAME, 16009);

        //自身SDK调用登录
        //调用SDK登录
        step_map.put(LOGIN_START_STEP_NAME, 16109);
        // SDK登录成功
        step_map.put(LOGIN_SUCC_STEP_NAME, 16110);
        //跳转到选服页
        step_map.put(GAME_STEP_NAME, 16130);
    }

    /**
     * Example: getStep(LOGIN_SUCC_STEP_NAME) returns 16110, while a name that is not in the map
     * returns -1.
     */
    public static int getStep(String step_name) {
        if (step_map != null && step_map.containsKey(step_name)) {
            return step_map.get(step_name);
        }
        return -1;
    }


    public static String getLogHeaderType() {
        return HEADER_LOG_TYPE_USER;
    }
}
