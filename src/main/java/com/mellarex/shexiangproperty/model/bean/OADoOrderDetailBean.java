/*
 * Holds the detail of one approval order: its type and status, the requester's name and image, up
 * to seven type-dependent text fields, the list of chosen members and the list of past actions.
 * Members reuse OAMemberBean and past actions use OAOrderHistoryBean, so the rules of those
 * classes apply to each list item. Unlike OADoListBean, this class does not implement
 * Serializable.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.List;

/**
 * 审批单详情；extra1~extra7按申请类型显示
 */
public class OADoOrderDetailBean {
    private int id;
    /**
     * orderType and orderStatus are plain ints with no range checks; both read 0 until set.
     */
    private int orderType;
    private int orderStatus;
    private String userImg;
    private String userName;
    /**
     * Any extra field not set stays null, so display code must handle null for each of the seven.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String extra6;
    private String extra7;
    /**
     * Both lists are null until set, and each setter keeps the list given rather than a copy, so
     * callers share it with this object.
     */
    private List<OAMemberBean> member;
    private List<OAOrderHistoryBean> history;

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public String getExtra7() {
        return extra7;
    }

    public void setExtra7(String extra7) {
        this.extra7 = extra7;
    }

    public List<OAMemberBean> getMember() {
        return member;
    }

    public void setMember(List<OAMemberBean> member) {
        this.member = member;
    }

    public List<OAOrderHistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<OAOrderHistoryBean> history) {
        this.history = history;
    }
}
