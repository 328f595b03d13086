/*
 * Detail of one item: name, number, size, image address and the item's stock in each warehouse as
 * GoodsDetailHouseBean entries.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品详情
 */
public class GoodsDetailBean {

    private String name;
    private String no;
    private String size;
    private String url;
    /**
     * Empty by default, so an item with no warehouse rows yields an empty list rather than null.
     * The setter stores the given list by reference.
     */
    private List<GoodsDetailHouseBean> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<GoodsDetailHouseBean> getList() {
        return list;
    }

    public void setList(List<GoodsDetailHouseBean> list) {
        this.list = list;
    }
}
