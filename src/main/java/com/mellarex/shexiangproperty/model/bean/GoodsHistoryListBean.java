/*
 * Serializable record of one stock movement into or out of a warehouse. It holds the item's name,
 * number, size and amount, the warehouse name, a type code, a timestamp, an image address, the
 * handler and a remark. Being Serializable, a whole record can be passed to another screen.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.io.Serializable;

/**
 * 入库/出库记录
 */
public class GoodsHistoryListBean implements Serializable {

    private int id;
    private String goodsName;
    private String goodsNo;
    private String goodsSize;
    /**
     * The amount is text, not a number; nothing here parses it.
     */
    private String goodsAmount;
    private String houseName;
    /**
     * Integer code for the kind of movement; its values are not defined in this class.
     */
    private int type;
    /**
     * A long timestamp, unlike the string times in the other beans; this class does not fix its
     * unit.
     */
    private long time;
    private String url;
    private String manager;
    private String about;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
