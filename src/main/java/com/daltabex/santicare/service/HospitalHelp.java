/*
 * Holds two String values, loginno and token, each with a plain getter and setter.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * 登录信息
 */
public class HospitalHelp implements Serializable {

    // 密码失败次数
    private String loginno;

    /**
     * loginno is text, so any count it carries must be parsed by the caller.
     */
    public String getloginno() {
        return loginno;
    }

    public void setloginno(String loginno) {
        this.loginno = loginno;
    }

    // 令牌
    private String token;

    public String gettoken() {
        return token;
    }

    public void settoken(String token) {
        this.token = token;
    }

}
