/*
 * Data holder for one building manager: id, name, avatar address, phone, served area and work
 * number. ConstantFragment binds the name, area, phone and url into each row. It sends the whole
 * bean to ConstantDetailActivity as a Serializable extra.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 楼宇管家
 */
public class ConstantBean implements Serializable {
    private int id;
    private String name;
    /**
     * Loaded as the avatar image by Glide in the manager list.
     */
    private String url;
    private String phone;
    private String region;
    private String workNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
