/*
 * Serializable entry for an access-card application: record id, user id and name, area, phone,
 * time, unit and a status code. Being Serializable, a whole entry can be passed to another
 * component as an extra.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 门禁申请列表项
 */
public class KeyListBean implements Serializable {
    private int id;
    /**
     * A separate integer from id; the two are stored and returned independently.
     */
    private int userId;
    private String userName;
    private String region;
    private String phone;
    /**
     * Kept as a string; nothing here parses or orders it.
     */
    private String time;
    private String unit;
    /**
     * Raw integer code; this class defines no values for it.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
