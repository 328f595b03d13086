/*
 * Holds one owner row of a search result as a plain data object with paired getters and setters
 * and no checks. Unlike the detail record, the building is held as a single text field,
 * buildingInfo, and the picture field is named headIcon rather than avatar.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 业主查询结果：业主编号、姓名、电话、身份证、楼栋与头像
 */
public class UserCenterListBean {
    /**
     * The id reads 0 until it is set.
     */
    private int id;
    private String name;
    private String phone;
    private String idCard;
    private String buildingInfo;
    private String headIcon;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(String buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }
}
