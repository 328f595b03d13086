/*
 * Holds the data for one property fee detail page: the payer's image, name, phone and address, the
 * billing year and month, and three money amounts.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 物业缴费详情
 */
public class PayDetailBean {
    private String userHead;
    private String userName;
    private String userPhone;
    private String userAddress;
    /**
     * year and month are text, not numbers, so any date arithmetic needs parsing first.
     */
    private String year;
    private String month;
    /**
     * monthMoney, onePrice and totalPrice are Strings; this class does no arithmetic, so
     * totalPrice is whatever was set and is not computed from the other two. Parse them before
     * calculating, and expect null for any value never set.
     */
    private String monthMoney;
    private String onePrice;
    private String totalPrice;

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getOnePrice() {
        return onePrice;
    }

    public void setOnePrice(String onePrice) {
        this.onePrice = onePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
