/*
 * Holds one step in an approval history: who acted, their head image, a description, the time as
 * text and a type code.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 审批记录；type 0为发起或同意，其他为拒绝
 */
public class OAOrderHistoryBean {
    private String headImg;
    private String name;
    private String desc;
    private String time;
    /**
     * type defaults to 0 when never set, which falls in the initiate-or-agree group; only a
     * nonzero value marks a refusal.
     */
    private int type;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
