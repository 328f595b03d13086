/*
 * Detail record for a large parcel. It holds three express strings (code, name, phone), a name and
 * phone, a remark text, and a list of image addresses, all reached through getters and setters.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大件快递详情：收件人、处理人、备注与图片
 */
public class ExpressDetailBean {
    private String expressCode;
    private String expressName;
    private String expressPhone;
    private String name;
    private String phone;
    private String about;
    /**
     * Starts as an empty list, so readers can iterate without a null check. Calling
     * setPicList(null) brings the null case back.
     */
    private List<String> picList = new ArrayList<>();

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes show
     * up here as well.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
