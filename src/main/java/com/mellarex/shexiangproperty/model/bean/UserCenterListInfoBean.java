/*
 * Holds one item of an owner's list as a plain data object: an id, three text fields str1 to str3
 * and an int status, each passed through its getter and setter unchanged.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 业主的缴费单、报修单、投诉单列表项
 */
public class UserCenterListInfoBean {
    private int id;
    private String str1;
    private String str2;
    private String str3;
    /**
     * No meaning is given to status values here; an unset status reads 0.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
