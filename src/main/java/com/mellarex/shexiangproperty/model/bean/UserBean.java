/*
 * Holds the signed-in user's profile and session data: ids, names, phone, status, access token,
 * head image, region, password, push id, company, role and weid. It implements Serializable and
 * every field is an int or String, so the whole object can be written out with Java serialization,
 * including the token and password fields.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
    private int userId;
    private String userName;
    private String userPhone;
    /**
     * role and status are ints with no constants in this class; both read 0 until set.
     */
    private int status;
    /**
     * accessToken is null until set; nothing here checks it, so a blank or expired value is
     * returned as is.
     */
    private String accessToken;
    private String mac;
    private String headImgUrl;
    /**
     * regionId is a String while userId and companyId are ints, so compare it as text.
     */
    private String regionId;
    private String pwd;
    private String pushId;
    private int companyId;
    private String companyName;
    /**
     * trueName is kept apart from userName; each is set and read on its own.
     */
    private String trueName;
    private int role;
    private int weid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getWeid() {
        return weid;
    }

    public void setWeid(int weid) {
        this.weid = weid;
    }
}
