/*
 * Holds one sign record as a time string and a type code; a new instance has type 0, which is
 * neither sign-in nor sign-out.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 签到记录：type 1 签到，2 签退
 */
public class SignListBean {
    private String time;
    private int type;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
