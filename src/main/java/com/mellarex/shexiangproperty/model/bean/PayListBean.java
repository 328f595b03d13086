/*
 * Holds one fee entry for a list: id, name, house number, amount, time text, a message and a
 * status code.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 物业缴费列表项
 */
public class PayListBean {
    private int id;
    private String name;
    private String houseNo;
    /**
     * money is a double, unlike the text amounts in PayDetailBean, so binary rounding applies; for
     * example 0.1 + 0.2 gives 0.30000000000000004, so format it before showing.
     */
    private double money;
    private String time;
    private String msg;
    /**
     * status has no constants here and reads 0 until set.
     */
    private int status;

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

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
