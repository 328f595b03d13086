/*
 * Holds the data for one inspection detail page: title, building, location, time, type, name, the
 * inspector's name and phone, a region and the inspection items as one JSON text.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 巡检详情：jsonString为巡检指标（title + option[value]）的JSON文字
 */
public class QualityDetailBean {

    private String title;
    private String building;
    private String location;
    private String time;
    /**
     * type is text here, unlike the int type codes in other beans, so compare it as a String.
     */
    private String type;
    private String name;
    /**
     * jsonString stays as raw text here; no parsing happens in this class, so a null or malformed
     * value only fails in the code that parses it.
     */
    private String jsonString;
    private String userName;
    private String userPone;
    private String region;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPone() {
        return userPone;
    }

    public void setUserPone(String userPone) {
        this.userPone = userPone;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
