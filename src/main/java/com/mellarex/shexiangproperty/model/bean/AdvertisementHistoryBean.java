/*
 * Plain data holder for one application record for an ad slot or venue. It holds an id, a title,
 * start and end time strings and an integer fee, all read and written through getters and setters.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 广告位/场地申请记录
 */
public class AdvertisementHistoryBean {

    private int id;
    private String title;
    /**
     * Both times are kept as strings; nothing here parses or checks them.
     */
    private String sTime;
    private String eTime;
    private int fee;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
