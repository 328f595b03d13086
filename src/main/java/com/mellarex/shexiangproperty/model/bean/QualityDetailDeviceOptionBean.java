/*
 * Groups the inspection items of one device model under an id and title; optionList holds
 * QualityDetailOptionBean items, each with its own options, forming a two-level tree. The list is
 * null until set and is kept as passed.
 */
package com.mellarex.shexiangproperty.model.bean;

import java.util.List;

/**
 * 设备型号下的巡检指标组
 */
public class QualityDetailDeviceOptionBean {

    private int id;
    private String title;
    private List<QualityDetailOptionBean> optionList;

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

    public List<QualityDetailOptionBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QualityDetailOptionBean> optionList) {
        this.optionList = optionList;
    }
}
