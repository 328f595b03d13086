/*
 * Summary row for an item list: id, name, number, size and a count kept as a string.
 */
package com.mellarex.shexiangproperty.model.bean;

/**
 * 物品列表项
 */
public class GoodsListBean {

    private int id;
    private String goodsName;
    private String goodsNo;
    private String goodsSize;
    /**
     * Stored as text; no numeric value is derived from it here.
     */
    private String goodsCount;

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

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }
}
