package com.zaldenix.c.bean;

/**
 * Login response; it does not implement Serializable.
 */
public class LoginInfo {

    /**
     * 接口返回状态码 0代表返回成功
     */
    public String rcode;

    /**
     * 返回接口的消息说明 可供显示的提示内容
     */
    public String msg;

    /**
     * 返回短信验证码的uid 用来验证短信验证码
     */
    public String uid;

    /**
     * Stored as a double.
     */
    public double t;

    /**
     * 加密后的密钥 用来作为登录接口的skey
     */
    public String skey;

}
