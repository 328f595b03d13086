/*
 * Holds one owner's detail record as a plain data object: an int id plus text fields for avatar,
 * name, phone, sex, ID card, building, unit and door numbers, house, area and fee area. Each field
 * is read and written only through its paired getter and setter, with no checks or conversion, so
 * a value comes back exactly as it was set.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 业主详情
 */
public class UserCenterDetailBean {
    /**
     * Being a primitive int, the id reads 0 until it is set.
     */
    private int id;
    private String avatar;
    private String name;
    private String phone;
    /**
     * Sex is free text, not a fixed set of values, so any string is accepted.
     */
    private String sex;
    private String idCard;
    private String buildNo;
    private String unitNo;
    private String doorNo;
    private String house;
    /**
     * Area and fee area are kept as text, so any sum or comparison on them needs the caller to
     * parse them first.
     */
    private String area;
    private String feeArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(String buildNo) {
        this.buildNo = buildNo;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFeeArea() {
        return feeArea;
    }

    public void setFeeArea(String feeArea) {
        this.feeArea = feeArea;
    }
}
