/*
 * Describes one meter with its owner, the building, unit and door it serves, and the previous
 * reading; each field is an independent value set one by one with no checks.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 表具信息：业主、房屋及上次抄表记录
 */
public class MeterBean {
    /**
     * type is an int with no constants defined here, so its meaning comes from the code that sets
     * it; it is 0 when never set.
     */
    private int type;
    private String name;
    private String phone;
    private String building;
    private String unit;
    private String door;
    /**
     * lastName, lastTime and lastNo together describe the previous reading and are all text, so a
     * time or number kept here must be parsed before use.
     */
    private String lastName;
    private String lastTime;
    private String lastNo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastNo() {
        return lastNo;
    }

    public void setLastNo(String lastNo) {
        this.lastNo = lastNo;
    }
}
