/*
 * Login request parameters: third-party identity, signature, token, profile and login type fields,
 * added to the device data inherited from BaseParams.
 */
package com.mc.microbody.bean;

public class LoadParams extends BaseParams {
    /**
     * 第三方名称
     */
    public String oid;
    public String openId;

    /**
     * 第三方id的sign值
     */
    public String rspsig;
    /**
     * 昵称
     */
    public String nick;
    /**
     * 登录类型
     */
    public int login_type;
    /**
     * 第三方过期时间
     */
    public String expire;
    /**
     * 第三方token
     */
    public String openKey;
    /**
     * 第三方头像
     */
    public String avatar;
    public String refreshToken;
}
