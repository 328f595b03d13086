/*
 * Holds the detail of one repair or complaint order: type and status as text, the reporter's name
 * and phone, region, time, content, a suggestion, a picture list, and recall and result texts.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修、投诉工单详情
 */
public class RepairDetailBean {
    private String type;
    /**
     * status is a String here, not an int code, so compare it by text with equals.
     */
    private String status;
    private String userName;
    private String phone;
    private String region;
    private String time;
    private String content;
    private String suggest;
    /**
     * pics starts as an empty ArrayList, so getPics returns a list that can be iterated without a
     * null check until setPics is called; setPics(null) brings null back, and the setter keeps the
     * given list, not a copy.
     */
    private List<String> pics = new ArrayList<>();
    private String recall;
    private String result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
